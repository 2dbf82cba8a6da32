/*
 * Lists the orders of one status, passed through newInstance's "status" argument, for the current
 * store and member, with pull-to-refresh turned off. The list loads once when the view is created,
 * behind a loading dialog, and again on each reload(). Every result replaces the whole list, and a
 * failure empties it. A delete goes from the adapter's deleteOrder callback through a confirm
 * dialog to the presenter; on success the saved row is removed and the hosting OrderListActivity
 * is asked to reload all its lists.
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

public class CompletedFragment extends BaseFragment implements OrderListContract.View, OrderListAdapter.OrderListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter orderListAdapter;
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    private int status;
    private OrderListContract.Presenter presenter;
    /**
     * Row of the order being deleted. It is saved when a delete starts and removed on success.
     */
    private int currentPosition = 0;

    public static CompletedFragment newInstance(int status) {
        CompletedFragment myFragment = new CompletedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        myFragment.setArguments(bundle);
        return myFragment;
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
        refreshLayout.setEnabled(false);
        // Needs the arguments set by newInstance; the status is read once here.
        status = getArguments().getInt("status");
        orderListAdapter = new OrderListAdapter(getContext(), orderInfos, this);
        recyclerView.setAdapter(orderListAdapter);
        // The dialog is dismissed in both list callbacks.
        LoadingDialogFragment.staticShow(getFragmentManager(), false);
        presenter = new OrderListPresenter(this);
        // The member id is turned into a String by adding "".
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id()+"", status);
    }



    @Override
    public void getOrderSuccess(ArrayList<OrderInfo> orders) {
        LoadingDialogFragment.staticDismiss();
        orderInfos.clear();
        orderInfos.addAll(orders);
        orderListAdapter.notifyDataSetChanged();
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void getOrderFailure(String reason) {
        // A failed load shows an empty list rather than the previous orders.
        orderInfos.clear();
        orderListAdapter.notifyDataSetChanged();
        LoadingDialogFragment.staticDismiss();
        orderListAdapter.setEmptyView(findViewById(R.id.emptyView));
    }


    @Override
    public void deleteOrderSuccess() {
        LoadingDialogFragment.staticDismiss();
        // Removes the row saved in deleteOrder. The host must be an OrderListActivity for
        // reloadAll to be reached.
        orderInfos.remove(currentPosition);
        orderListAdapter.notifyDataSetChanged();
        ((OrderListActivity) getActivity()).reloadAll();
    }

    @Override
    public void deleteOrderFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void confirmReceiptSuccess() {

    }

    @Override
    public void confirmReceiptFailure(String reason) {

    }

    @Override
    public void deleteOrder(final int position,final int type) {
        currentPosition = position;
        ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_delete_this_order), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
            @Override
            public void handlerPositive() {
                LoadingDialogFragment.staticShow(getFragmentManager(), false);
                // The order id is read from the list when the user confirms.
                presenter.deleteOrder(orderInfos.get(position).getOrder_id(),type);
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
    public void confirmReceipt(int position, int type) {

    }

    /**
     * Asks again for the same store, member and status, without showing the loading dialog. The
     * result replaces the list in getOrderSuccess.
     */
    public void reload() {
        presenter.getOrderList(AccountManager.getInstance().getUserInfo().getStore_id(), AccountManager.getInstance().getUserInfo().getMember_id()+"", status);
    }
}
