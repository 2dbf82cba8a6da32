/*
 * Shows the orders of one status, chosen when the fragment is created, for the signed-in user's
 * store and member ids. onViewCreated starts the load through OrderListPresenter, which answers
 * through the View callbacks that replace the shared orderInfos list the adapter draws from.
 * Delete and confirm-receipt start from adapter rows, ask for confirmation, then call the
 * presenter. Each action stores its row in currentPosition so the success callback knows which row
 * to remove. The host must be an OrderListActivity, since success callbacks cast to it to reload
 * sibling lists, and dialogs need it to be a BaseActivity.
 */
package com.zalsalia.fireworksphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.BaseActivity;
import com.zalsalia.fireworksphone.activity.OrderListActivity;
import com.zalsalia.fireworksphone.adapter.OrderListAdapter;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.contract.OrderListContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.OrderListPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 全部订单
 */

public class AllOrderFragment extends BaseFragment implements OrderListContract.View, OrderListAdapter.OrderListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private OrderListAdapter orderListAdapter;
    /**
     * The adapter is given this list object, so callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();

    private OrderListContract.Presenter presenter;
    /**
     * Filter read from the arguments in onViewCreated and sent again with every load, including
     * reload().
     */
    private int status;

    /**
     * Row index stored by deleteOrder or confirmReceipt and read later by the matching success
     * callback.
     */
    private int currentPosition = 0;

    /**
     * Status goes into the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static AllOrderFragment newInstance(int status) {
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        allOrderFragment.setArguments(args);
        return allOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so lists load only in onViewCreated and reload().
        refreshLayout.setEnabled(false);
        // Expects creation through newInstance; getArguments() would otherwise be null here.
        status = getArguments().getInt("status");
        orderListAdapter = new OrderListAdapter(getContext(), orderInfos, this);
        recyclerView.setAdapter(orderListAdapter);

        // getOrderSuccess and getOrderFailure both dismiss this dialog.
        LoadingDialogFragment.staticShow(getFragmentManager(), false);
        presenter = new OrderListPresenter(this);
        // The member id is turned into a String by concatenating an empty string.
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }

    @Override
    public void getOrderSuccess(ArrayList<OrderInfo> orderInfosCallback) {
        LoadingDialogFragment.staticDismiss();
        orderInfos.clear();
        orderInfos.addAll(orderInfosCallback);
        orderListAdapter.notifyDataSetChanged();
        // The empty view is attached only once a result arrives.
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void getOrderFailure(String reason) {
        // On failure the list is emptied so no earlier orders stay visible; the reason is not
        // shown.
        orderInfos.clear();
        orderListAdapter.notifyDataSetChanged();
        LoadingDialogFragment.staticDismiss();
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void deleteOrderSuccess() {
        LoadingDialogFragment.staticDismiss();
        // Removes the row stored by deleteOrder: deleting row 2 sets currentPosition to 2, and row
        // 2 is removed here once the server confirms.
        orderInfos.remove(currentPosition);
        // After removal the host activity reloads its waiting-review and completed lists.
        orderListAdapter.notifyDataSetChanged();
        ((OrderListActivity) getActivity()).reloadWaitingReview();
        ((OrderListActivity) getActivity()).reloadCompleted();
    }

    @Override
    public void deleteOrderFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void confirmReceiptSuccess() {
        LoadingDialogFragment.staticDismiss();
        orderInfos.remove(currentPosition);
        // After removal the host activity reloads its waiting-receipt and completed lists.
        orderListAdapter.notifyDataSetChanged();
        ((OrderListActivity) getActivity()).reloadWaitingReceipt();
        ((OrderListActivity) getActivity()).reloadCompleted();
    }

    @Override
    public void confirmReceiptFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void deleteOrder(final int position, final int type) {
        // Stored before the dialog opens; the confirm handler reads the order id from the position
        // captured by the closure.
        currentPosition = position;
        ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_delete_this_order), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getFragmentManager(), false);
                presenter.deleteOrder(orderInfos.get(position).getOrder_id(), type);
            }

            @Override
            public void handlerNegative() {

            }
        });


    }

    @Override
    public void modifyOrder(int position) {

    }

    @Override
    public void confirmReceipt(final int position, final int type) {
        // Same pattern as deleteOrder, but sends a confirm-receipt request with the order id and
        // type.
        currentPosition = position;
        ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_confirm_receipt), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getFragmentManager(), false);
                presenter.confirmReceipt(orderInfos.get(position).getOrder_id(), type);
            }

            @Override
            public void handlerNegative() {

            }
        });
    }

    /**
     * Fetches the same status again without showing the loading dialog; the success or failure
     * callback replaces the list.
     */
    public void reload() {
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }
}
