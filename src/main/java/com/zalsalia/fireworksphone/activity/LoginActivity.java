/*
 * Login screen. It reads a member name and a password and checks that neither is empty. It then
 * shows the loading dialog and hands both values to LoginPresenter. The presenter answers through
 * loginSuccess or loginFailure, and each of them first dismisses that dialog. On success the
 * UserInfo is stored through AccountManager and MainActivity opens in place of this screen. On
 * failure a toast is shown. The forget-password link opens ResetPasswordActivity on top of this
 * screen.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.contract.LoginContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.LoginPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    /**
     * Clears every screen below it, so the login screen is the only one left (it is opened after
     * logout and after a password change or reset).
     */
    public static Intent buildIntent(Context ctx) {
        Intent i = new Intent(ctx, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    private EditText et_name;
    private EditText et_password;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_name = findViewById(R.id.et_name);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        // The presenter keeps this activity as its view, so the result of login() comes back to
        // loginSuccess or loginFailure.
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first screen of the app: the toolbar keeps its title but shows no back arrow.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Only the name is trimmed, so a name of only spaces counts as empty. The password
                // is taken exactly as typed, so a password of only spaces passes the empty check.
                String name = et_name.getText().toString().trim();
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(getString(R.string.please_entry_member_name));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(getString(R.string.please_entry_password));
                } else {
                    // The dialog is shown before the request starts. Both loginSuccess and
                    // loginFailure close it with staticDismiss, so each result must reach one of
                    // them.
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    presenter.login(name, password);
                }
                break;
            case R.id.tv_forget_password:
                startActivity(ResetPasswordActivity.buildIntent(this));
                break;
        }
    }

    @Override
    public void loginSuccess(UserInfo bean) {
        LoadingDialogFragment.staticDismiss();
        // Saved under "userInfo", which MyApplication reads to restore the login on the next start.
        AccountManager.getInstance().savaUserInfo(bean);
        // The user info is saved before MainActivity starts. finish() then removes this screen, so
        // back from MainActivity does not return to the login form.
        startActivity(MainActivity.buildIntent(this));
        finish();
    }

    @Override
    public void loginFailure(String errorMsg) {
        LoadingDialogFragment.staticDismiss();
        // TextUtils.isEmpty is true for both null and "", so either kind of reason falls back to
        // the fixed message.
        ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? "登录失败，请稍后重试" : errorMsg);
    }
}
