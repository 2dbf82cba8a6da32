/*
 * Loads a store's goods categories and pages of goods filtered by a category id, using the shared
 * API service. The requests run on RxJava's IO scheduler and replies are handled on the Android
 * main thread.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.StoreCategoryContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StoreCategoryModel implements StoreCategoryContract.Model {

    /**
     * Unlike the goods request, a non-success reply here goes to error with the server message
     * rather than to failure, so callers see it on the same path as a network exception.
     */
    @Override
    public void doGetCategory(String store_id, final BaseCallback<ArrayList<Category>> baseCallback) {
        NetworkHelper.getAPIService()
                .getCategoties(store_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<ArrayList<Category>>>() {
                    @Override
                    public void onNext(OldApiResp<ArrayList<Category>> response) {
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.error(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network exception also reaches error, but with an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The int category id is turned into a string by concatenation, e.g. stcId 12 becomes "12",
     * and the order argument is fixed at 0, so the caller cannot choose a sort order here.
     */
    @Override
    public void doGetAllGoods(String store_id, int page, int pagesize,  int stcId,final BaseCallback<BaseBeen<GoodsInfo>> baseCallback) {
        NetworkHelper.getAPIService()
                .getAllGoods(store_id, page,pagesize, 0,stcId+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<BaseBeen<GoodsInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<BaseBeen<GoodsInfo>> response) {
                        // A non-success reply goes to failure with the server message.
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; error gets an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
