/*
 * Feeds a store's category screen from a StoreCategoryModel in two calls. getCategory loads the
 * store's category list, and getAllGoods loads a page of goods filtered by a category id. The two
 * calls share no state, so the caller picks the category id to pass once the categories have
 * arrived. Goods requests treat failure and error alike, while the category request forwards
 * failures only.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreCategoryContract;
import com.zalsalia.fireworksphone.model.StoreCategoryModel;

import java.util.ArrayList;

public class StoreCategoryPresenter implements StoreCategoryContract.Presenter {

    private StoreCategoryContract.Model model;
    private StoreCategoryContract.View view;

    public StoreCategoryPresenter(StoreCategoryContract.View view){

        this.view = view;
        this.model = new StoreCategoryModel();
    }

    private boolean isFirstLoad = true;

    @Override
    public void getCategory(String store_id) {

        model.doGetCategory(store_id, new BaseCallback<ArrayList<Category>>() {
            @Override
            public void success(ArrayList<Category> data) {
                super.success(data);
                view.getCategorySuccess(data);
            }

            // This override skips super.failure and goes straight to the view, and error is not
            // overridden for categories.
            @Override
            public void failure(String reason) {
                view.getCategoryFailure(reason);
            }
        });

    }

    /**
     * The fourth argument is a category id, not a sort order as in the other goods presenters, and
     * it goes to the model as given.
     */
    @Override
    public void getAllGoods(String store_id, int page, int pagesize, int stcId) {
        model.doGetAllGoods(store_id, page, pagesize, stcId, new BaseCallback<BaseBeen<GoodsInfo>>() {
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
