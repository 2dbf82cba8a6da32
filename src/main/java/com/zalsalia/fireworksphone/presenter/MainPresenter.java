package com.zalsalia.fireworksphone.presenter;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.contract.MainContract;
import com.zalsalia.fireworksphone.model.MainModel;

/**
 * Asks MainModel for the latest version and hands it to the view. MainContract has no failure
 * callback, so a failure is left to BaseCallback.
 */
public class MainPresenter implements MainContract.Presenter {

    private MainContract.Model model;
    private MainContract.View view;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        this.model = new MainModel();
    }

    @Override
    public void checkVersion() {
        model.doCheck(new BaseCallback<CheckVersion>() {
            @Override
            public void success(CheckVersion data) {
                super.success(data);
                view.checkVersionSuccess(data);
            }
        });
    }
}
