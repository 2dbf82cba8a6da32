/*
 * Declares the Model, Presenter and View interfaces for adding or editing a delivery address and
 * for the region pickers that feed it. Each Presenter method takes the same arguments as the Model
 * method for the same job, minus the BaseCallback, and each Model call has a matching success and
 * failure method on the View. Province, city and zone lists all arrive as ArrayList<Area>, and the
 * View's success methods take that same type. The city query takes a province id and the zone
 * query takes a city id, so each level needs the id chosen one level above.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.Area;

import java.util.ArrayList;

public interface AddAddressContract {

    interface Model extends BaseModel {
        void doAdd(String uid, String name, int provinceId, int cityId, int zoneId, String areaInfo, String address, String mobile, String isDefault, BaseCallback callback);

        /**
         * Takes the same fields as doAdd, with the address id in front. Its BaseCallback is raw
         * and carries no typed result, and updateSuccess on the View takes no arguments.
         */
        void doUpdate(int addressId, String uid, String name, int provinceId, int cityId, int zoneId, String areaInfo, String address, String mobile, String isDefault, BaseCallback callback);

        void doGetProvinceList(BaseCallback<ArrayList<Area>> callback);

        void doGetCityList(int mProvinceId, BaseCallback<ArrayList<Area>> callback);

        void doGetZoneList(int mCityId, BaseCallback<ArrayList<Area>> callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes name and mobile in the same places as Model.doAdd, so a presenter forwards them
         * unchanged.
         */
        void addAddress(String uid, String name, int provinceId, int cityId, int zoneId, String areaInfo, String address, String mobile, String isDefault);

        /**
         * Matches Model.doUpdate in the same way as addAddress matches
         * doAdd.
         */
        void updateAddress(int id, String uid, String name, int provinceId, int cityId, int zoneId, String areaInfo, String address, String mobile, String isDefault);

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
