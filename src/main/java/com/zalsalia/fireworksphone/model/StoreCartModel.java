/*
 * Wraps three cart requests: listing a member's cart in a store, changing one entry's quantity,
 * and deleting one entry. Each is an independent RxJava call run on the IO scheduler and observed
 * on the Android main thread. The methods share no state; each reports to its own callback,
 * choosing success or failure from the reply's success flag and sending transport exceptions to
 * error with an empty string.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.StoreCartContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class StoreCartModel implements StoreCartContract.Model {
    /**
     * Both ids are passed to the API as strings; a successful reply delivers the paged ShopCart
     * data.
     */
    @Override
    public void doGetCartList(String store_id, String member_id, final BaseCallback<BaseBeen<ShopCart>> baseCallback) {
        NetworkHelper.getAPIService()
                .getCartList(store_id,member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp<BaseBeen<ShopCart>>>() {
                    @Override
                    public void onNext(OldApiResp<BaseBeen<ShopCart>> response) {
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

    /**
     * Sends the new quantity for one cart entry; success is called with null, so no updated cart
     * data comes back from this method.
     */
    @Override
    public void doUpdateCount(String cart_id, int quantity, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService()
                .updateCount(cart_id,quantity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp>() {
                    @Override
                    public void onNext(OldApiResp response) {
                        if(response.isSuccess()){
                            baseCallback.success(null);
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

    /**
     * Removes one cart entry by id; like doUpdateCount it reports success with null and a
     * non-success reply with the server message.
     */
    @Override
    public void doDelete(String cart_id, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService()
                .cartDelete(cart_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OldApiResp>() {
                    @Override
                    public void onNext(OldApiResp response) {
                        // Only the success flag is checked here; any data in the reply is
                        // discarded.
                        if(response.isSuccess()){
                            baseCallback.success(null);
                        }else{
                            baseCallback.failure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other two methods, the Throwable is dropped and error receives
                        // an empty string.
                        baseCallback.error("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
