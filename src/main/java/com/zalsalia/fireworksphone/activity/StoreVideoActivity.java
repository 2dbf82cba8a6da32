/*
 * Shows a store's videos in a paged, pull-to-refresh list, filtered by a category picked from a
 * side drawer of expandable groups. onCreate asks the presenter for categories. getCategorySuccess
 * then builds the drawer, highlights the first category and requests page 1 of its videos. The
 * getAllVideos callbacks append the results and stop the refresh and load indicators. Tapping a
 * category records the pending click positions and closes the drawer, and the drawer listener
 * compares them with the current positions to decide whether to clear the list and reload.
 * Scrolling slides the category button out or back in, and video players are released when their
 * row leaves the window or the activity pauses.
 */
package com.zalsalia.fireworksphone.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.CategoryExpandAdapter;
import com.zalsalia.fireworksphone.adapter.VideosAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreVideoContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreVideosPresenter;
import com.zalsalia.fireworksphone.video.JZMediaManager;
import com.zalsalia.fireworksphone.video.JZUtils;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;
import com.zalsalia.fireworksphone.view.AnimatedExpandableListView;

import java.util.ArrayList;

public class StoreVideoActivity extends BaseActivity implements StoreVideoContract.View{
    private DrawerLayout drawerLayout;
    private View leftView;
    private ImageView iv_category;
    private TextView tv_index;
    private AnimatedExpandableListView expandView;
    private ArrayList<Category> categories;
    private CategoryExpandAdapter categoryExpandAdapter;
    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideosAdapter goodsAdapter;
    private StoreVideoContract.Presenter presenter;
    /**
     * Page numbers start at 1. Refresh and category changes reset it to 1, load-more adds one, and
     * a failed load-more subtracts it again.
     */
    private int page = 1;
    /**
     * Passed unchanged as the page size of every getAllVideos request.
     */
    private static int pageSize = 20;
    // 排序方式
    private static int order = 4;
    /**
     * This same list instance is handed to VideosAdapter, so each add or clear here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsInfo> allGoods = new ArrayList<>();
    /**
     * The category whose videos are loaded: a group index plus a child index, where -1 means the
     * group itself. It starts at (0, -1) to match the default load of the first group.
     */
    private int currentGroupPosition = 0;
    private int currentChildPosition = -1;
    private DrawerLayout.DrawerListener drawerListener;
    /**
     * The tapped selection is held here until the drawer finishes closing, and onDrawerClosed
     * compares it with the current positions.
     */
    private int clickGroupPosition;
    private int clickChildPosition;
    /**
     * 分类id
     */
    private  int currentStcId;
    /**
     *点击了抽屉之外的区域被动关闭
     */
    private boolean isClickOtherArea = true;
    /**
     * Records which way the category button last slid. NORMAL allows either direction, while SHOW
     * and DISMISS block repeating the same one.
     */
    private transient int currentStatus = STATUS_NORMAL;
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_SHOW = 2;
    private static final int STATUS_DISMISS = 3;
    /**
     * Set while a slide runs and cleared in onAnimationEnd, so scroll events arriving
     * mid-animation are ignored.
     */
    private transient boolean isExecutingAnim = false;
    /**
     * Vertical scroll deltas of 10 pixels or less are ignored. For example, dy = 8 does nothing
     * and dy = 15 hides the button.
     */
    private int mScrollThreshold = 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_video);
        tv_index = findViewById(R.id.tv_index);
        drawerLayout = findViewById(R.id.drawerLayout);
        leftView = findViewById(R.id.viewLeft);
        expandView = leftView.findViewById(R.id.expandView);
        iv_category = findViewById(R.id.iv_category);
        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new VideosAdapter(allGoods,this);
        recyclerView.setAdapter(goodsAdapter);

        // Only categories are requested here. Videos follow in getCategorySuccess, because the
        // request needs a category id (currentStcId).
        presenter = new StoreVideosPresenter(this);
        LoadingDialogFragment. staticShow(getSupportFragmentManager(),false);
        presenter.getCategory(AccountManager.getInstance().getUserInfo().getStore_id());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list before requesting page 1 of the current category, so
                // the new results are not appended to stale ones.
                allGoods.clear();
                goodsAdapter.notifyDataSetChanged();
                page = 1;
                presenter.getAllVideos(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,order,currentStcId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only while the layout reports loading-more and is not
                // refreshing, so page is never advanced during a refresh.
                if (refreshLayout.isLoadingMore() && !refreshLayout.isRefreshing()){
                    page++;
                    presenter.getAllVideos(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,order,currentStcId);
                }
            }
        });
        addListener();

        iv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caseLeftView();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    // Positive dy (content moving up) hides the button, and negative dy shows it
                    // again.
                    if (dy > 0) {
                        executeAnimation(false);
                    } else {
                        executeAnimation(true);
                    }
                }
            }
        });
    }



    /**
     * Stores the categories and shows the first one's name. It then installs the drawer adapter
     * and click listeners and requests the current page (1 on first load) of the first category.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void getCategorySuccess(final ArrayList<Category> categories) {
        this.categories = categories;
        if (categories.size() != 0){
            tv_index.setText(getString(R.string.current_classification)+categories.get(0).getStcName());
        }
        categoryExpandAdapter = new CategoryExpandAdapter(this,categories);
        expandView.setAdapter(categoryExpandAdapter);
        if (categories.size() != 0){
            if(categories.get(0).getChildren().size() != 0){ //如果有二级分类
                expandView.expandGroupWithAnimation(0);
                // Child 0 is highlighted, but group 0's own videos are loaded, so the group stays
                // current (currentChildPosition -1) and tapping that child loads it.
                categoryExpandAdapter.notifyChildItemSelected(0,0);
                categoryExpandAdapter.defaultRotation(true);
            }else {  //如果没有二级分类
                categoryExpandAdapter.notifyGroupItemSelected(0);
            }
        }
        //旋转二级列表指示符
        expandView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true below consumes the click, so the list's default expand or
                // collapse does not run. Only the animated calls here change expansion.
                categoryExpandAdapter.defaultRotation(false);
                ImageView imageView = v.findViewById(R.id.iv_expand);
                int currentParentSize = categories.get(groupPosition).getChildren().size();
                // A group with no children is selected and loaded at once. The expand branch below
                // then does nothing for it, because both of its actions require children.
                if (currentParentSize == 0){ //如果此分类无二级分类直接关闭
                    categoryExpandAdapter.notifyChildItemSelected(groupPosition,-1);
                    categoryExpandAdapter.notifyGroupItemSelected(groupPosition);
                    clickGroupPosition = groupPosition;
                    clickChildPosition = -1;
                    reloadProducts();
                }
                if (expandView.isGroupExpanded(groupPosition)) {
                    if (currentParentSize != 0){ //如果此分类有二级　则旋转图标、收缩距离
                        expandView.collapseGroupWithAnimation(groupPosition);  //平滑收缩
                        // The arrow rotates from 90 to 0 degrees when the group collapses, and
                        // from 0 to 90 when it expands.
                        rotationExpandIcon(imageView, 90, 0);
                    }
                } else {
                    if (currentParentSize != 0) { //如果此分类有二级　则旋转图标、伸缩距离
                        expandView.expandGroupWithAnimation(groupPosition); //平滑展开
                        rotationExpandIcon(imageView, 0, 90);
                    }
                }
                return true;
            }
        });
        //选中二级列表项
        expandView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clears the group highlight, highlights the tapped child and records it as the
                // pending selection. The actual load waits for the drawer to close.
                categoryExpandAdapter.defaultRotation(false);
                categoryExpandAdapter.notifyGroupItemSelected(-1);  //取消一级的选中
                categoryExpandAdapter.notifyChildItemSelected(groupPosition,childPosition); //选中二级
                clickGroupPosition = groupPosition;
                clickChildPosition = childPosition;

                reloadProducts();
                return true;
            }
        });
        //默认加载第一个分类的视频 (with no categories, currentStcId stays 0)
        if (categories.size() != 0){
            currentStcId = categories.get(0).getStcId();
        }
        presenter.getAllVideos(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,order,currentStcId);
    }

    @Override
    public void getCategoryFailure(String reason) {
        // No video request is made on this path, so the list stays empty. Only the indicators and
        // the loading dialog are cleared.
        overRefreshLoad();
    }

    @Override
    public void getAllVideosSuccess(BaseBeen<GoodsInfo> goodsInfos) {
       // Appends the page to the existing items. Clearing happens only on refresh or when the
       // category changes.
       allGoods.addAll(goodsInfos.getList());
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
        overRefreshLoad();
    }

    @Override
    public void getAllVideosFailure(String reason) {
        // A failed load-more gives its page back, so the next one asks for that page again.
        if(refreshLayout.isLoadingMore()){
            page--;
        }
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
        overRefreshLoad();
    }

    /**
     * Every presenter callback ends here. It stops whichever indicator (refresh or load-more) is
     * active and dismisses the loading dialog shown in onCreate.
     */
    void overRefreshLoad(){
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(refreshLayout.isLoadingMore()){
            refreshLayout.setLoadingMore(false);
        }
        LoadingDialogFragment.staticDismiss();
    }

    private void addListener(){
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            /**
             * 当视图离开屏幕
             * @param view
             */
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzvd = view.findViewById(R.id.jz_video);
                // Releases all players only when the detached row's player holds the source
                // JZMediaManager is currently playing, so playback stops once that row scrolls
                // off.
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback does not continue while the activity is not in the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 打开或关闭左侧Vew
     */
    private void caseLeftView(){
        if (drawerLayout.isDrawerOpen(leftView)){
            drawerLayout.closeDrawer(leftView);
        }else {
            drawerLayout.openDrawer(leftView);
        }
    }
    /**
     * 箭头旋转动画
     * @param fromDegrees
     * @param toDegrees
     */
    @SuppressLint("ObsoleteSdkInt")
    private void rotationExpandIcon(final ImageView iv_expand,float fromDegrees, float toDegrees) {
        // Below API 11 the arrow is not rotated at all. Otherwise the rotation runs for 500 ms and
        // slows toward the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    iv_expand.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 加载新分类的商品
     */
    private void reloadProducts(){
        // Marks the coming drawer close as caused by a selection, so onDrawerClosed performs the
        // reload.
        isClickOtherArea = false;
        // Toggling from a new thread through runOnUiThread queues the close to run after the
        // current click handler returns. Because the click came from inside the open drawer, the
        // toggle closes it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        caseLeftView();
                    }
                });
            }
        }).start();
        //调用此方法时只需添加一次，因为监听的事件是drawerLayout，而对象并没有改变，所以会出现叠加监听，只需在第一次在listener中做出判断
        if (drawerListener == null){
            drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDrawerClosed(View drawerView) {
                    // For example, with current (0, -1), tapping childless group 2 loads group 2's
                    // id, sets the title and resets to page 1; current then becomes (2, -1).
                    // Tapping the same entry again changes nothing.
                    if (!isClickOtherArea){ //如果不是被动关闭
                        if (clickChildPosition == -1){ //一级条目
                            if (currentGroupPosition != clickGroupPosition){ //需要重新加载商品
                                tv_index.setText(getString(R.string.current_classification)+categories.get(clickGroupPosition).getStcName());
                                page = 1;
                                allGoods.clear();
                                goodsAdapter.notifyDataSetChanged();
                                currentStcId = categories.get(clickGroupPosition).getStcId();
                                presenter.getAllVideos(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,order,currentStcId);
                            }
                        }else { //二级条目
                            if (currentGroupPosition != clickGroupPosition || currentChildPosition != clickChildPosition){ //需要重新加载商品
                                tv_index.setText(getString(R.string.current_classification)+categories.get(clickGroupPosition).getStcName()+"/"+categories.get(clickGroupPosition).getChildren().get(clickChildPosition).getStcName());
                                page = 1;
                                allGoods.clear();
                                goodsAdapter.notifyDataSetChanged();
                                currentStcId = categories.get(clickGroupPosition).getChildren().get(clickChildPosition).getStcId();
                                presenter.getAllVideos(AccountManager.getInstance().getUserInfo().getStore_id(),page,pageSize,order,currentStcId);
                            }
                        }
                        // The current positions are updated even when nothing reloads, keeping
                        // them equal to the last selection.
                        currentGroupPosition = clickGroupPosition;
                        currentChildPosition = clickChildPosition;
                    }
                    // Resetting the flag means a close by swipe or by tapping outside the drawer
                    // never triggers a reload.
                    isClickOtherArea = true;
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            };
            drawerLayout.addDrawerListener(drawerListener);
        }
    }
    /**
     *
     * @param show true:从底部隐藏变为显示状态 false:从显示状态变为底部隐藏
     */
    private void executeAnimation(boolean show){
        // Nothing slides while the list is empty, while a slide is running, or when the button is
        // already in the requested state.
        if (allGoods.size() == 0){
            return;
        }
        if (isExecutingAnim){
            return;
        }
        if (show && currentStatus == STATUS_SHOW){
            return;
        }
        if (!show && currentStatus == STATUS_DISMISS){
            return;
        }
        isExecutingAnim = true;
        int buttonHeight = iv_category.getHeight();
        // The distance is the button's height plus its bottom margin, so it moves down by exactly
        // that much. For example, a 16 px margin and 48 px height give 64. This requires the
        // button's layout params to be FrameLayout.LayoutParams.
        int moveDis = ((FrameLayout.LayoutParams) iv_category.getLayoutParams()).bottomMargin + buttonHeight;
        Animation animation;
        if (show){
            animation = new TranslateAnimation(0,0,moveDis,0);
        }else {
            animation = new TranslateAnimation(0,0,0,moveDis);
        }
        animation.setDuration(300);
        // Fill-after keeps the button at its end position once the animation finishes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isExecutingAnim = false;
                if (show){
                    currentStatus = STATUS_SHOW;
                }else {
                    currentStatus = STATUS_DISMISS;
                }

                // A TranslateAnimation moves only the drawing, not the touch area. Making the
                // button unclickable while hidden stops taps on the empty spot from opening the
                // drawer.
                iv_category.setClickable(show);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_category.startAnimation(animation);
    }
    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press ends there. Otherwise it
        // goes to the superclass handling.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
