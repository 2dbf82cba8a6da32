/*
 * Store home screen with a header that shows the store name, avatar and banner, a list fed by
 * StoreMainAdapter, a tab row linking to other store screens, a search box, and a toolbar whose
 * colour fades in as the app bar collapses. Data loads as a chain. initData shows a non-cancelable
 * loading dialog and asks for the store info; its success asks for the layout, and the layout's
 * success asks for the recommended goods. Only that last success redraws the adapter and closes
 * the dialog. Any failure closes the dialog and ends the chain. The adapter shares three lists
 * that the callbacks fill in place. Hiding the fragment releases every video player.
 */
package com.zalsalia.fireworksphone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.SearchResultActivity;
import com.zalsalia.fireworksphone.activity.SellHomeActivity;
import com.zalsalia.fireworksphone.activity.StoreAllGoodsActivity;
import com.zalsalia.fireworksphone.activity.StoreNewProductActivity;
import com.zalsalia.fireworksphone.activity.StoreVideoActivity;
import com.zalsalia.fireworksphone.adapter.StoreMainAdapter;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;
import com.zalsalia.fireworksphone.bean.StoreMainBanner;
import com.zalsalia.fireworksphone.contract.StoreInfoContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreInfoPresenter;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;
import com.zalsalia.fireworksphone.view.EditTextWithDel;

import java.util.ArrayList;

/**
 * 店铺界面
 */
public class StoreFragment extends BaseFragment implements StoreInfoContract.View {

    private EditTextWithDel edtSearch;

    /**
     * ToolBar
     */
    private Toolbar mToolbar;

    /**
     * Kept from onAttach for the Glide load and the tab intents, and null before the fragment is
     * attached.
     */
    private Context context;

    //自定义布局
    private ArrayList<CustomLayoutInfo> customLayoutInfos = new ArrayList<>();

    private ArrayList<StoreMainBanner> storeMainBanners = new ArrayList<>();

    private ArrayList<GoodsInfo> recommendList = new ArrayList<>();

    private StoreInfoContract.Presenter presenter;

    private StoreMainAdapter storeMainAdapter;

