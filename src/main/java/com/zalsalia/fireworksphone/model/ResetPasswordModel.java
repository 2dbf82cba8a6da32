/*
 * Runs a code-verification flow for resetting a password: doSend asks the API to send an SMS to a
 * phone number and returns the member id from the response, and doCheck sends a member id together
 * with the entered code. Both requests run on the io scheduler with callbacks on the Android main
 * thread. Each sends success, a rejected response with its message, or an exception to the
 * matching BaseCallback method.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.SMS;
import com.zalsalia.fireworksphone.contract.ResetPasswordContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ResetPasswordModel implements ResetPasswordContract.Model {
    @Override
    public void doSend(String phone, final BaseCallback<Integer> callback) {

        NetworkHelper.getAPIService().sendSMS(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<SMS>>() {
            @Override
            public void onNext(OldApiResp<SMS> resp) {
                if(resp.isSuccess()){
                    // Only the member id is taken from the SMS payload, and it is the int doCheck
                    // expects as memberId; resp.data must be non-null on success, since
                    // getMember_id is called on it directly.
                    callback.success(resp.data.getMember_id());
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

    @Override
    public void doCheck(int memberId, String code, final BaseCallback callback) {
        NetworkHelper.getAPIService().checkCode(memberId, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp resp) {
                if(resp.isSuccess()){
                    // The check response carries no data that is read, so success receives an
                    // empty string to mark the code as accepted.
                    callback.success("");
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
