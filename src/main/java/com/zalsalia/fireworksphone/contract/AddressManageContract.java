/*
 * Declares the interfaces for listing and deleting a user's addresses. The list query takes an int
 * uid and yields ArrayList<AddressInfo>, the type getAddressSuccess receives. Deletion goes by
 * address id and uses a raw BaseCallback, so deleteSuccess takes no arguments.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.AddressInfo;

import java.util.ArrayList;

public interface AddressManageContract {

    interface Model extends BaseModel {
        void doGetAddressList(int uid, BaseCallback<ArrayList<AddressInfo>> callback);

        void doDelete(int addressId, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void getAddressList(int uid);

        void deleteAddress(int addressId);
    }

    interface View extends BaseView {
        void getAddressSuccess(ArrayList<AddressInfo> list);

        void getAddressFailure(String errorMsg);

        void deleteSuccess();

        void deleteFailure(String errorMsg);
    }

}
