/*
 * Shows search results for a keyword passed in the launching intent, as a two-column grid of
 * goods. onCreate builds the grid and immediately asks the presenter for the first page of matches
 * in the signed-in user's store, behind a loading dialog. The presenter answers through
 * searchSuccess or searchFailure, and both dismiss the dialog and attach the empty view.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.GoodsAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.SearchContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.SearchPresenter;
import com.zalsalia.fireworksphone.utils.SpaceItemDecoration;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements SearchContract.View {

    public static Intent buildIntent(Context ctx, String keyWord) {
        Intent i = new Intent(ctx, SearchResultActivity.class);
        i.putExtra("keyWord", keyWord);
        return i;
    }

    /**
     * Only page 1, with at most 20 items, is requested; nothing in this class advances page.
     */
    private static final int pageSize = 20;
    private int page = 1;
    private RecyclerView recyclerView;
    private String keyWord;
    private GoodsAdapter goodsAdapter;
    /**
     * Passed to the adapter's constructor; results are appended here and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
    private SearchContract.Presenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        recyclerView = findViewById(R.id.recyclerView);
        keyWord = getIntent().getStringExtra("keyWord");
        goodsAdapter = new GoodsAdapter(goodsInfos, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // The column count 2 matches the span of the GridLayoutManager above, so the two values
        // change together.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, spacing, false));
        recyclerView.setAdapter(goodsAdapter);
        presenter = new SearchPresenter(this);
        LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
        presenter.search(AccountManager.getInstance().getUserInfo().getStore_id(),
                this.page,pageSize,1,keyWord);
    }

    @Override
    public void searchSuccess(BaseBeen<GoodsInfo> data) {
        LoadingDialogFragment.staticDismiss();
        // getList() must be non-null, because ArrayList.addAll throws on null. Results are
        // appended, not swapped in for earlier ones.
        goodsInfos.addAll(data.getList());
        // The empty view is attached only after a response, so no empty placeholder appears while
        // the first request is pending.
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
    }
}
