/*
 * Shows the user's shopping cart, with per-row checkboxes, a select-all box and a running total of
 * the checked rows. StoreCartPresenter fetches, updates and deletes cart rows and answers through
 * the View callbacks. Loads start on the first un-hide, on pull-to-refresh, or in onResume when
 * AsyncManager's update-cart flag is set. Each load path clears the list before requesting. Count
 * changes and deletes are sent first; the stored currentPosition and currentCount are applied to
 * the list only in the success callback. Checkout passes the checked rows to PlaceOrderActivity.
 */
package com.zalsalia.fireworksphone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.BaseActivity;
import com.zalsalia.fireworksphone.activity.PlaceOrderActivity;
import com.zalsalia.fireworksphone.adapter.CartAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.StoreCartContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.manager.AsyncManager;
import com.zalsalia.fireworksphone.presenter.StoreCartPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 购物车列表
 */
public class CartFragment extends BaseFragment implements StoreCartContract.View, CartAdapter.UpdateGoodsListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private CartAdapter cartAdapter;
    private TextView amountText; // 合计
    private CheckBox allCheckBox;
    private boolean isFirstVisible; // 判断当前页是否是Home第一次显示

    private SwipeToLoadLayout swipeToLoadLayout;

    private StoreCartContract.Presenter presenter;
    /**
     * Shared by reference with CartAdapter, so every change here must be followed by a notify
     * call.
     */
    private ArrayList<ShopCart> shopCarts = new ArrayList<>();

    /**
     * Quantity stored by updateCount and written to the row in updateCountSuccess.
     */
    private int currentCount = 0;
    /**
     * Row stored by updateCount or onDeleteClick for the matching success callback.
     */
    private int currentPosition = 0;

    /**
     * Mirrors the select-all box; set by onClick and updateStatus, and forced false when the list
     * becomes empty.
     */
    private boolean isCheckedAll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated loads nothing itself; this flag lets the first onHiddenChanged(false)
        // start the load.
        isFirstVisible = true;
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        // Draws a 2-pixel grey line below each row and no other grid edges.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.grey300))
                .thickness(2)
                .gridBottomVisible(true)
                .gridTopVisible(false)
                .gridLeftVisible(false)
                .gridRightVisible(false)
                .create());

        amountText = findViewById(R.id.amountText);
        allCheckBox = findViewById(R.id.allCheckBox);
        allCheckBox.setOnClickListener(this);
        findViewById(R.id.checkoutText).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cartAdapter = new CartAdapter(shopCarts, getActivity());
        cartAdapter.setListener(this);
        recyclerView.setAdapter(cartAdapter);
        presenter = new StoreCartPresenter(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first so a failed load shows the empty view; getCartSuccess replaces the
                // list's contents.
                shopCarts.clear();
                cartAdapter.notifyDataSetChanged();
                presenter.getCartList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "");
            }
        });

    }

    /**
     * Loads only on the first time the fragment is shown; later showings rely on onResume's flag
     * or pull-to-refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstVisible) {
            shopCarts.clear();
            cartAdapter.notifyDataSetChanged();
            presenter.getCartList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "");
            isFirstVisible = false;
        }
    }

    @Override
    public void getCartSuccess(BaseBeen<ShopCart> cartBaseBeen) {
        // Replaces the list's contents, so two loads that overlap do not both land in it.
        shopCarts.clear();
        shopCarts.addAll(cartBaseBeen.getList());
        cartAdapter.setEmptyView(findViewById(R.id.emptyView));
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
        // Clears the shared flag so onResume does not load again until something sets it.
        AsyncManager.getInstance().setUpdateCart(false);
        // Stops the pull-to-refresh spinner whether the load came from a pull or not.
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * The list is left as the requester emptied it, so the total becomes zero and the empty view
     * appears.
     */
    @Override
    public void getCartFailure(String reason) {
        cartAdapter.setEmptyView(findViewById(R.id.emptyView));
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
        AsyncManager.getInstance().setUpdateCart(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void updateCountSuccess() {
        LoadingDialogFragment.staticDismiss();
        // Applies the stored quantity only after the server accepts it: updateCount(1, 3) makes
        // row 1's goods_num 3 here, then the total is recomputed.
        ShopCart shopCart = shopCarts.get(currentPosition);
        shopCart.setGoods_num(currentCount);
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();

    }

    @Override
    public void updateFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void deleteSuccess() {
        LoadingDialogFragment.staticDismiss();
        // Removes the row stored in onDeleteClick.
        shopCarts.remove(currentPosition);
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    @Override
    public void deleteFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void updateCount(int position, int count) {
        currentCount = count;
        currentPosition = position;
        LoadingDialogFragment.staticShow(getFragmentManager(), false);
        // The row is not changed yet; it changes in updateCountSuccess, so a failed update leaves
        // the old quantity shown.
        presenter.updateCount(shopCarts.get(position).getCart_id(), count);
    }

    @Override
    public void updateStatus() {
        // Select-all becomes checked only when the list has rows and every row is checked.
        isCheckedAll = isCheckAll();
        allCheckBox.setChecked(isCheckedAll);
        updateTotalPrice();
    }

    @Override
    public void onDeleteClick(final int position) {
        currentPosition = position;
        ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_delete_this_goods), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getFragmentManager(), false);
                // Reads currentPosition at confirm time, not the position passed in.
                presenter.delete(shopCarts.get(currentPosition).getCart_id());
            }

            @Override
            public void handlerNegative() {

            }
        });
    }

    private void updateTotalPrice() {
        // Appends the BigDecimal total to the label text; an empty cart also unchecks select-all.
        amountText.setText(getResources().getString(R.string.total_price) + getTotalPrice());
        if (shopCarts.size() == 0) {
            allCheckBox.setChecked(false);
            isCheckedAll = false;
        }
    }

    /**
     * Sums price times quantity over checked rows only, in decimal so cents add up exactly.
     * Example: checked rows 12.5×2 and 3×4 give 37.0; unchecked rows add nothing.
     */
    private BigDecimal getTotalPrice() {
        BigDecimal totalPrice = new BigDecimal("0.0");
        for (int i = 0; i < shopCarts.size(); ++i) {
            ShopCart shopCart = shopCarts.get(i);
            if (shopCart.isChecked()) {
                totalPrice = totalPrice.add(new BigDecimal(String.valueOf(shopCart.getGoods_price())).multiply(BigDecimal.valueOf(shopCart.getGoods_num())));
            }
        }
        return totalPrice;
    }

    @Override
    public void onClick(View v) {
        // A click has already toggled the box, so it is set explicitly from isCheckedAll and the
        // new state is copied to every row.
        switch (v.getId()) {
            case R.id.allCheckBox:
                if (isCheckedAll) {
                    allCheckBox.setChecked(false);
                    isCheckedAll = false;
                    setCheckAll(false);
                    updateTotalPrice();
                } else {
                    allCheckBox.setChecked(true);
                    isCheckedAll = true;
                    setCheckAll(true);
                    updateTotalPrice();
                }
                break;
            case R.id.checkoutText:
                // None checked shows a prompt; otherwise a new list of the checked rows, in list
                // order, is passed to PlaceOrderActivity.
                if (getSelected().size() == 0) {
                    ToastUtil.showToast(getString(R.string.please_choice_goods_that_you_will_buy));
                } else {
                    startActivity(PlaceOrderActivity.buildIntent(getActivity(), getSelected()));
                }
                break;
        }
    }

    private void setCheckAll(boolean isCheck) {
        for (int i = 0; i < shopCarts.size(); ++i) {
            ShopCart shopCart = shopCarts.get(i);
            shopCart.setChecked(isCheck);
        }
        // Redraws every row so their checkboxes match the new state.
        cartAdapter.notifyDataSetChanged();
    }

    private boolean isCheckAll() {
        // An empty cart counts as not all checked, so select-all stays off.
        if (shopCarts.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < shopCarts.size(); ++i) {
                ShopCart shopCart = shopCarts.get(i);
                if (!shopCart.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set outside this fragment and cleared by getCartSuccess or getCartFailure.
        if (AsyncManager.getInstance().getUpdateCart()) {
            shopCarts.clear();
            cartAdapter.notifyDataSetChanged();
            presenter.getCartList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "");
        }
    }

    private ArrayList<ShopCart> getSelected() {
        // Returns a new list holding the same ShopCart objects, in cart order.
        ArrayList<ShopCart> selected = new ArrayList<>();
        for (int i = 0; i < shopCarts.size(); ++i) {
            ShopCart shopCart = shopCarts.get(i);
            if (shopCart.isChecked()) {
                selected.add(shopCart);
            }
        }
        return selected;
    }
}
