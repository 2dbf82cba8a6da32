/*
 * Logs a user in with two chained requests: the login call returns a UserInfo, and only after it
 * succeeds does a second call fetch the store info for that user's store id. The store name and
 * phone from the second response are written into the same UserInfo, which then goes to success,
 * so the caller gets one combined object on the Android main thread. A rejection in either step
 * reports failure, an exception in either step reports error, and the second request never starts
 * if login fails.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.contract.LoginContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginModel implements LoginContract.Model {
    @Override
    public void doLoginByPassword(final String username, final String password, final BaseCallback callback) {
        NetworkHelper.getAPIService().login(username, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<UserInfo>>() {
            @Override
            public void onNext(OldApiResp<UserInfo> resp) {
                if(resp.isSuccess()){
                    doGetAllStoreInfo(resp.data, callback);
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

    /**
     * Public but not part of the contract; it changes the UserInfo it is given in place and needs
     * it non-null, because getStore_id is called before any request starts.
     */
    public void doGetAllStoreInfo(final UserInfo userInfo, final BaseCallback callback){
        NetworkHelper.getAPIService().getStoreAllInfo(userInfo.getStore_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<StoreAllInfo>>() {
            @Override
            public void onNext(OldApiResp<StoreAllInfo> resp) {
                if(resp.isSuccess()){
                    StoreAllInfo storeAllInfo = resp.data;
                    userInfo.setStore_name(storeAllInfo.getStore_name());
                    userInfo.setContacts_phone(storeAllInfo.getStore_phone());
                    callback.success(userInfo);
                }else{
                    callback.failure("");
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
