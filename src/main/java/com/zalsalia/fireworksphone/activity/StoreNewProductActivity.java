/*
 * Shows the current store's new products in a two-column grid, loaded page by page through the
 * presenter with pull-to-refresh and load-more. Every request sends the account's store id with
 * page, pageSize and the fixed order 5. The presenter replies through getNewProductSuccess, which
 * appends to newGoods, or through getNewProductFailure. Both then call overRefreshLoad to stop the
 * swipe indicators and the loading dialog. onCreate must run findViews before setUpViews, because
 * setUpViews uses the views that findViews looks up.
 */
package com.zalsalia.fireworksphone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.NewProductAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreNewProductContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreNewProductPresenter;
import com.zalsalia.fireworksphone.utils.SpaceItemDecoration;

import java.util.ArrayList;

public class StoreNewProductActivity extends BaseActivity implements StoreNewProductContract.View{
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout refreshLayout;

    private int page = 1;
    private static int pageSize = 20;
    /**
     * Sort code for every request from this screen. No code here changes it, and because it is
     * static it is shared by all instances.
     */
    private static int order = 5;
    private NewProductAdapter newProductAdapter;
    /**
     * List passed to the adapter. It is only cleared or appended afterwards, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GoodsInfo> newGoods = new ArrayList<>();
    private StoreNewProductContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_demo);
        findViews();
        // Builds the adapter, installs both listeners and sends the first request.
        setUpViews();
    }

    private void findViews() {
        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = findViewById(R.id.swipe_target);
    }

    private void setUpViews() {

        presenter = new StoreNewProductPresenter(this);

        newProductAdapter = new NewProductAdapter(this, newGoods);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(newProductAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_2);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, spacingInPixels, false));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before refetching page 1 because success appends to newGoods and would
                // otherwise add the first page after the old items.
                newGoods.clear();
                newProductAdapter.notifyDataSetChanged();
                page = 1;
                presenter.getNewProduct(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page only while a load-more is active and no refresh is
                // running, so page does not move while page 1 reloads.
                if (refreshLayout.isLoadingMore() && !refreshLayout.isRefreshing()) {
                    page++;
                    presenter.getNewProduct(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
                }
            }
        });
        // The first request is sent after the adapter and both listeners are in place. The dialog
        // shown here is dismissed in overRefreshLoad.
        LoadingDialogFragment.staticShow(getSupportFragmentManager(),false);
        presenter.getNewProduct(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, order);
    }

    @Override
    public void getNewProductSuccess(BaseBeen<GoodsInfo> goodsInfos) {

        // After a refresh the list is empty, so this becomes page 1; after a load-more it follows
        // the earlier pages. For example, two successful pages of 20 items each leave 40 items.
        newGoods.addAll(goodsInfos.getList());
        newProductAdapter.setEmptyView(findViewById(R.id.emptyView));//不要删除这句话，不同的页面layout都要配空数据界面
        newProductAdapter.notifyDataSetChanged();
        overRefreshLoad();
    }

    @Override
    public void getNewProductFailure(String reason) {
        // Sets the empty view on failure as well as on success. A failed load-more gives its page
        // back, so the next one asks for that page again.
        newProductAdapter.setEmptyView(findViewById(R.id.emptyView));//不要删除这句话，不同的页面layout都要配空数据界面
        // Checked before overRefreshLoad below, which clears the loading-more state this test
        // depends on.
        if(refreshLayout.isLoadingMore()){
            page--;
        }
        overRefreshLoad();
    }

    /**
     * Stops only the indicator that is running and closes the loading dialog. Both presenter
     * callbacks end here.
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
}
