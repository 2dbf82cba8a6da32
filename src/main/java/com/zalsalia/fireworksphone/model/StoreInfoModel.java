/*
 * Fetches four kinds of store data: the basic store record, a combined store info object, a custom
 * layout list and a recommended goods page. Each is a separate RxJava request run on the IO
 * scheduler and observed on the Android main thread. The methods share no fields, and the
 * recommendation request alone takes its store id from the signed-in account held by
 * AccountManager instead of a parameter. Exceptions go to error with an empty string; non-success
 * replies go to failure with an empty string, except for the recommendation list, which forwards
 * the server message.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;
import com.zalsalia.fireworksphone.contract.StoreInfoContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StoreInfoModel implements StoreInfoContract.Model {
    /**
     * The server returns a list of store records; only the first element is handed to the
     * callback, typed as a single StoreInfo.
     */
    @Override
    public void doGetStoreInfo(String store_id, final BaseCallback<StoreInfo> baseCallback) {
        NetworkHelper.getAPIService()
                .getStoreInfo(store_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<ArrayList<StoreInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<ArrayList<StoreInfo>> response) {
                        if(response.isSuccess()){
                            baseCallback.success(response.data.get(0));
                        }else{
                            // The server's message is not forwarded; failure receives an empty
                            // string.
                            baseCallback.failure("");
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

    /**
     * The combined StoreAllInfo payload is passed through unchanged on success.
     */
    @Override
    public void doGetAllStoreInfo(String store_id, final BaseCallback<StoreAllInfo> baseCallback) {
        NetworkHelper.getAPIService()
                .getStoreAllInfo(store_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<StoreAllInfo>>() {
                    @Override
                    public void onNext(OldApiResp<StoreAllInfo> response) {
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure("");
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

    /**
     * Delivers the store's CustomLayoutInfo list as decoded from the reply, without the
     * first-element unwrapping that doGetStoreInfo applies.
     */
    @Override
    public void doGetLayout(String store_id, final BaseCallback<ArrayList<CustomLayoutInfo>> baseCallback) {
        NetworkHelper.getAPIService()
                .getCustomLayout(store_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<ArrayList<CustomLayoutInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<ArrayList<CustomLayoutInfo>> response) {
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure("");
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

    /**
     * The store id comes from AccountManager's current user info, so that user info has to be
     * available before this is called; the other arguments are the fixed values 1, 12 and 1.
     */
    @Override
    public void doGetRecommendList(final BaseCallback<BaseBeen<GoodsInfo>> baseCallback) {
        NetworkHelper.getAPIService()
                .getRecommendList(AccountManager.getInstance().getUserInfo().getStore_id(),1,12,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<BaseBeen<GoodsInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<BaseBeen<GoodsInfo>> response) {
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            // This method alone in the file forwards the server message on
                            // failure.
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in every method here, the exception itself is dropped and error gets
                        // an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
