/*
 * Sends a member's new password to a SetNewPasswordModel and reports the outcome to the view. The
 * view learns only that the update succeeded, or why it failed, because the response data is
 * dropped.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.contract.SetNewPasswordContract;
import com.zalsalia.fireworksphone.model.SetNewPasswordModel;

public class SetNewPasswordPresenter implements SetNewPasswordContract.Presenter {

    private SetNewPasswordContract.Model model;
    private SetNewPasswordContract.View view;

    public SetNewPasswordPresenter(SetNewPasswordContract.View view){
        this.view = view;
        this.model = new SetNewPasswordModel();
    }

    @Override
    public void update(int member_id, String newPassword) {
        // With the raw BaseCallback the model's result arrives as an untyped Object, and this code
        // ignores it.
        model.update(member_id, newPassword, new BaseCallback() {
            @Override
            public void success(Object data) {
                super.success(data);
                view.updateSuccess();
            }

            // Unlike success, this override does not call super.failure, so only the view handles
            // the reason.
            @Override
            public void failure(String reason) {
                view.updateFailure(reason);
            }
        });


    }
}
