/*
 * Declares the interfaces for submitting an order and loading addresses for it. Goods go to
 * doSubmitOrder as an org.json JSONArray, with memberId and addressId as ints and storeId as a
 * String. The address query yields ArrayList<AddressInfo>, but getDefaultAddressSuccess takes a
 * single AddressInfo, so one entry has to be taken from the list first.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.AddressInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public interface PlaceOrderContract {

    interface Model extends BaseModel {
        void doSubmitOrder(String storeId, int memberId, int addressId, JSONArray goodsJson, BaseCallback callback);
        void doGetAddressList(int uid, BaseCallback<ArrayList<AddressInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void submitOrder(String storeId, int memberId, int addressId, JSONArray goodsJson);
        void getAddressList(int uid);
    }

    interface View extends BaseView {
        void submitSuccess();
        void submitFailure(String errorMsg);
        void getDefaultAddressSuccess(AddressInfo bean);
    }

}
