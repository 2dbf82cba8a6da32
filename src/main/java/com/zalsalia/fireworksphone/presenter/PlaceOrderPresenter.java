/*
 * Supports checkout: finds the default shipping address and submits the order with the chosen
 * address id and goods list.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.contract.PlaceOrderContract;
import com.zalsalia.fireworksphone.model.PlaceOrderModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class PlaceOrderPresenter implements PlaceOrderContract.Presenter {

    private PlaceOrderContract.View view;
    private PlaceOrderContract.Model model;

    public PlaceOrderPresenter(PlaceOrderContract.View view) {
        this.view = view;
        model = new PlaceOrderModel();
    }

    @Override
    public void getAddressList(int member_id) {
        model.doGetAddressList(member_id, new BaseCallback<ArrayList<AddressInfo>>() {
            @Override
            public void success(ArrayList<AddressInfo> data) {
                super.success(data);
                // Only the first address is checked: if data is [{is_default:0},{is_default:1}],
                // the first entry fails the test and the view gets null, even though a later entry
                // has is_default 1.
                if (data.size() != 0) {
                    AddressInfo addressInfo = data.get(0);
                    if (addressInfo.getIs_default() == 1) {
                        view.getDefaultAddressSuccess(addressInfo);
                    } else {
                        view.getDefaultAddressSuccess(null);
                    }
                } else {
                    view.getDefaultAddressSuccess(null);
                }
            }

            @Override
            public void failure(String reason) {
                // A failed lookup is shown the same as having no default address, and
                // super.failure is not called.
                view.getDefaultAddressSuccess(null);
            }
        });
    }

    @Override
    public void submitOrder(String store_id, int member_id, int address_id, JSONArray goodsJson) {
        // goodsJson goes through as built by the caller, with no check here for an empty list or a
        // missing address id.
        model.doSubmitOrder(store_id, member_id, address_id, goodsJson, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.submitSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.submitFailure(reason);
            }
        });
    }
}
