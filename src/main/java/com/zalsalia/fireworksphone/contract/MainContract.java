/*
 * Declares the interfaces for a version check that takes no arguments, with a callback typed
 * CheckVersion, the type checkVersionSuccess receives. The View has no failure method, while
 * SettingContract's View has one.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.CheckVersion;

public interface MainContract {

    interface Model extends BaseModel {
        void doCheck(BaseCallback<CheckVersion> callback);
    }

    interface Presenter extends BasePresenter {
        void checkVersion();
    }

    interface View extends BaseView {
        void checkVersionSuccess(CheckVersion bean);
    }

}
