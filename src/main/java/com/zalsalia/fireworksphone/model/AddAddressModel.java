/*
 * Loads address-area lists and saves new or edited addresses by calling the remote API and
 * reporting back through a BaseCallback. Each method subscribes on the io scheduler and observes
 * on the Android main thread, so the request leaves the calling thread and every callback runs on
 * the main thread. Responses arrive as OldApiResp: isSuccess() selects success with the payload,
 * otherwise failure gets the server message, and an exception in the stream becomes error. The
 * three list methods all call getArea and differ only in the id they pass. No observer is kept, so
 * nothing here can cancel a request once it has started.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.Area;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.AddAddressContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AddAddressModel implements AddAddressContract.Model {
    @Override
    public void doGetProvinceList(final BaseCallback<ArrayList<Area>> baseCallback) {
        // Passes the literal 0 to getArea, where doGetCityList and doGetZoneList pass an id from
        // their caller; the response handling is the same in all three.
        NetworkHelper.getAPIService().getArea(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<ArrayList<Area>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<Area>> response) {
                // A response that parsed but reports no success still counts as an answer, so its
                // message goes to failure, which keeps server refusals apart from the error path
                // below.
                if(response.isSuccess()){
                    baseCallback.success(response.data);
                }else{
                    baseCallback.failure(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached when the Observable signals an exception instead of a response; the
                // Throwable is not passed on, so the callback learns only that the request did not
                // complete.
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void doGetCityList(int province_id, final BaseCallback<ArrayList<Area>> baseCallback) {
        // Same chain as doGetProvinceList but with province_id as the getArea argument, so the
        // list returned depends only on the id the caller supplies.
        NetworkHelper.getAPIService().getArea(province_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<ArrayList<Area>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<Area>> response) {
                if(response.isSuccess()){
                    baseCallback.success(response.data);
                }else{
                    baseCallback.failure(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void doGetZoneList(int city_id, final BaseCallback<ArrayList<Area>> baseCallback) {
        // Same chain again with city_id as the getArea argument; the callback receives the
        // response data as it came, with no filtering or sorting here.
        NetworkHelper.getAPIService().getArea(city_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<ArrayList<Area>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<Area>> response) {
                if(response.isSuccess()){
                    baseCallback.success(response.data);
                }else{
                    baseCallback.failure(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void doAdd(String member_id, String true_name, int provin_id, int city_id, int area_id, String area_info, String address, String mob_phone, String is_default, final BaseCallback baseCallback) {
        // Forwards all nine fields unchanged to addAddress; the ids are ints while is_default is a
        // String, so any conversion of those values has to happen before this call.
        NetworkHelper.getAPIService().addAddress(member_id, true_name, provin_id, city_id, area_id, area_info, address, mob_phone, is_default)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp oldApiResp) {
                if(oldApiResp.isSuccess()){
                    // The response is a raw OldApiResp and its data is never read, so success
                    // carries only an empty string as the signal that the save went through.
                    baseCallback.success("");
                }else{
                    baseCallback.failure(oldApiResp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void doUpdate(int address_id, String member_id, String true_name, int provin_id, int city_id, int area_id, String area_info, String address, String mob_phone, String is_default, final BaseCallback baseCallback) {
        // Same as doAdd plus address_id, which is passed first; apart from calling updateAddress,
        // the handling matches doAdd line for line.
        NetworkHelper.getAPIService().updateAddress(address_id, member_id, true_name, provin_id, city_id, area_id, area_info, address, mob_phone, is_default)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp oldApiResp) {
                if(oldApiResp.isSuccess()){
                    baseCallback.success("");
                }else{
                    baseCallback.failure(oldApiResp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
