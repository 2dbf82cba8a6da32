/*
 * Declares the interfaces for a store's video listing. Categories load by storeId as
 * ArrayList<Category>, in the same shape as StoreCategoryContract. The video query takes both a
 * sortType and a categoryId after the paging values. Presenter methods take the same arguments as
 * the Model methods, minus the callback, and each call has a success and a failure method on the
 * View.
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

public interface StoreVideoContract {

    interface Model extends BaseModel {
        void doGetCategory(String storeId, BaseCallback<ArrayList<Category>> callback);

        /**
         * The order is page, pageSize, sortType, categoryId, while StoreCategoryContract puts
         * categoryId right after pageSize. Videos arrive as GoodsInfo in a BaseBeen.
         */
        void doGetAllVideos(String storeId, int page, int pageSize, int sortType, int categoryId, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void getCategory(String storeId);

        void getAllVideos(String storeId, int page, int pageSize, int sortType, int categoryId);
    }

    interface View extends BaseView {
        void getCategorySuccess(ArrayList<Category> list);

        void getCategoryFailure(String errorMsg);

        /**
         * Receives the same BaseBeen<GoodsInfo> type that the Model's video callback yields, so
         * the result needs no conversion before it reaches the View.
         */
        void getAllVideosSuccess(BaseBeen<GoodsInfo> bean);

        void getAllVideosFailure(String errorMsg);
    }

}
