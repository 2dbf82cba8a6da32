/*
 * Fetches a page of a store's goods in the caller's order and hands the paged result to the
 * callback, issuing the same getAllGoods call with the same arguments as StoreAllGoodsModel. The
 * request runs on RxJava's IO scheduler and the reply is processed on the Android main thread.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.StoreNewProductContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class StoreNewProductModel implements StoreNewProductContract.Model {
    @Override
    public void doGetNewProduct(String store_id, int page, int pagesize,int order, final BaseCallback<BaseBeen<GoodsInfo>> baseCallback) {
        // The last argument is fixed to the string "0", as in StoreAllGoodsModel.
        NetworkHelper.getAPIService()
                .getAllGoods(store_id,page,pagesize,order,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<BaseBeen<GoodsInfo>>>() {
                    @Override
                    public void onNext(OldApiResp<BaseBeen<GoodsInfo>> response) {
                        // Unsuccessful replies carry the server message to failure.
                        if(response.isSuccess()){
                            baseCallback.success(response.data);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions become an empty-string error call.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
