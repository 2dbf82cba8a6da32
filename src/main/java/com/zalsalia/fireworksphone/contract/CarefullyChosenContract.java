package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

public interface CarefullyChosenContract {

    interface Model extends BaseModel{

        /**
         * categoryId is a String here, while the store goods contracts pass it as an int. Paging
         * goes by page and pageSize.
         */
        void doGetGoods(String storeId,int page,int pageSize,String categoryId, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {

        void getGoods(String storeId,int page,int pageSize,String categoryId);
    }

    interface View extends BaseView {

        void getGoodsSuccess(BaseBeen<GoodsInfo> list);

        void getGoodsFailure(String errorMsg);

    }
}
