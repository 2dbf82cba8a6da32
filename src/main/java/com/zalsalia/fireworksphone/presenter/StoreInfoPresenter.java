/*
 * Supplies a store's home page with four independent requests to a StoreInfoModel: basic store
 * info, full store info, the store's custom layout and a recommended goods list. Each request has
 * its own callback, which sends a success to its matching view method and a failure reason to its
 * failure method. None of the callbacks overrides error. The requests share no state, and nothing
 * here sets their order.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;
import com.zalsalia.fireworksphone.contract.StoreInfoContract;
import com.zalsalia.fireworksphone.model.StoreInfoModel;

import java.util.ArrayList;

public class StoreInfoPresenter implements StoreInfoContract.Presenter {

    private StoreInfoContract.Model model;
    private StoreInfoContract.View view;

    public StoreInfoPresenter(StoreInfoContract.View view){

        this.view = view;
        this.model = new StoreInfoModel();
    }

    /**
     * The store id is passed straight through, and it is not checked here for null or empty.
     */
    @Override
    public void getStoreInfo(String store_id) {

        model.doGetStoreInfo(store_id, new BaseCallback<StoreInfo>() {
            @Override
            public void success(StoreInfo data) {
                super.success(data);

                view.getStoreInfoSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getStoreInfoFailure(reason);
            }

        });
    }

    /**
     * Differs from getStoreInfo only in the model call, the result type and the view methods. The
     * two results reach the view separately.
     */
    @Override
    public void getAllStoreInfo(String store_id) {

        model.doGetAllStoreInfo(store_id, new BaseCallback<StoreAllInfo>() {
            @Override
            public void success(StoreAllInfo data) {
                super.success(data);
                view.getStoreAllInfoSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getStoreAllInfoFailure(reason);
            }
        });
    }

    /**
     * The layout list of CustomLayoutInfo goes to the view whole, including when it is empty.
     */
    @Override
    public void getLayout(String store_id) {
        model.doGetLayout(store_id, new BaseCallback<ArrayList<CustomLayoutInfo>>() {
            @Override
            public void success(ArrayList<CustomLayoutInfo> data) {
                super.success(data);
                view.getLayoutSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getLayoutFailure(reason);
            }
        });
    }

    /**
     * Takes no store id, so the request is the same whichever store is being shown.
     */
    @Override
    public void getRecommendList() {
        model.doGetRecommendList(new BaseCallback<BaseBeen<GoodsInfo>>() {
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                // Only the list inside the BaseBeen reaches the view, so the wrapper's other
                // fields are dropped.
                view.getRecommendListSuccess(data.getList());
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getRecommendListFailure(reason);
            }
        });
    }
}
