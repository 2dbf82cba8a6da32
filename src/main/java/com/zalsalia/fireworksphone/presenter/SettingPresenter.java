/*
 * Asks a SettingModel for a version check and passes the returned CheckVersion, or the failure
 * reason, straight to the view. The presenter holds no state beyond the view and its own model, so
 * checkVersion can be called again and again, and each call builds a new callback.
 */
package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.contract.SettingContract;
import com.zalsalia.fireworksphone.model.SettingModel;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.Model model;
    private SettingContract.View view;

    public SettingPresenter(SettingContract.View view){

        this.view = view;
        this.model = new SettingModel();
    }

    @Override
    public void checkVersion() {
        model.doCheck(new BaseCallback<CheckVersion>() {
            @Override
            public void success(CheckVersion data) {
                super.success(data);
                view.checkVersionSuccess(data);
            }

            // error is not overridden here, so the view hears only of success or failure.
            @Override
            public void failure(String reason) {
                super.failure(reason);
                view.checkVersionFailure(reason);
            }

        });
    }
}
