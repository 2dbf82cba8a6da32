package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsInfo;

public interface SearchContract {
    interface Model extends BaseModel {
        /**
         * Paging goes by page and pageSize. sortType is an int, and results are wrapped in
         * BaseBeen like the other goods lists.
         */
        void doSearch(String storeId, int page, int pageSize, int sortType, String keyword, BaseCallback<BaseBeen<GoodsInfo>> callback);
    }

    interface Presenter extends BasePresenter {
        void search(String storeId, int page, int pageSize, int sortType, String keyword);
    }

    interface View extends BaseView {
        void searchSuccess(BaseBeen<GoodsInfo> bean);

        void searchFailure(String errorMsg);
    }
}
