/*
 * Gathers what order submission needs: a member's saved addresses and the call that submits an
 * order. Both requests run on the io scheduler and report to a BaseCallback on the Android main
 * thread, sending a successful OldApiResp to success, a rejected one to failure with its message,
 * and an exception to error. This address fetch does not register with RxApiManager, unlike the
 * same request in AddressManageModel.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.PlaceOrderContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;

public class PlaceOrderModel implements PlaceOrderContract.Model {
    @Override
    public void doGetAddressList(int member_id, final BaseCallback<ArrayList<AddressInfo>> baseCallback) {
        NetworkHelper.getAPIService().getAddressList(member_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<ArrayList<AddressInfo>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<AddressInfo>> response) {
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
    public void doSubmitOrder(String store_id, int member_id, int address_id, JSONArray goodsJson, final BaseCallback baseCallback) {
        // goodsJson is handed over as a JSONArray without being read here, so an empty array is
        // sent as it is; a successful submit gives success an empty string, not any data from the
        // response.
        NetworkHelper.getAPIService().submitOrder(store_id, member_id, address_id, goodsJson).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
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
