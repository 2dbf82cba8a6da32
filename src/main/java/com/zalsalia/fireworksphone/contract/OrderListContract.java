package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.OrderInfo;

import java.util.ArrayList;

public interface OrderListContract {

    interface Model extends BaseModel {
        /**
         * status is a String and page an int. The result is a plain list with no BaseBeen wrapper.
         */
        void doGetOrderList(String uid, String status, int page, BaseCallback<ArrayList<OrderInfo>> callback);

        /**
         * position travels with the order id through the Model, but the View's success and failure
         * methods get no position back.
         */
        void doDeleteOrder(String orderId, int position, BaseCallback callback);

        void doConfirmReceipt(String orderId, int position, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void getOrderList(String uid, String status, int page);

        void deleteOrder(String orderId, int position);

        void confirmReceipt(String orderId, int position);
    }

    interface View extends BaseView {
        void getOrderSuccess(ArrayList<OrderInfo> list);

        void getOrderFailure(String errorMsg);

        void confirmReceiptSuccess();

        void confirmReceiptFailure(String errorMsg);

        void deleteOrderSuccess();

        void deleteOrderFailure(String errorMsg);
    }

}
