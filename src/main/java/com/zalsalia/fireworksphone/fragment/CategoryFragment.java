/*
 * Shows a store's goods in a two-column grid, filtered by a category picked in a side drawer that
 * holds an expandable category list. The first time the fragment is revealed, it asks the
 * presenter for categories. getCategorySuccess then fills the drawer and requests page 1 of the
 * first category. Each goods callback adds to allGoods, the list the grid adapter reads. A pick in
 * the drawer is only recorded and the drawer closed; the drawer-closed listener compares the pick
 * with the shown category and reloads when they differ. Pull-to-refresh and load-more reuse
 * currentStcId and page, and scrolling slides the drawer button out of view or back in.
 */
package com.zalsalia.fireworksphone.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.CategoryExpandAdapter;
import com.zalsalia.fireworksphone.adapter.GoodsAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreCategoryContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreCategoryPresenter;
import com.zalsalia.fireworksphone.utils.SpaceItemDecoration;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.view.AnimatedExpandableListView;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment implements StoreCategoryContract.View {

    private RecyclerView recyclerView;
    private TextView tv_index;
    private DrawerLayout drawerLayout;
    private AnimatedExpandableListView expandView;
    private CategoryExpandAdapter categoryExpandAdapter;
    private View leftView;
    private DrawerLayout.DrawerListener drawerListener;
    private SwipeToLoadLayout refreshLayout;
    private ImageView iv_category;
    /**
     * Page of the goods list last requested, starting at 1. Refresh and category changes reset it
     * to 1, load-more adds one, and a failed load-more takes that one back.
     */
    private int page = 1;
    /**
     * Number of goods asked for in each request.
     */
    private static final int pageSize = 20;
    private int order = 1;
    private GoodsAdapter goodsAdapter;
    private ArrayList<GoodsInfo> allGoods = new ArrayList<>();
    /**
     * Slide state of the category button. It is STATUS_NORMAL until the first slide ends, then
     * STATUS_SHOW or STATUS_DISMISS, so scrolling again in the same direction does not replay the
     * slide.
     */
    private transient int currentStatus = STATUS_NORMAL;
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_SHOW = 2;
    private static final int STATUS_DISMISS = 3;

    private transient boolean isExecutingAnim = false;// 是否正在执行动画
    private int mScrollThreshold = 10;// 位移阈值
    /**
     * Category whose goods are shown. A child position of -1 means the group itself, and the start
     * values match the first request made in getCategorySuccess.
     */
    private int currentGroupPosition = 0;
    private int currentChildPosition = -1;
    /**
     * Stays true except between a pick in the drawer and the drawer close that pick triggers.
     * Closing the drawer any other way therefore reloads nothing.
     */
    private boolean isClickOtherArea = true;
    /**
     * True until the first goods response, success or failure, arrives.
     */
    private boolean isFirstLoad = true;
    /**
     * Pick made in the drawer; it is copied into the current positions once the drawer has closed.
     */
    private int clickGroupPosition;
    private int clickChildPosition;
    private ArrayList<Category> categories;
    /**
     * Category id sent with every goods request. It is 0 until categories arrive, then the first
     * group's id.
     */
    private int currentStcId=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set again each time the view is created, so a new view fetches categories the next time
        // the fragment is shown.
        isFirstVisible = true;
        recyclerView = findViewById(R.id.swipe_target);
        tv_index = findViewById(R.id.tv_index);
        drawerLayout = findViewById(R.id.drawerLayout);
        leftView = findViewById(R.id.viewLeft);
        expandView = leftView.findViewById(R.id.expandView);
        iv_category = findViewById(R.id.iv_category);
        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_2);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, spacing, false));
        // The adapter keeps this same list instance. allGoods is only cleared and refilled, never
        // replaced, so notifyDataSetChanged is enough to update the grid.
        goodsAdapter = new GoodsAdapter(allGoods, getContext());
        recyclerView.setAdapter(goodsAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1. getAllGoodsSuccess sees that a refresh is
                // running and drops the old items before adding the new ones.
                page = 1;
                presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,currentStcId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page moves on only while the layout is loading more and not refreshing, so a
                // refresh and a load-more never both change page.
                if (refreshLayout.isLoadingMore() && !refreshLayout.isRefreshing()) {
                    page = page + 1;
                    presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,currentStcId);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves of 10 px or less are ignored. Scrolling with dy > 0 hides the button and
                // scrolling back shows it; for example, dy 25 hides it and dy -5 does nothing.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        executeAnimation(false);
                    } else {
                        executeAnimation(true);
                    }
                }
            }
        });
        iv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caseLeftView();
            }
        });
        // Must be set before onHiddenChanged or the listeners above call into the presenter.
        presenter = new StoreCategoryPresenter(this);
    }

    private boolean isFirstVisible;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Categories are requested only the first time the fragment turns visible after its view
        // is created. Later hide/show cycles keep what is loaded.
        if (!hidden) {
            if (isFirstVisible) {
                isFirstVisible = false;
                presenter.getCategory(AccountManager.getInstance().getUserInfo().getStore_id());
            }
        }
    }

    private StoreCategoryContract.Presenter presenter;

    @SuppressLint("SetTextI18n")
    @Override
    public void getCategorySuccess(ArrayList<Category> categories) {
        // Kept for the click listeners and onDrawerClosed, which look up names and ids by position
        // in this list.
        this.categories = categories;
        if (categories.size() != 0) {
            tv_index.setText(getString(R.string.current_classification) + categories.get(0).getStcName());
        }
        categoryExpandAdapter = new CategoryExpandAdapter(getContext(), categories);
        expandView.setAdapter(categoryExpandAdapter);
        if (categories.size() != 0) {
            // When the first group has children, it is expanded and its first child highlighted.
            // The first request uses the group's own stcId, so the group stays current
            // (currentChildPosition -1) and picking that child loads it.
            if (categories.get(0).getChildren().size() != 0) {
                expandView.expandGroupWithAnimation(0);
                categoryExpandAdapter.notifyChildItemSelected(0, 0);
                categoryExpandAdapter.defaultRotation(true);

            } else {
                categoryExpandAdapter.notifyGroupItemSelected(0);
            }
        }

        expandView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Any click turns off the adapter's default arrow rotation that was set for the
                // first group at load.
                categoryExpandAdapter.defaultRotation(false);
                ImageView imageView = v.findViewById(R.id.iv_expand);
                int currentParentSize = categories.get(groupPosition).getChildren().size();
                // A group without children is a category in itself. It is highlighted, any child
                // highlight is cleared, and it is queued as the pick with child -1.
                if (currentParentSize == 0) {
                    categoryExpandAdapter.notifyChildItemSelected(groupPosition, -1);
                    categoryExpandAdapter.notifyGroupItemSelected(groupPosition);
                    clickGroupPosition = groupPosition;
                    clickChildPosition = -1;
                    reloadProducts();
                }
                // Groups with children only expand or collapse, turning the arrow between 0 and 90
                // degrees. Returning true keeps the list's own expand handling from also running.
                if (expandView.isGroupExpanded(groupPosition)) {
                    if (currentParentSize != 0) {
                        expandView.collapseGroupWithAnimation(groupPosition);
                        rotationExpandIcon(imageView, 90f, 0f);
                    }
                } else {
                    if (currentParentSize != 0) {
                        expandView.expandGroupWithAnimation(groupPosition);
                        rotationExpandIcon(imageView, 0f, 90f);
                    }
                }
                return true;
            }
        });

        expandView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                categoryExpandAdapter.defaultRotation(false);
                // A child pick clears the group highlight (-1) and highlights only that child.
                categoryExpandAdapter.notifyGroupItemSelected(-1);
                categoryExpandAdapter.notifyChildItemSelected(groupPosition, childPosition);
                clickGroupPosition = groupPosition;
                clickChildPosition = childPosition;
                reloadProducts();
                return true;
            }
        });
        if (categories.size() != 0) {
            currentStcId=categories.get(0).getStcId();
        }
        // Goods are requested with the page value in effect, which starts at 1.
        presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,currentStcId);
    }

    @Override
    public void getCategoryFailure(String reason) {
        // Only stops any running spinners. No adapter is set on the drawer list, and currentStcId
        // stays 0.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoadingMore()) {
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void getAllGoodsSuccess(BaseBeen<GoodsInfo> goodsInfos) {
        // Old items are dropped only when a refresh is running. A load-more appends, and category
        // changes clear the list themselves in onDrawerClosed.
        if (refreshLayout.isRefreshing()) {
            allGoods.clear();
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoadingMore()) {
            refreshLayout.setLoadingMore(false);
        }
        isFirstLoad = false;
        allGoods.addAll(goodsInfos.getList());
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAllGoodsFailure(String reason) {
        // Only the first failed load shows its reason (a network error has none; its toast is
        // the default one). Later failures stay silent and just stop the spinners. A failed
        // load-more gives its page back, so the next one asks for that page again.
        if (isFirstLoad) {
            if (!TextUtils.isEmpty(reason)) {
                ToastUtil.showToast(reason);
            }
            isFirstLoad = false;
        }
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoadingMore()) {
            // Undoes the page step taken in onLoadMore.
            page = page - 1;
            refreshLayout.setLoadingMore(false);
        }
    }

    private void executeAnimation(final boolean show) {
        // With no goods the button is never moved.
        if (allGoods.size() == 0) {
            return;
        }
        // Skips while a slide is running, or when the button is already in the requested state, so
        // fast scrolling starts one slide at a time.
        if (isExecutingAnim) {
            return;
        }
        if (show && currentStatus == STATUS_SHOW) {
            return;
        }
        if (!show && currentStatus == STATUS_DISMISS) {
            return;
        }
        isExecutingAnim = true;
        // Slide distance is the button's bottom margin plus its height; for example, 16 + 48 = 64
        // px moves it down by that much.
        int moveDis = ((RelativeLayout.LayoutParams) iv_category.getLayoutParams()).bottomMargin + iv_category.getHeight();
        Animation animation = null;
        if (show) {
            animation = new TranslateAnimation(0, 0, moveDis, 0);
        } else {
            animation = new TranslateAnimation(0, 0, 0, moveDis);
        }
        animation.setDuration(300);
        // fillAfter keeps the button at its end position after the 300 ms slide. A view animation
        // moves only the drawing, not the touch area, so onAnimationEnd sets clickability to
        // match.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // State changes only once the slide ends, which is what lets the checks above
                // block a second slide.
                isExecutingAnim = false;
                if (show) {
                    currentStatus = STATUS_SHOW;
                } else {
                    currentStatus = STATUS_DISMISS;
                }
                iv_category.setClickable(show);
            }
        });
        iv_category.startAnimation(animation);
    }

    /**
     * Toggles the drawer: closes it if open, opens it otherwise.
     */
    private void caseLeftView() {
        if (drawerLayout.isDrawerOpen(leftView)) {
            drawerLayout.closeDrawer(leftView);
        } else {
            drawerLayout.openDrawer(leftView);
        }
    }

    /**
     * Turns the arrow from one angle to the other over 500 ms, slowing toward the end. Below API
     * 11 the arrow is left as it is.
     */
    private void rotationExpandIcon(final ImageView iv_expand, float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    iv_expand.setRotation((float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

    private void reloadProducts() {
        // Marks the coming drawer close as caused by a pick, so onDrawerClosed applies it.
        isClickOtherArea = false;
        // The toggle is posted to the UI thread from a new thread, so it runs only after this
        // click handler returns and after the listener below is attached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        caseLeftView();
                    }
                });
            }
        }).start();
        // The listener is added once and reused for every later pick.
        if (drawerListener == null) {
            drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Ignored unless the close came from a pick.
                    if (!isClickOtherArea) {
                        if (clickChildPosition == -1) {
                            // Reloads only when the pick differs from the shown category. For
                            // example, if group 0 (child -1) is shown and group 2's child 1 is
                            // picked, the header becomes "group/child", the grid is cleared, page
                            // resets to 1 and that child's id is requested. Picking the shown
                            // category again does nothing.
                            if (currentGroupPosition != clickGroupPosition) {
                                tv_index.setText(getString(R.string.current_classification) +categories.get(clickGroupPosition).getStcName());
                                page = 1;
                                allGoods.clear();
                                goodsAdapter.notifyDataSetChanged();
                                currentStcId=categories.get(clickGroupPosition).getStcId();
                                presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,currentStcId);
                            }
                        } else {
                            if (currentGroupPosition != clickGroupPosition || currentChildPosition != clickChildPosition) {
                                tv_index.setText(getString(R.string.current_classification) +categories.get(clickGroupPosition).getStcName()+"/"+categories.get(clickGroupPosition).getChildren().get(clickChildPosition).getStcName());
                                page = 1;
                                allGoods.clear();
                                goodsAdapter.notifyDataSetChanged();
                                currentStcId=categories.get(clickGroupPosition).getChildren().get(clickChildPosition).getStcId();
                                presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,currentStcId);
                            }
                        }
                        currentGroupPosition = clickGroupPosition;
                        currentChildPosition = clickChildPosition;
                    }
                    // Reset so that later closes without a pick are ignored.
                    isClickOtherArea = true;
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            };
            drawerLayout.addDrawerListener(drawerListener);
        }
    }


}
