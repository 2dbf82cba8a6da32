/*
 * Changes a member's password by sending the old and new passwords to an UpdatePasswordModel, then
 * tells the view whether it worked. On success the view gets no data, and on failure it gets only
 * the reason.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.contract.UpdatePasswordContract;
import com.zalsalia.fireworksphone.model.UpdatePasswordModel;

public class UpdatePasswordPresenter implements UpdatePasswordContract.Presenter {

    private UpdatePasswordContract.Model model;
    private UpdatePasswordContract.View view;

    public UpdatePasswordPresenter(UpdatePasswordContract.View view){
        this.view = view;
        this.model = new UpdatePasswordModel();
    }

    /**
     * Both passwords go to the model as given, and no matching or format check is done here.
     */
    @Override
    public void updatePassword(int member_id, String old_passwd, String new_passwd) {

        // The raw BaseCallback delivers the result as an Object, which is ignored, and error is
        // not overridden.
        model.updatePaw(member_id, old_passwd, new_passwd, new BaseCallback() {

            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.upadteFailure(reason);
            }

            @Override
            public void success(Object data) {
                super.success(data);
                view.updateSuccess();
            }

        });

    }
}
