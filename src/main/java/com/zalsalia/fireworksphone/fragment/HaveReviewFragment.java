/*
 * Shows the orders for one status, fetched through the presenter for the logged-in account's store
 * and member, and redraws the adapter when a result arrives. newInstance stores the status in the
 * argument bundle. onViewCreated reads it back, binds the adapter to the orderInfos list, shows a
 * loading dialog and sends the first request. Both the success and the failure callback dismiss
 * that dialog and refill orderInfos in place. reload repeats the request with the same status, so
 * it needs the presenter that onViewCreated creates.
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
import com.zalsalia.fireworksphone.adapter.OrderListAdapter;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.contract.OrderListContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.OrderListPresenter;

import java.util.ArrayList;

public class HaveReviewFragment extends BaseFragment implements OrderListContract.View, OrderListAdapter.OrderListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private int status;

    /**
     * Handed to the adapter once at creation, then cleared and refilled by the callbacks rather
     * than replaced by a new list.
     */
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    private OrderListAdapter orderListAdapter;

    private OrderListContract.Presenter presenter;

    /**
     * The status travels in the argument bundle, so onViewCreated can read it back after the
     * fragment is created.
     */
    public static HaveReviewFragment newInstance(int status) {

        HaveReviewFragment fragment = new HaveReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);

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

        // Pull-to-refresh is switched off, so new data comes only from the first load or from
        // reload.
        refreshLayout.setEnabled(false);

        // The fragment must be built through newInstance, because without arguments getArguments()
        // returns null.
        status = getArguments().getInt("status");

        orderListAdapter = new OrderListAdapter(getContext(), orderInfos, this);
        recyclerView.setAdapter(orderListAdapter);

        // Passing false makes the dialog non-cancelable by the back key, so it stays up until one
        // of the callbacks dismisses it.
        LoadingDialogFragment.staticShow(getFragmentManager(), false);
        presenter = new OrderListPresenter(this);
        // The member id is joined with an empty string so that it is sent as text.
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }


    @Override
    public void getOrderSuccess(ArrayList<OrderInfo> orders) {
        LoadingDialogFragment.staticDismiss();
        orderInfos.clear();
        orderInfos.addAll(orders);
        orderListAdapter.notifyDataSetChanged();
        // The empty view is attached in both callbacks once a response has come back.
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void getOrderFailure(String reason) {
        // On failure the list is emptied, so orders from an earlier load are no longer shown.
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

    }

    @Override
    public void confirmReceiptFailure(String reason) {

    }

    @Override
    public void deleteOrder(int position, int type) {

    }

    @Override
    public void modifyOrder(int position) {

    }

    @Override
    public void confirmReceipt(int position, int type) {

    }

    /**
     * Unlike the first load, no loading dialog is shown here, and presenter is null until
     * onViewCreated has run.
     */
    public void reload() {
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", status);
    }
}
