/*
 * Declares the interfaces for a store's paged new-product list. The Model and Presenter methods
 * take storeId, page, pageSize and sortType in the same order as StoreAllGoodsContract. The
 * callback's BaseBeen<GoodsInfo> type matches what getNewProductSuccess receives.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

public interface StoreNewProductContract {

    interface Model extends BaseModel {
        void doGetNewProduct(String storeId, int page, int pageSize, int sortType, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void getNewProduct(String storeId, int page, int pageSize, int sortType);
    }

    interface View extends BaseView {
        void getNewProductSuccess(BaseBeen<GoodsInfo> bean);

        void getNewProductFailure(String errorMsg);
    }

}
