/*
 * Sends a password reset for a member id to the server and reports the outcome to an untyped
 * callback. The call is made on RxJava's IO scheduler and observed on the Android main thread.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.SetNewPasswordContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SetNewPasswordModel implements SetNewPasswordContract.Model {
    @Override
    public void update(int member_id, String newPassword, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService()
                .resetPassword(member_id,newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp>() {
                    @Override
                    public void onNext(OldApiResp response) {
                        // Success forwards the raw data field, whatever the server put there; an
                        // unsuccessful reply forwards its message to failure.
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the request are not passed on; error receives an empty
                        // string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
