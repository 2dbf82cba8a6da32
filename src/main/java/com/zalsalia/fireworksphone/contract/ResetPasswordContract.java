/*
 * Declares the interfaces for a two-step password reset by mobile number. The doSend callback is
 * typed Integer, matching the int userId that sendSuccess receives. checkCode then takes an int
 * userId along with the code, which makes sending the code the step that supplies the id for
 * checking it.
 */
package com.zalsalia.fireworksphone.contract;

import com.zalsalia.fireworksphone.base.BaseCallback;
import com.zalsalia.fireworksphone.base.BaseModel;
import com.zalsalia.fireworksphone.base.BasePresenter;
import com.zalsalia.fireworksphone.base.BaseView;

public interface ResetPasswordContract {

    interface Model extends BaseModel {
        void doSend(String mobile, BaseCallback<Integer> callback);

        void doCheck(int userId, String code, BaseCallback callback);
    }

    interface Presenter extends BasePresenter {
        void sendCode(String mobile);

        void checkCode(int userId, String code);
    }

    interface View extends BaseView {
        void sendSuccess(int userId);

        void sendFailure(String errorMsg);

        void CheckCodeSuccess();

        void CheckCodeFailure(String errorMsg);
    }
}
