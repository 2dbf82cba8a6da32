/*
 * Shows a store's goods in a two-column grid. Pages are fetched through the presenter, with
 * pull-to-refresh, load-more and two sort tabs. Each request sends the current account's store id
 * with the page, pageSize and order fields, and the presenter answers through getAllGoodsSuccess
 * or getAllGoodsFailure. Success appends the returned list to allGoods, so refresh and sort
 * changes, which restart from page 1, clear that list first. Both callbacks end in
 * overRefreshLoad, which stops the swipe indicators and dismisses the loading dialog.
 */
package com.zalsalia.fireworksphone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.GoodsAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreAllGoodsContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreAllGoodsPresenter;
import com.zalsalia.fireworksphone.utils.SpaceItemDecoration;

import java.util.ArrayList;

public class StoreAllGoodsActivity extends BaseActivity implements StoreAllGoodsContract.View,View.OnClickListener{

    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout btnSortDefault;
    private TextView txtSortDefault;

    /**
     * Next page to request, starting at 1. Load-more raises it before asking and a failed
     * load-more lowers it again. Refresh and sort changes reset it to 1.
     */
    private int page = 1;
    /**
     * Sort code sent with every request. It is 1 for the default tab, 3 after a tap that selects
     * ascending price and 2 after one that selects descending; onClick keeps it in step with
     * iSortType.
     */
    private int order = 1;
    private static int pageSize = 20;
    private GoodsAdapter goodsAdapter;
    /**
     * List passed to the adapter in onCreate. It is only cleared or appended afterwards, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<GoodsInfo> allGoods = new ArrayList<>();
    private StoreAllGoodsContract.Presenter presenter;

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_PRICE_UP = 1;
    public static final int SORT_PRICE_DOWN = 2;

    /**
     * Active sort tab. The price tab reads it to choose the toggle direction, and
     * DisplaySortHeader reads it to style the header.
     */
    private int iSortType = SORT_DEFAULT;

    private RelativeLayout btnSortPrice = null;
    private View viewSortPrice=null;
    private TextView txtSortPrice = null;
    private View vPriceHint=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_all);

        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);

        txtSortDefault = findViewById(R.id.txtSortDefault);
        btnSortDefault = findViewById(R.id.btnSortDefault);
        btnSortPrice = findViewById(R.id.btnSortPrice);

        txtSortPrice = findViewById(R.id.txtSortPrice);
        vPriceHint = findViewById(R.id.vPriceHint);

        btnSortDefault.setOnClickListener(this);
        btnSortPrice.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // The span count of 2 matches the two columns of the grid layout manager above.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, spacingInPixels, false));

        goodsAdapter = new GoodsAdapter(allGoods, StoreAllGoodsActivity.this);
        recyclerView.setAdapter(goodsAdapter);

        presenter = new StoreAllGoodsPresenter(this);

        // The dialog shown for this first request is dismissed in overRefreshLoad, whichever
        // callback answers.
        LoadingDialogFragment.staticShow(getSupportFragmentManager(),false);
        presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before refetching page 1 because success appends to allGoods; without it
                // the first page would be added after the old items.
                allGoods.clear();
                goodsAdapter.notifyDataSetChanged();
                page = 1;
                presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request unless a load-more is under way and no refresh is, so page
                // does not advance while page 1 is being reloaded.
                if (refreshLayout.isLoadingMore() && !refreshLayout.isRefreshing()) {
                recyclerView.setNestedScrollingEnabled(true);
                page++;
                presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
                }
            }
        });
    }

    @Override
    public void getAllGoodsSuccess(BaseBeen<GoodsInfo> goodsInfos) {

        // Appends the returned page. After a refresh or sort change the list is empty, so this
        // becomes page 1; after a load-more it follows the earlier pages.
        allGoods.addAll(goodsInfos.getList());
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));//不要删除这句话，不同的页面layout都要配空数据界面
        goodsAdapter.notifyDataSetChanged();
        overRefreshLoad();
    }

    @Override
    public void getAllGoodsFailure(String reason) {
        // A failed load-more gives its page back, so the next one asks for that page again.
        if(refreshLayout.isLoadingMore()){
            page--;
        }
        overRefreshLoad();
    }


    /**
     * Ends whichever swipe indicator is active and dismisses the loading dialog. Both presenter
     * callbacks call it, so no indicator is left running after a response.
     */
    void overRefreshLoad(){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(refreshLayout.isLoadingMore()){
            refreshLayout.setLoadingMore(false);
        }
        LoadingDialogFragment.staticDismiss();
    }

    @Override
    public void onClick(View v) {
        // Resets both tabs to grey and the price arrow to its neutral drawable before the chosen
        // tab is styled again below.
        clearTabs();

        switch (v.getId()){
            case R.id.btnSortDefault:
                order = 1;
                iSortType = SORT_DEFAULT;
                break;
            // Example starting from the default tab: the first tap gives SORT_PRICE_UP with order
            // 3, the second gives SORT_PRICE_DOWN with order 2, and the third gives SORT_PRICE_UP
            // again.
            case R.id.btnSortPrice:
                // Toggles between ascending and descending price sort
                if(iSortType==SORT_PRICE_UP) {
                    iSortType = SORT_PRICE_DOWN;
                    order =2;
                }
                else {
                    iSortType = SORT_PRICE_UP;
                    order =3;
                }
                // Colours the price text red here because DisplaySortHeader only changes the arrow
                // drawable for SORT_PRICE_DOWN; for SORT_PRICE_UP it sets the same colour again.
                txtSortPrice.setTextColor(getBaseContext().getResources().getColorStateList(R.color.red));
                break;
        }

        DisplaySortHeader(iSortType);
        // A new sort order restarts from page 1 with an empty list, as a refresh does.
        allGoods.clear();
        goodsAdapter.notifyDataSetChanged();
        page=1;
        presenter.getAllGoods(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
    }

    private void clearTabs()
    {
        vPriceHint.setBackgroundResource(R.drawable.sort_button_sort_defult);

        txtSortPrice.setTextColor(getBaseContext().getResources().getColorStateList(R.color.grey700));
        txtSortDefault.setTextColor(getBaseContext().getResources().getColorStateList(R.color.grey700));
    }

    /**
     * Applies the active style for idx on top of the grey state left by clearTabs. Any value other
     * than the two price sorts styles the default tab.
     */
    protected void DisplaySortHeader(int idx)
    {
        if(idx==SORT_PRICE_DOWN)  vPriceHint.setBackgroundResource(R.drawable.sort_button_sort_down);
        else
        if(idx==SORT_PRICE_UP){
            txtSortPrice.setTextColor(getBaseContext().getResources().getColorStateList(R.color.red));
            vPriceHint.setBackgroundResource(R.drawable.sort_button_sort_up);
        }
        else
        {
            txtSortDefault.setTextColor(getBaseContext().getResources().getColorStateList(R.color.red));
        }
    }
}
