/*
 * Backs the order list screen: loading orders of a given type, deleting an order and confirming
 * receipt. Each outcome goes to the matching view method.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.contract.OrderListContract;
import com.zalsalia.fireworksphone.model.OrderListModel;

import java.util.ArrayList;

public class OrderListPresenter implements OrderListContract.Presenter {

    private OrderListContract.View view;
    private OrderListContract.Model model;

    public OrderListPresenter(OrderListContract.View view) {
        this.view = view;
        model = new OrderListModel();
    }

    @Override
    public void getOrderList(String store_id, String member_id, int type) {
        // type is passed through, so the same presenter serves every order tab.
        model.doGetOrderList(store_id, member_id, type, new BaseCallback<ArrayList<OrderInfo>>() {
            @Override
            public void success(ArrayList<OrderInfo> data) {
                super.success(data);
                view.getOrderSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getOrderFailure(reason);
            }
        });
    }

    @Override
    public void deleteOrder(String order_id, int type) {
        // Only success is reported; the view decides whether to reload the list.
        model.doDeleteOrder(order_id, type, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.deleteOrderSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.deleteOrderFailure(reason);
            }
        });
    }

    @Override
    public void confirmReceipt(String order_id, int type) {
        // Takes the same order id and type as deleteOrder and reports back to the view in the same
        // way.
        model.doConfirmReceipt(order_id, type, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.confirmReceiptSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.confirmReceiptFailure(reason);
            }
        });
    }
}
