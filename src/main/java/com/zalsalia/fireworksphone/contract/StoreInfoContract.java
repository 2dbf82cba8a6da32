/*
 * Declares the interfaces for a store's front page, made up of four separate loads: a combined
 * store record, the basic store info, a recommendation list and custom layout entries. Three of
 * the loads are keyed by storeId, and the recommendation query takes no arguments. Each load has
 * its own success and failure method on the View.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;

import java.util.ArrayList;

public interface StoreInfoContract {

    interface Model extends BaseModel {
        void doGetAllStoreInfo(String storeId, BaseCallback<StoreAllInfo> callback);

        void doGetStoreInfo(String storeId, BaseCallback<StoreInfo> callback);

        void doGetRecommendList(BaseCallback<BaseBeen<GoodsInfo>> callback);

        void doGetLayout(String storeId, BaseCallback<ArrayList<CustomLayoutInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void getAllStoreInfo(String storeId);

        void getStoreInfo(String storeId);

        void getRecommendList();

        void getLayout(String storeId);
    }

    interface View extends BaseView {
        void getStoreAllInfoSuccess(StoreAllInfo bean);

        void getStoreAllInfoFailure(String errorMsg);

        void getStoreInfoSuccess(StoreInfo bean);

        void getStoreInfoFailure(String errorMsg);

        /**
         * Takes ArrayList<GoodsInfo>, while the doGetRecommendList callback yields
         * BaseBeen<GoodsInfo>, so the list has to be taken out of that wrapper before the View is
         * called.
         */
        void getRecommendListSuccess(ArrayList<GoodsInfo> list);

        void getRecommendListFailure(String errorMsg);

        void getLayoutSuccess(ArrayList<CustomLayoutInfo> list);

        void getLayoutFailure(String errorMsg);
    }

}
