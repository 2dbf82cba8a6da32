/*
 * Loads one page of a store's new products from a StoreNewProductModel and hands it to the view.
 * getNewProduct passes the store, page, page size and order through unchanged. On success the view
 * gets the whole BaseBeen. Both failure and error end in getNewProductFailure, so the view's
 * failure handling runs either way.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.contract.StoreNewProductContract;
import com.zalsalia.fireworksphone.model.StoreNewProductModel;

public class StoreNewProductPresenter implements StoreNewProductContract.Presenter {

    private StoreNewProductContract.Model model;
    private StoreNewProductContract.View view;

    public StoreNewProductPresenter(StoreNewProductContract.View view){

        this.view = view;
        this.model = new StoreNewProductModel();
    }

    /**
     * No page state is kept, so each request, first page or next, carries the page number the
     * caller chose.
     */
    @Override
    public void getNewProduct(String store_id, int page, int pagesize, int order) {

        model.doGetNewProduct(store_id, page, pagesize, order, new BaseCallback<BaseBeen<GoodsInfo>>() {
            @Override
            public void success(BaseBeen<GoodsInfo> data) {
                super.success(data);
                view.getNewProductSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.getNewProductFailure(reason);
            }

            // A network or parse error shows the default toast and stops the view's loading as
            // a failure does.
            @Override
            public void error(String reason) {
                super.error(reason);
                view.getNewProductFailure(reason);
            }

        });

    }
}
