/*
 * Changes a member's password by sending the old and new passwords to the server, and reports the
 * result to an untyped callback. The request runs on RxJava's IO scheduler and the reply is
 * handled on the Android main thread.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.UpdatePasswordContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UpdatePasswordModel implements UpdatePasswordContract.Model {
    @Override
    public void updatePaw(int member_id, String old_passwd, String new_passwd, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService()
                .updatePassword(member_id,old_passwd,new_passwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp>() {
                    @Override
                    public void onNext(OldApiResp response) {
                        // Success passes an empty string instead of the reply's data; an
                        // unsuccessful reply sends the server message to failure.
                        if(response.isSuccess()){
                            baseCallback.success("");
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions are dropped and error receives an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
