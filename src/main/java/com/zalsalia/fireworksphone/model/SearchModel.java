/*
 * Runs a paged keyword search for a store's goods through the shared API service and hands the
 * outcome to a callback. The request runs on RxJava's IO scheduler and the reply is observed on
 * the Android main thread, so callback code may touch the UI.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.SearchContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SearchModel implements SearchContract.Model {
    @Override
    public void doSearch(String store_id, int page, int pagesize, int order, String keyword, final BaseCallback<BaseBeen<GoodsInfo>> baseCallback) {
        NetworkHelper.getAPIService()
                .search(store_id,page,pagesize,order,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<BaseBeen<GoodsInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<BaseBeen<GoodsInfo>> response) {
                        // A reply marked unsuccessful sends the server's message to failure; only
                        // a successful one passes its data payload to success.
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing exceptions land here; the Throwable is dropped and
                        // error gets an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
