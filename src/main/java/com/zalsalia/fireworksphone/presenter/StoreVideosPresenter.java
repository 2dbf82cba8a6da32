/*
 * Backs a store's video listing with a StoreVideosModel. getCategory loads the store's categories,
 * and getAllVideos loads a page of video goods filtered by sort order and category id. Video pages
 * come back as a BaseBeen of GoodsInfo, the same wrapper the goods lists use. Video requests treat
 * failure and error as one failure path, while category loading forwards failures only.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreVideoContract;
import com.zalsalia.fireworksphone.model.StoreVideosModel;

import java.util.ArrayList;

public class StoreVideosPresenter implements StoreVideoContract.Presenter {

    private StoreVideoContract.Model model;
    private StoreVideoContract.View view;

    public StoreVideosPresenter(StoreVideoContract.View view){

        this.view = view;
        this.model = new StoreVideosModel();
    }

    @Override
    public void getCategory(String store_id) {

        model.doGetCategory(store_id, new BaseCallback<ArrayList<Category>>() {
            @Override
            public void success(ArrayList<Category> data) {
                super.success(data);
                view.getCategorySuccess(data);
            }

            // super.failure is not called and error is not overridden, so a failed category load
            // reaches the view only through this line.
            @Override
            public void failure(String reason) {
                view.getCategoryFailure(reason);
            }
        });

    }

    /**
     * Takes both an order and a category id, and passes all five values to the model in the order
     * they arrive.
     */
    @Override
    public void getAllVideos(String store_id, int page, int pagesize, int order, int stcId) {

        model.doGetAllVideos(store_id, page, pagesize, order, stcId, new BaseCallback<BaseBeen<GoodsInfo>>() {
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                view.getAllVideosSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getAllVideosFailure(reason);
            }

            // A network or parse error shows the default toast and stops the view's loading as
            // a failure does.
            @Override
            public void error(String reason) {
                super.error(reason);
                view.getAllVideosFailure(reason);
            }

        });

    }
}
