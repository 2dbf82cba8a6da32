package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.contract.LoginContract;
import com.zalsalia.fireworksphone.model.LoginModel;

/**
 * Logs in by name and password through LoginModel. The view gets the UserInfo, already filled in
 * with the store's name and phone, or the failure reason (empty when the store details failed).
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.Model model;
    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        this.model = new LoginModel();
    }

    @Override
    public void login(String mobile, String password) {
        model.doLoginByPassword(mobile, password, new BaseCallback<UserInfo>() {
            @Override
            public void success(UserInfo data) {
                super.success(data);
                view.loginSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.loginFailure(reason);
            }
        });
    }
}
