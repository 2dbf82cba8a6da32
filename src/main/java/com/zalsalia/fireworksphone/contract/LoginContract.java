/*
 * Declares the interfaces for password login. login takes mobile and password in the same order as
 * doLoginByPassword, whose UserInfo result type is the one loginSuccess receives. loginFailure
 * takes a message string.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.UserInfo;

public interface LoginContract {

    interface Model extends BaseModel {
        void doLoginByPassword(String mobile, String password, BaseCallback<UserInfo> callback);
    }

    interface Presenter extends BasePresenter {
        void login(String mobile, String password);

    }

    interface View extends BaseView {
        void loginSuccess(UserInfo bean);

        void loginFailure(String errorMsg);
    }
}
