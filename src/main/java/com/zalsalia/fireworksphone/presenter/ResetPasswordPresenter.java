/*
 * Runs the reset-password steps: sending an SMS code to a phone, then checking the code a member
 * enters, with each result passed to the view.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.contract.ResetPasswordContract;
import com.zalsalia.fireworksphone.model.ResetPasswordModel;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View view;
    private ResetPasswordContract.Model model;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        this.view = view;
        model = new ResetPasswordModel();
    }

    @Override
    public void sendCode(String phone) {
        // The Integer payload goes to view.sendSuccess unchanged.
        model.doSend(phone, new BaseCallback<Integer>() {
            @Override
            public void success(Integer data) {
                super.success(data);
                view.sendSuccess(data);
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.sendFailure(reason);
            }
        });
    }

    @Override
    public void checkCode(int member_id, String code) {
        // Passes only success or the failure reason to the view; the reset request itself is not
        // made here.
        model.doCheck(member_id, code, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.CheckCodeSuccess();
            }

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.CheckCodeFailure(reason);
            }
        });
    }
}
