/*
 * Asks the server for version information and delivers the decoded CheckVersion payload to the
 * callback. The request runs on RxJava's IO scheduler and results arrive on the Android main
 * thread.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.SettingContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SettingModel implements SettingContract.Model {
    @Override
    public void doCheck(final BaseCallback<CheckVersion> baseCallback) {
        // The API call takes a fixed string argument rather than anything passed in, so every
        // check sends the same value.
        NetworkHelper.getAPIService()
                .checkVersion("android_phone_cc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<CheckVersion>>() {
                    @Override
                    public void onNext(OldApiResp<CheckVersion> response) {
                        // A successful reply yields its CheckVersion data; otherwise failure gets
                        // the server message.
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception becomes an error call with an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
