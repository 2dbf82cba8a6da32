/*
 * Bridges the address edit screen to its model. Each method starts one model request and hands the
 * outcome to the matching success or failure method of the view. Province, city and zone lists are
 * loaded as successive steps, each keyed by the id chosen in the step before, and their ids then
 * feed addAddress or updateAddress.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.Area;
import com.zalsalia.fireworksphone.contract.AddAddressContract;
import com.zalsalia.fireworksphone.model.AddAddressModel;

import java.util.ArrayList;

public class AddAddressPresenter implements AddAddressContract.Presenter {

    private AddAddressContract.View view;
    private AddAddressContract.Model model;

    /**
     * The presenter builds its own model, so every instance gets a fresh AddAddressModel.
     */
    public AddAddressPresenter(AddAddressContract.View view) {
        this.view = view;
        model = new AddAddressModel();
    }

    @Override
    public void getProvinceList() {
        // In each callback, super runs the base callback's handling before the view is notified.
        model.doGetProvinceList(new BaseCallback<ArrayList<Area>>() {
            @Override
            public void success(ArrayList<Area> data) {
                super.success(data);
                view.getProvinceSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getProvinceFailure(reason);
            }
        });
    }

    @Override
    public void getCityList(int province_id) {
        // Pass the province id from the list returned by getProvinceList; the result fills the
        // city choice.
        model.doGetCityList(province_id, new BaseCallback<ArrayList<Area>>() {
            @Override
            public void success(ArrayList<Area> data) {
                super.success(data);
                view.getCitySuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getCityFailure(reason);
            }
        });
    }

    @Override
    public void getZoneList(int city_id) {
        // Takes a city id from getCitySuccess, so cities must be loaded first.
        model.doGetZoneList(city_id, new BaseCallback<ArrayList<Area>>() {
            @Override
            public void success(ArrayList<Area> data) {
                super.success(data);
                view.getZoneSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getZoneFailure(reason);
            }
        });
    }

    @Override
    public void addAddress(String member_id, String true_name, int provin_id, int city_id, int area_id, String area_info, String address, String mob_phone, String is_default) {
        // The raw BaseCallback ignores the payload; the view learns only that the add succeeded.
        model.doAdd(member_id, true_name, provin_id, city_id, area_id, area_info, address, mob_phone, is_default, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.addSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.addFailure(reason);
            }
        });
    }

    @Override
    public void updateAddress(int address_id, String member_id, String true_name, int provin_id, int city_id, int area_id, String area_info, String address, String mob_phone, String is_default) {
        // Sends the same fields as addAddress together with the id of the address being edited.
        model.doUpdate(address_id, member_id, true_name, provin_id, city_id, area_id, area_info, address, mob_phone, is_default, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.updateSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.updateFailure(reason);
            }
        });
    }
}
