/*
 * Serves the goods-detail screen with three remote calls: one item's detail, adding a quantity of
 * it to a member's cart, and reading that member's cart for a store. Each request runs on the io
 * scheduler and reports to a BaseCallback on the Android main thread. No observer is kept, so
 * requests cannot be cancelled from here. The detail and add-to-cart calls turn an OldApiResp into
 * success with the payload, failure with the server message, or error on an exception.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsDetail;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.GoodsDetailContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class GoodsDetailModel implements GoodsDetailContract.Model {
    @Override
    public void doGetDetail(String store_id, String ga_id, String goods_id, final BaseCallback<GoodsDetail> baseCallback) {
        // All three ids are forwarded as strings without any check, so an empty value is sent as
        // it is.
        NetworkHelper.getAPIService().getGoodsDetail(store_id, ga_id, goods_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<GoodsDetail>>() {
            @Override
            public void onNext(OldApiResp<GoodsDetail> response) {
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

    @Override
    public void doAdd(String store_id, String ga_id, String goods_id, String member_id, int goods_num, final BaseCallback<Integer> baseCallback) {
        // goods_num is sent as given with no range check, so a zero or negative count goes to the
        // API as it is.
        NetworkHelper.getAPIService().addToCart(store_id, ga_id, goods_id, member_id, goods_num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<Integer>>() {
            @Override
            public void onNext(OldApiResp<Integer> oldApiResp) {
                if(oldApiResp.isSuccess()){
                    // Unlike the other write calls in these models, the add-to-cart response
                    // carries an Integer payload, and that value is passed to success in place of
                    // an empty string.
                    baseCallback.success(oldApiResp.data);
                }else{
                    baseCallback.failure(oldApiResp.getMessage());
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

    @Override
    public void doGetCartList(String store_id, String member_id, final BaseCallback<BaseBeen<ShopCart>> baseCallback) {
        // Reads the cart for the given store and member; on success the BaseBeen<ShopCart> is
        // handed over unchanged.
        NetworkHelper.getAPIService().getCartList(store_id, member_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<BaseBeen<ShopCart>>>() {
            @Override
            public void onNext(OldApiResp<BaseBeen<ShopCart>> response) {
                if(response.isSuccess()){
                    baseCallback.success(response.data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
