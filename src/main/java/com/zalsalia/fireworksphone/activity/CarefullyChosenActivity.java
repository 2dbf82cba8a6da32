/*
 * Shows a two-column grid of goods for one category id passed in the intent. onCreate builds the
 * adapter around a shared ArrayList, shows a loading dialog and asks the presenter for the first
 * page from the current user's store. The presenter answers through getGoodsSuccess or
 * getGoodsFailure. Both close the loading dialog and update the views that read that same list.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.GoodsAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.CarefullyChosenContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.CarefullyChosenPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 类描述：精心挑选
 */
public class CarefullyChosenActivity extends BaseActivity implements CarefullyChosenContract.View {

    private int page = 1;
    private static final int pageSize = 20;
    private RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    private CarefullyChosenContract.Presenter presenter;
    private ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
    private String stcId;

    /**
     * The "stcId" key must match the one read back in onCreate.
     */
    public static Intent buildIntent(Context ctx, String stcId) {
        Intent i = new Intent(ctx, CarefullyChosenActivity.class);
        i.putExtra("stcId", stcId);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carefully);
        stcId = getIntent().getStringExtra("stcId");
        recyclerView = findViewById(R.id.recyclerView);
        goodsAdapter = new GoodsAdapter(goodsInfos, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Draws only the bottom grid lines, at dp_5 thickness, so rows are separated with no lines
        // at the top or the sides.
        recyclerView.addItemDecoration(
                new RecyclerViewItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.grey300))
                        .thickness(getResources().getDimensionPixelSize(R.dimen.dp_5))
                        .gridBottomVisible(true)
                        .gridTopVisible(false)
                        .gridLeftVisible(false)
                        .gridRightVisible(false)
                        .create()
        );
        recyclerView.setAdapter(goodsAdapter);
        presenter = new CarefullyChosenPresenter(this);
        LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
        // Requests page 1 with 20 items, using the store id from AccountManager, which must
        // already hold the user's info.
        presenter.getGoods(AccountManager.getInstance().getUserInfo().getStore_id(), page, pageSize, stcId);
    }

    @Override
    public void getGoodsSuccess(BaseBeen<GoodsInfo> data) {
        LoadingDialogFragment.staticDismiss();
        // Appends rather than replaces, so items already in the list stay shown; the empty view is
        // attached only once a response has arrived.
        goodsInfos.addAll(data.getList());
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
        // The list is unchanged on failure, so no notify call is made; only the empty view is
        // attached.
        goodsAdapter.setEmptyView(findViewById(R.id.emptyView));
    }
}
