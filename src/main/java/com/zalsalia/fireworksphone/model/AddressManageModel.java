/*
 * Fetches a member's address list and deletes addresses through the remote API, reporting to a
 * BaseCallback on the Android main thread. doGetAddressList registers its observer with
 * RxApiManager under a key built from the current time in milliseconds, and removes that key when
 * a response or an exception arrives; doDelete keeps no reference to its observer. Both send a
 * successful OldApiResp to success, a rejected one to failure with the server message, and an
 * exception to error.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.AddressManageContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;
import com.zalsalia.fireworksphone.network.RxApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AddressManageModel implements AddressManageContract.Model {
    @Override
    public void doGetAddressList(int member_id, final BaseCallback<ArrayList<AddressInfo>> baseCallback) {
        // The key is the millisecond clock as a decimal string, so 1234 becomes "1234"; it is
        // final so the anonymous observer can read it, and two calls in the same millisecond
        // produce the same key.
        final String timeStamp = "" + System.currentTimeMillis();
        DisposableObserver<OldApiResp<ArrayList<AddressInfo>>> disposable = new DisposableObserver<OldApiResp<ArrayList<AddressInfo>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<AddressInfo>> response) {
                if(response.isSuccess()){
                    // The entry is removed before the callback in every branch, so it is gone
                    // whether the server accepts or rejects the request, or it fails.
                    RxApiManager.get().remove(timeStamp);
                    baseCallback.success(response.data);
                }else{
                    RxApiManager.get().remove(timeStamp);
                    baseCallback.failure(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                RxApiManager.get().remove(timeStamp);
                baseCallback.error("");
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkHelper.getAPIService().getAddressList(member_id).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposable);
        // Registration comes after subscribe; because the callbacks are posted to the main thread,
        // a call made on the main thread always finishes this add before the observer can run its
        // remove.
        RxApiManager.get().add(timeStamp, disposable);
    }

    @Override
    public void doDelete(int address_id, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService().deleteAddress(address_id).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp oldApiResp) {
                if(oldApiResp.isSuccess()){
                    // As in the other write calls, the response data is ignored and success gets
                    // an empty string.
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
