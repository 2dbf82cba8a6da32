package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;

public interface UpdatePasswordContract {

    interface Model extends BaseModel {
        void updatePaw(int userId, String MobileCode, String passWord, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Forwards to Model.updatePaw with userId, mobile code and password in the same order.
         * Failures reach upadteFailure.
         */
        void updateCode(int userId,String MobileCode,String passWord);
    }

    interface View extends BaseView {

        void updateSuccess();

        void upadteFailure(String errMsg);
    }
}