    private RecyclerView recyclerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * 标题栏背景
     */
    private ImageView kenBurnsView;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mTabLayout;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews must run first, because setUpViews uses the app bar and toolbar and initData
        // uses the RecyclerView that it looks up.
        findViews();
        setUpViews();
        initData();
    }

    private void initData() {

        // Passing false makes the dialog non-cancelable, so it stays up until a callback in the
        // chain dismisses it.
        LoadingDialogFragment.staticShow(getFragmentManager(), false);

        presenter = new StoreInfoPresenter(this);

        // The adapter is built just after this request is sent, and the adapter is first notified
        // only in the last success of the chain.
        presenter.getStoreInfo(AccountManager.getInstance().getUserInfo().getStore_id());

        storeMainAdapter = new StoreMainAdapter(getActivity(), customLayoutInfos, storeMainBanners, recommendList);
        recyclerView.setAdapter(storeMainAdapter);

    }

    @Override
    public void getStoreAllInfoSuccess(StoreAllInfo storeInfo) {

    }

    @Override
    public void getStoreAllInfoFailure(String reason) {

    }

    @Override
    public void getStoreInfoSuccess(StoreInfo storeInfo) {
        // The dialog stays up: the layout and recommended requests follow, and the last one closes it.

        TextView tv_storeName = findViewById(R.id.tv_storeName);
        tv_storeName.setText(storeInfo.getStore_name());


        ImageView iv_storeAvatar = findViewById(R.id.iv_storeAvatar);

        Glide.with(context).load(storeInfo.getStore_label()).into(iv_storeAvatar);
        GlideHelper.loadFull(getContext(), kenBurnsView, storeInfo.getStore_banner());

        // Banners are appended to the list the adapter shares and become visible when the adapter
        // is redrawn at the end of the chain.
        storeMainBanners.addAll(storeInfo.getStore_slide());

        iv_storeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), SellHomeActivity.class));

            }
        });
        // The second step of the chain runs only after the store info has loaded.
        presenter.getLayout(AccountManager.getInstance().getUserInfo().getStore_id());
    }

    @Override
    public void getStoreInfoFailure(String reason) {
        // A failure here ends the chain, so the layout and the recommended goods are never
        // requested.
        LoadingDialogFragment.staticDismiss();
    }

    @Override
    public void getLayoutSuccess(ArrayList<CustomLayoutInfo> customLayoutInfos) {
        // The list is refilled in place rather than replaced, because the adapter was built with
        // this exact list object.
        this.customLayoutInfos.clear();
        this.customLayoutInfos.addAll(customLayoutInfos);

        // The last step of the chain runs only after the layout has loaded.
        presenter.getRecommendList();
    }

    @Override
    public void getLayoutFailure(String reason) {
        // Ending the chain here also skips the adapter redraw, so the banners already added are
        // not drawn by this path.
        LoadingDialogFragment.staticDismiss();
    }

    @Override
    public void getRecommendListSuccess(ArrayList<GoodsInfo> goodsInfos) {
        recommendList.clear();
        recommendList.addAll(goodsInfos);

        // This is the chain's one redraw, made after all three shared lists are filled.
        storeMainAdapter.notifyDataSetChanged();
        LoadingDialogFragment.staticDismiss();
    }

    @Override
    public void getRecommendListFailure(String reason) {
        // Setting the same adapter again makes the RecyclerView rebind, so the banners and layout
        // loaded by earlier steps are shown even though the goods failed.
        recyclerView.setAdapter(storeMainAdapter);
        LoadingDialogFragment.staticDismiss();
    }


    /**
     * 必先调用
     */
    private void findViews() {
        // Besides looking up views, this also wires the search box and builds the tabs, so it must
        // run before anything that uses these fields.
        mToolbar = findViewById(R.id.my_toolbar);

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint("请输入你要搜索的内容");

        kenBurnsView = findViewById(R.id.kenBurnsView);
        mAppBarLayout = findViewById(R.id.app_bar);
        mTabLayout = findViewById(R.id.tabLayout);

        editInputListener();

        // A vertical LinearLayoutManager is needed, because a RecyclerView draws nothing without a
        // layout manager.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        initTab();
    }

    /**
     * Each tab's index picks its target: 0 all goods, 1 new products, 2 video. The titles and icons
     * arrays must stay the same length and order.
     */
    private void initTab() {
        // The loop walks titles by index and reads icons with the same index, so icons must be at
        // least as long as titles.
        int[] titles = new int[]{
                R.string.baby,
                R.string.goods_new,
                R.string.video,
        };
        final int[] icons = new int[]{
                R.drawable.ic_goods_normal,
                R.drawable.ic_new_normal,
                R.drawable.ic_video_normal,
        };
        for (int i = 0; i < titles.length; i++) {

            // A final copy of the index lets the click listener capture it.
            final int finalI = i;

            // The tab is inflated without a parent, so the layout params are set explicitly below.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tab, null);
            TextView txt_title = view.findViewById(R.id.txt_title);
            txt_title.setText(titles[i]);
            ImageView img_title = view.findViewById(R.id.img_title);
            img_title.setImageResource(icons[i]);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every tab has weight 1, so the tabs share the row's space equally.
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    switch (finalI) {
                        case 0:
                            intent.setClass(context, StoreAllGoodsActivity.class);
                            break;
                        case 1:
                            intent.setClass(context, StoreNewProductActivity.class);
                            break;
                        case 2:
                            intent.setClass(context, StoreVideoActivity.class);
                            break;
                    }
                    startActivity(intent);
                }
            });
            mTabLayout.addView(view);
        }
    }

    void editInputListener() {

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter check tests event first.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String str = edtSearch.getText().toString().trim();
                    // Input that is empty after trimming does not search, so "   " only sets the
                    // box focusable.
                    if (str.length() > 0) {
                        //收键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                        }

                        // The caret moves to the end of the trimmed text before the search screen
                        // opens.
                        edtSearch.setSelection(str.length(), str.length());
                        getActivity().startActivity(SearchResultActivity.buildIntent(getActivity(), str));
                    } else {
                        edtSearch.setFocusable(true);
                    }
                }
                // Returning false reports the action as not consumed.
                return false;
            }
        });
    }

    /**
     * 根据渐变系数设置颜色
     */
    public int changeAlpha(int color, float fraction) {
        // Only the alpha is scaled, and the cast truncates, so opaque red with fraction 0.5 gives
        // alpha (int) 127.5 = 127 with the RGB unchanged.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    private void setUpViews() {
        // The fraction is |verticalOffset| / totalScrollRange, so with a range of 400 an offset of
        // 0 gives a transparent toolbar, -100 gives 0.25 (alpha 63) and -400 gives full red. A
        // range of 0 gives NaN, which the cast turns into alpha 0.
        mAppBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                        //根据渐变系数设置颜色
                        mToolbar.setBackgroundColor(changeAlpha(	//设置导航栏背景颜色
                                getResources().getColor(R.color.red),
                                //从完全透明渐变到完全显示
                                Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                    }

                }
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // All players are released when the fragment is hidden, so video does not keep playing
        // behind the screen that replaced it.
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
