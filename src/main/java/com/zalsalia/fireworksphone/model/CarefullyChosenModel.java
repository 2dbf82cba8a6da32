/*
 * Requests a page of a store's goods from the remote API and hands the decoded BaseBeen<GoodsInfo>
 * to a BaseCallback, with the request on the io scheduler and the callback on the Android main
 * thread. A successful OldApiResp goes to success, a rejected one to failure with its message, and
 * an exception to error.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.contract.CarefullyChosenContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CarefullyChosenModel implements CarefullyChosenContract.Model {
    @Override
    public void doGetGoods(String store_id, int page, int pageSize, String stcId, final BaseCallback<BaseBeen<GoodsInfo>> baseCallback) {
        // The caller's page and pageSize pass through unchanged, while the fourth getAllGoods
        // argument is fixed at 0, so callers cannot vary it.
        NetworkHelper.getAPIService().getAllGoods(store_id, page, pageSize, 0, stcId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<BaseBeen<GoodsInfo>>>() {
            @Override
            public void onNext(OldApiResp<BaseBeen<GoodsInfo>> response) {
                if(response.isSuccess()){
                    baseCallback.success(response.data);
                }else{
                    baseCallback.failure(response.getMessage());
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
}
