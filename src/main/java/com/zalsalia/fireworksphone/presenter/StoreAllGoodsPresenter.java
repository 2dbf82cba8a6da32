/*
 * Loads one page of a store's goods through a StoreAllGoodsModel and delivers it to the view.
 * getAllGoods passes the store, page, page size and sort order through unchanged. On success the
 * view gets the whole BaseBeen wrapper. Both failure and error end in getAllGoodsFailure, so the
 * view sees a single failure path whatever went wrong.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreAllGoodsContract;
import com.zalsalia.fireworksphone.model.StoreAllGoodsModel;

public class StoreAllGoodsPresenter implements StoreAllGoodsContract.Presenter {

    private StoreAllGoodsContract.Model model;
    private StoreAllGoodsContract.View view;

    public StoreAllGoodsPresenter(StoreAllGoodsContract.View view){

        this.view = view;
        this.model = new StoreAllGoodsModel();
    }


    /**
     * This presenter keeps no page counter, so the caller must pass each page number itself.
     */
    @Override
    public void getAllGoods(String store_id, int page, int pagesize, int order) {

        model.doGetAllGoods(store_id, page, pagesize, order, new BaseCallback<BaseBeen<GoodsInfo>>() {
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                view.getAllGoodsSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getAllGoodsFailure(reason);
            }

            // A network or parse error shows the default toast and stops the view's loading as
            // a failure does.
            @Override
            public void error(String reason) {
                super.error(reason);
                view.getAllGoodsFailure(reason);
            }

        });


    }
}
