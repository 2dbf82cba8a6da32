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
         * memberId is a String and type an int. The result is a plain list with no BaseBeen wrapper.
         */
        void doGetOrderList(String storeId, String memberId, int type, BaseCallback<ArrayList<OrderInfo>> callback);

        /**
         * type travels with the order id through the Model, but the View's success and failure
         * methods get no type back.
         */
        void doDeleteOrder(String orderId, int type, BaseCallback callback);

        void doConfirmReceipt(String orderId, int type, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void getOrderList(String storeId, String memberId, int type);

        void deleteOrder(String orderId, int type);

        void confirmReceipt(String orderId, int type);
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
