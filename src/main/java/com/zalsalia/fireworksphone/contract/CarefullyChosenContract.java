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
         * sortType is a String here, while the store goods contracts pass it as an int. Paging
         * goes by page and pageSize.
         */
        void doGetGoods(String token,int page,int pageSize,String sortType, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {

        void getGoods(String token,int page,int pageSize,String sortType);
    }

    interface View extends BaseView {

        void getGoodsSuccess(BaseBeen<GoodsInfo> list);

        void getGoodsFailure(String errorMsg);

    }
}
