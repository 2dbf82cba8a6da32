package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;

public interface SetNewPasswordContract {

    interface Model extends BaseModel {
        /**
         * Takes only a user id and a password. UpdatePasswordContract also needs the old password.
         */
        void update(int userId, String password, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void update(int userId, String password);
    }

    interface View extends BaseView {
        void updateSuccess();

        void updateFailure(String errorMsg);
    }
}
