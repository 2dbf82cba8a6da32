package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;

public interface UpdatePasswordContract {

    interface Model extends BaseModel {
        void updatePaw(int userId, String oldPassword, String newPassword, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Forwards to Model.updatePaw with userId, old password and new password in the same order.
         * Failures reach upadteFailure.
         */
        void updatePassword(int userId,String oldPassword,String newPassword);
    }

    interface View extends BaseView {

        void updateSuccess();

        void upadteFailure(String errMsg);
    }
}
