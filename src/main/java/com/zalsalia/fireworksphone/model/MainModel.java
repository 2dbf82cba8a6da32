/*
 * Asks the remote API for version information for a fixed client identifier and hands the
 * CheckVersion payload to a BaseCallback on the Android main thread. A successful response goes to
 * success, a rejected one to failure with its message, and an exception to error.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.MainContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MainModel implements MainContract.Model {
    @Override
    public void doCheck(final BaseCallback<CheckVersion> callback) {
        // The identifier is hard-coded, so every call sends the same value and callers cannot
        // choose another.
        NetworkHelper.getAPIService().checkVersion("android_phone_cc").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<CheckVersion>>() {
            @Override
            public void onNext(OldApiResp<CheckVersion> resp) {
                if(resp.isSuccess()){
                    callback.success(resp.data);
                }else{
                    callback.failure(resp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.error("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
