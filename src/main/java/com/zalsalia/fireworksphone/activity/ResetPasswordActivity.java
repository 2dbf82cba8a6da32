/*
 * Drives the first step of password recovery: the user types a phone number and requests an SMS
 * code through the presenter, then submits that code, and a successful check opens
 * SetNewPasswordActivity with the member ID the server returned. Each request shows a loading
 * dialog, and every success and failure callback dismisses it. The send step must succeed before
 * the check step can pass, because sendSuccess stores the member ID that checkCode sends.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.contract.ResetPasswordContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.presenter.ResetPasswordPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.utils.UserMatcherUtil;
import com.zalsalia.fireworksphone.view.TimeButton;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener,ResetPasswordContract.View{

    public static Intent buildIntent(Context ctx) {
        return new Intent(ctx, ResetPasswordActivity.class);
    }

    private TimeButton timeButton;
    private EditText et_phone;
    private ResetPasswordContract.Presenter presenter;
    /**
     * Copied from the phone field only when the send-code button is pressed, before validation;
     * the next button validates this stored value, not what the field shows at that moment.
     */
    private String phone;
    private EditText et_code;
    /**
     * Member ID from the last successful send. It stays 0 until sendSuccess runs, and it is passed
     * both to checkCode and to the next screen.
     */
    private int member_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        timeButton = findViewById(R.id.timeButton);
        et_phone = findViewById(R.id.et_phone);
        timeButton.setOnClickListener(this);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.bt_next).setOnClickListener(this);
        presenter = new ResetPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.timeButton:
                phone = et_phone.getText().toString();
                if (!UserMatcherUtil.MatcherPhone(phone)) {
                    ToastUtil.showToast(getString(R.string.invalid_phone));
                } else {
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    presenter.sendCode(phone);
                }
                break;
            case R.id.bt_next:
                String code = et_code.getText().toString();
                // Phone is checked before code, so one click shows at most one toast, and phone
                // errors come first.
                if (!UserMatcherUtil.MatcherPhone(phone)) {
                    ToastUtil.showToast(getString(R.string.invalid_phone));
                } else if (!UserMatcherUtil.MatcherCode(code)) {
                    ToastUtil.showToast(getString(R.string.invalid_sms_code));
                } else {
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    presenter.checkCode(member_id, code);
                }
                break;
        }
    }

    @Override
    public void sendSuccess(int memberID) {
        // TimeButton.onCreate runs only after the server has accepted the send, not when the
        // button is clicked.
        timeButton.onCreate();
        LoadingDialogFragment.staticDismiss();
        member_id = memberID;
        ToastUtil.showToast(getString(R.string.sent));
    }

    @Override
    public void sendFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void CheckCodeSuccess() {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(getString(R.string.check_success));
        startActivity(SetNewPasswordActivity.buildIntent(this,member_id));
    }

    @Override
    public void CheckCodeFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }
}
