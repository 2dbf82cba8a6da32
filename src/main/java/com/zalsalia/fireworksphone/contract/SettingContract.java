/*
 * Declares the interfaces for a version check started from settings. doCheck takes only a callback
 * typed CheckVersion, the type checkVersionSuccess receives. Its View also declares
 * checkVersionFailure with a message string, which MainContract's View does not have.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;
import com.zalsalia.fireworksphone.bean.CheckVersion;

public interface SettingContract {

    interface Model extends BaseModel {
        void doCheck(BaseCallback<CheckVersion> callback);
    }

    interface Presenter extends BasePresenter {
        void checkVersion();
    }

    interface View extends BaseView {
        void checkVersionSuccess(CheckVersion bean);

        void checkVersionFailure(String errorMsg);
    }

}
