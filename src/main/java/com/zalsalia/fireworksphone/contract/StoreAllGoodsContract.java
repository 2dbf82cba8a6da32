/*
 * Declares the interfaces for a store's paged goods list. getAllGoods takes storeId, page,
 * pageSize and sortType in the same order as doGetAllGoods, minus the callback. The callback's
 * BaseBeen<GoodsInfo> type is the type getAllGoodsSuccess receives, and getAllGoodsFailure takes a
 * message string.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

public interface StoreAllGoodsContract {

    interface Model extends BaseModel {
        /**
         * sortType is an int here, while CarefullyChosenContract passes a String categoryId. Paging
         * goes by page and pageSize.
         */
        void doGetAllGoods(String storeId, int page, int pageSize, int sortType, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void getAllGoods(String storeId, int page, int pageSize, int sortType);
    }

    interface View extends BaseView {
        void getAllGoodsSuccess(BaseBeen<GoodsInfo> bean);

        void getAllGoodsFailure(String errorMsg);
    }

}
