/*
 * Lists the orders of one status, fetched through the presenter, and lets the user confirm receipt
 * of an order. newInstance stores the status in the argument bundle. onViewCreated reads it back,
 * binds the adapter to the shared orderInfos list, shows the loading dialog and requests the
 * orders. The presenter answers through the getOrder and confirmReceipt callbacks. A confirmed
 * order is removed locally, and the hosting OrderListActivity is told to reload its other lists.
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

public class WaitingReceiptFragment extends BaseFragment implements OrderListContract.View, OrderListAdapter.OrderListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter gets this same list instance, so every refresh clears and refills it in place
     * instead of assigning a new list.
     */
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    private OrderListAdapter orderListAdapter;

    private int status;
    private OrderListContract.Presenter presenter;
    /**
     * Index of the row whose confirmation is pending; confirmReceipt sets it and
     * confirmReceiptSuccess removes that row.
     */
    private int currentPosition = 0;

    /**
     * The status travels in the argument bundle under the key "status", which onViewCreated reads,
     * so the fragment must be created through this method.
     */
    public static WaitingReceiptFragment newInstance(int status) {
        WaitingReceiptFragment fragment = new WaitingReceiptFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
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
        // Pull-to-refresh is disabled, so the list changes only on creation, on reload() or after
        // a confirmation.
        refreshLayout.setEnabled(false);
        status = getArguments().getInt("status");
        orderListAdapter = new OrderListAdapter(getContext(), orderInfos, this);
        recyclerView.setAdapter(orderListAdapter);
        // The dialog shown here is dismissed by whichever of getOrderSuccess or getOrderFailure
        // the presenter calls.
        LoadingDialogFragment.staticShow(getFragmentManager(), false);
        presenter = new OrderListPresenter(this);
        // The member id is joined with an empty string to pass it as a String, while the store id
        // is passed as the account returns it.
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }

    @Override
    public void getOrderSuccess(ArrayList<OrderInfo> orders) {
        LoadingDialogFragment.staticDismiss();
        // Clearing before addAll replaces the old rows instead of appending, so reload() cannot
        // duplicate orders.
        orderInfos.clear();
        orderInfos.addAll(orders);
        orderListAdapter.notifyDataSetChanged();
        // The empty view is attached after the data change, so it reflects the refilled list.
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void getOrderFailure(String reason) {
        // A failed fetch empties the list so the empty view shows instead of stale orders; the
        // reason is not displayed.
        orderInfos.clear();
        orderListAdapter.notifyDataSetChanged();
        LoadingDialogFragment.staticDismiss();
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void deleteOrderSuccess() {

    }

    @Override
    public void deleteOrderFailure(String reason) {

    }

    @Override
    public void confirmReceiptSuccess() {
        LoadingDialogFragment.staticDismiss();
        // Removes by the stored index. For example, confirming row 2 of 5 leaves 4 rows, and the
        // old row 3 is now at index 2.
        orderInfos.remove(currentPosition);
        // After the local update, the activity reloads its all and completed lists so they pick up
        // the changed order.
        orderListAdapter.notifyDataSetChanged();
        ((OrderListActivity) getActivity()).reloadAll();
        ((OrderListActivity) getActivity()).reloadCompleted();
    }

    @Override
    public void confirmReceiptFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void deleteOrder(final int position, final int type) {

    }

    @Override
    public void modifyOrder(int position) {

    }

    @Override
    public void confirmReceipt(final int position, final int type) {
        // Stored before the dialog opens because the success callback receives no position.
        currentPosition = position;
        ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_confirm_receipt), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getFragmentManager(), false);
                // The order id is read at the moment the user confirms, and type is forwarded
                // unchanged to the presenter.
                presenter.confirmReceipt(orderInfos.get(position).getOrder_id(), type);
            }

            @Override
            public void handlerNegative() {

            }
        });
    }

    /**
     * Repeats the initial request with the same store, member and status but shows no loading
     * dialog. Results still arrive through getOrderSuccess or getOrderFailure.
     */
    public void reload() {
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }
}
