/*
 * Final step of password recovery. It takes the member ID from the launching intent, checks that
 * the two typed passwords match and pass the password rule, and then asks the presenter to update
 * the password. A loading dialog covers the request and both callbacks dismiss it; on success the
 * screen toasts and starts LoginActivity.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.contract.SetNewPasswordContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.presenter.SetNewPasswordPresenter;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.utils.UserMatcherUtil;

public class SetNewPasswordActivity extends BaseActivity implements SetNewPasswordContract.View {

    public static Intent buildIntent(Context ctx, int member_id) {
        Intent i = new Intent(ctx, SetNewPasswordActivity.class);
        i.putExtra("member_id", member_id);
        return i;
    }

    private EditText et_password1;
    private EditText et_password2;
    private int member_id;
    private SetNewPasswordContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no member_id extra, for example an intent not built by
        // buildIntent.
        member_id = getIntent().getIntExtra("member_id", 0);
        setContentView(R.layout.activity_set_new_password);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password1 = et_password1.getText().toString();
                String password2 = et_password2.getText().toString();
                // Mismatch is checked before format, so two different invalid entries report the
                // mismatch toast, not the length rule.
                if (!password1.equals(password2)) {
                    ToastUtil.showToast(getString(R.string.the_passwords_is_different));
                } else if (!UserMatcherUtil.MatcherPassword(password1) || !UserMatcherUtil.MatcherPassword(password2)) {
                    ToastUtil.showToast(getString(R.string.please_entry_six_to_twenty_bits_of_password));
                } else {
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    // presenter is assigned after this listener is set, but clicks arrive only
                    // after onCreate has returned, so it is set by then.
                    presenter.update(member_id, password1);
                }
            }
        });
        presenter = new SetNewPasswordPresenter(this);
    }

    @Override
    public void updateSuccess() {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(getString(R.string.reset_success));
        startActivity(LoginActivity.buildIntent(this));
    }

    @Override
    public void updateFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }
}
