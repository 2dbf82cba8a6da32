/*
 * Loads a member's saved addresses and deletes single entries, passing each model outcome to the
 * matching view method.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.contract.AddressManageContract;
import com.zalsalia.fireworksphone.model.AddressManageModel;

import java.util.ArrayList;

public class AddressManagePresenter implements AddressManageContract.Presenter {

    private AddressManageContract.View view;
    private AddressManageContract.Model model;

    public AddressManagePresenter(AddressManageContract.View view) {
        this.view = view;
        model = new AddressManageModel();
    }

    @Override
    public void getAddressList(int member_id) {
        // The list reaches the view as returned, with no filtering or ordering here.
        model.doGetAddressList(member_id, new BaseCallback<ArrayList<AddressInfo>>() {
            @Override
            public void success(ArrayList<AddressInfo> data) {
                super.success(data);
                view.getAddressSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getAddressFailure(reason);
            }
        });
    }

    @Override
    public void deleteAddress(int address_id) {
        // Only success or the failure reason reaches the view; nothing here reloads the list, so
        // any refresh after a delete is up to the view.
        model.doDelete(address_id, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.deleteSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.deleteFailure(reason);
            }
        });
    }
}
