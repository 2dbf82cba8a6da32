/*
 * Lets a member change their password. The three inputs are trimmed and checked locally before the
 * presenter is asked to update. The presenter reports back through updateSuccess or upadteFailure.
 * On success the login screen is started and ActivityManager finishes the update-password
 * activities registered with it, including this one, which is registered in onCreate.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.contract.UpdatePasswordContract;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.manager.ActivityManager;
import com.zalsalia.fireworksphone.presenter.UpdatePasswordPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.view.EditTextWithDel;

public class UpdatePasswordActivity extends BaseActivity implements UpdatePasswordContract.View {
    public static Intent buildIntent(Context ctx){
        return new Intent(ctx,UpdatePasswordActivity.class);
    }
    UpdatePasswordPresenter presenter;
    EditTextWithDel oldPaw,newPaw,commitPaw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // This registration is what lets finishUpdatePasswordActivities close this screen after a
        // successful change.
        ActivityManager.getInstance().addUpdatePasswordActivity(this);
        presenter = new UpdatePasswordPresenter(this);
        oldPaw = findViewById(R.id.old_password);
        newPaw = findViewById(R.id.new_password);
        commitPaw = findViewById(R.id.commit_password);
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = oldPaw.getText().toString().trim();
                String newPassword = newPaw.getText().toString().trim();
                String commit = commitPaw.getText().toString().trim();
                // If any field is empty after trimming, only a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(commit)){
                    ToastUtil.showToast("请完善信息");
                }else {
                    if(newPassword.equals(commit)){
                        // The confirmation value is sent as the new password; at this point it
                        // equals newPassword. The member id comes from AccountManager's stored
                        // user info.
                        presenter.updatePassword(AccountManager.getInstance().userInfo.getMember_id(),old,commit);
                    }else {
                        ToastUtil.showToast("两次输入不一致,请重新输入");
                    }

                }
            }
        });

    }

    @Override
    public void updateSuccess() {
        ToastUtil.showToast("密码修改成功,请重新登录");
        // The login screen is started first, then the registered update-password activities are
        // finished.
        startActivity(LoginActivity.buildIntent(this));
        ActivityManager.getInstance().finishUpdatePasswordActivities();
    }

    @Override
    public void upadteFailure(String reason) {
        // Shows the failure reason as given and leaves the entered fields as they are.
        ToastUtil.showToast(reason);
    }
}
