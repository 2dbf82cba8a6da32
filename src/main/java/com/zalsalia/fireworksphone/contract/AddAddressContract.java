package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.Area;

import java.util.ArrayList;

/**
 * Contract for the add and edit address screen. Areas load in three steps: provinces, then cities
 * for a province id, then zones for a city id.
 */
public interface AddAddressContract {

    interface Model extends BaseModel {
        void doAdd(String uid, String address, int provinceId, int cityId, int zoneId, String addressDetail, String mobile, String name, String isDefault, BaseCallback callback);

        void doUpdate(int addressId, String uid, String address, int provinceId, int cityId, int zoneId, String addressDetail, String mobile, String name, String isDefault, BaseCallback callback);

        void doGetProvinceList(BaseCallback<ArrayList<Area>> callback);

        void doGetCityList(int mProvinceId, BaseCallback<ArrayList<Area>> callback);

        void doGetZoneList(int mCityId, BaseCallback<ArrayList<Area>> callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes name before mobile, while Model.doAdd takes mobile before name, so a presenter
         * must swap the two when forwarding.
         */
        void addAddress(String uid, String address, int provinceId, int cityId, int zoneId, String addressDetail, String name, String mobile, String isDefault);

        /**
         * Has the same name and mobile swap against Model.doUpdate as addAddress has against
         * doAdd.
         */
        void updateAddress(int id, String uid, String address, int provinceId, int cityId, int zoneId, String addressDetail, String name, String mobile, String isDefault);

        void getProvinceList();

        void getCityList(int mProvinceId);

        void getZoneList(int mCityId);
    }

    interface View extends BaseView {
        void addSuccess();

        void addFailure(String erroMsg);

        void updateSuccess();

        void updateFailure(String erroMsg);

        void getProvinceSuccess(ArrayList<Area> list);

        void getProvinceFailure(String erroMsg);

        void getCitySuccess(ArrayList<Area> list);

        void getCityFailure(String erroMsg);

        void getZoneSuccess(ArrayList<Area> list);

        void getZoneFailure(String erroMsg);
    }
}
