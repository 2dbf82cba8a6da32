/*
 * Lists a member's orders in a store and performs two order actions, deletion and receipt
 * confirmation, through the remote API. Every request subscribes on the io scheduler and reports
 * to a BaseCallback on the Android main thread. The list call passes the decoded
 * ArrayList<OrderInfo> to success, while the two actions ignore any payload and give success an
 * empty string. In every method a rejected OldApiResp goes to failure with the server message and
 * an exception goes to error.
 */
package com.zalsalia.fireworksphone.model;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.OldApiResp;
import com.zalsalia.fireworksphone.bean.OrderInfo;
import com.zalsalia.fireworksphone.contract.OrderListContract;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public void doGetOrderList(String store_id, String member_id, int type, final BaseCallback<ArrayList<OrderInfo>> baseCallback) {
        // type is forwarded as given, so one method serves every list the API tells apart by that
        // int; nothing here checks its range.
        NetworkHelper.getAPIService().getOrderList(store_id, member_id, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp<ArrayList<OrderInfo>>>() {
            @Override
            public void onNext(OldApiResp<ArrayList<OrderInfo>> response) {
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
    public void doDeleteOrder(String order_id, int type, final BaseCallback baseCallback) {
        // deleteOrder and confirmReceipt below take the same order_id and type pair and handle the
        // response the same way; only the API method differs.
        NetworkHelper.getAPIService().deleteOrder(order_id, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp oldApiResp) {
                if(oldApiResp.isSuccess()){
                    baseCallback.success("");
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
    public void doConfirmReceipt(String order_id, int type, final BaseCallback baseCallback) {
        NetworkHelper.getAPIService().confirmReceipt(order_id, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<OldApiResp>() {
            @Override
            public void onNext(OldApiResp oldApiResp) {
                if(oldApiResp.isSuccess()){
                    baseCallback.success("");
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
}
