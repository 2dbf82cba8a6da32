/*
 * Declares the interfaces for browsing a store's goods by category. Categories are fetched by
 * storeId as ArrayList<Category>, and goods are paged with an int categoryId, which is the kind of
 * id a category query provides. Presenter methods take the same arguments as the Model methods,
 * minus the callback.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

import java.util.ArrayList;

public interface StoreCategoryContract {

    interface Model extends BaseModel {
        void doGetCategory(String storeId, BaseCallback<ArrayList<Category>> callback);

        /**
         * The order here is page, pageSize, categoryId. StoreVideoContract puts sortType before
         * categoryId, so these int arguments are easy to swap.
         */
        void doGetAllGoods(String storeId, int page, int pageSize, int categoryId, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void getCategory(String storeId);

        void getAllGoods(String storeId, int page, int pageSize, int categoryId);
    }

    interface View extends BaseView {
        void getCategorySuccess(ArrayList<Category> list);

        void getCategoryFailure(String errorMsg);

        /**
         * Receives the same BaseBeen<GoodsInfo> type as StoreAllGoodsContract's View, although the
         * goods query here takes a categoryId where that one takes a sortType.
         */
        void getAllGoodsSuccess(BaseBeen<GoodsInfo> bean);

        void getAllGoodsFailure(String errorMsg);
    }

}
