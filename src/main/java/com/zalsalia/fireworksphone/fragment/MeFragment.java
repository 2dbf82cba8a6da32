/*
 * Profile screen that shows the member name and sends each tapped row to its screen: settings,
 * password change, address management, order lists filtered by status, or logout. One click
 * listener serves every row and picks the target by view id. Logout first asks for confirmation
 * through the host BaseActivity's choose dialog. Only after confirmation does it clear the
 * account, open the login screen and finish the host. isFirstVisible is set when the view is
 * created and cleared the first time the fragment is shown again after being hidden.
 */
package com.zalsalia.fireworksphone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.AddressManageActivity;
import com.zalsalia.fireworksphone.activity.BaseActivity;
import com.zalsalia.fireworksphone.activity.LoginActivity;
import com.zalsalia.fireworksphone.activity.OrderListActivity;
import com.zalsalia.fireworksphone.activity.SettingActivity;
import com.zalsalia.fireworksphone.activity.UpdatePasswordActivity;
import com.zalsalia.fireworksphone.manager.AccountManager;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private boolean isFirstVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset every time the view is created, so it tracks the current view rather than the
        // fragment instance.
        isFirstVisible = true;

        // Every row shares this fragment as its listener, and onClick tells them apart by id.
        findViewById(R.id.line_address).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.line_all).setOnClickListener(this);
        findViewById(R.id.line_auditingPending).setOnClickListener(this);
        findViewById(R.id.line_audited).setOnClickListener(this);
        findViewById(R.id.line_waitingReceive).setOnClickListener(this);
        findViewById(R.id.line_completed).setOnClickListener(this);
        findViewById(R.id.line_setting).setOnClickListener(this);
        findViewById(R.id.update_password).setOnClickListener(this);

        TextView tv_phone = findViewById(R.id.tv_phone);
        // This reads the user info without a check, so a logged-in account must exist when the
        // view is built.
        tv_phone.setText(AccountManager.getInstance().getUserInfo().getMember_name());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cleared only on the first change from hidden to shown after the view was created, and
        // later changes leave it false.
        if (hidden == false && isFirstVisible) {
            isFirstVisible = false;
        }
    }


    @Override
    public void onClick(View view) {
        // Ids not listed in the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.line_setting:
                startActivity(SettingActivity.buildIntent(getActivity()));
                break;
            // The host activity must be a BaseActivity, or this cast throws ClassCastException.
            case R.id.tv_logout:
                ((BaseActivity) getActivity()).showChooseDiaog(getString(R.string.is_logout), getString(R.string.confirm), getString(R.string.cancel), new BaseActivity.DialogActionListener() {
                    @Override
                    public void handlerPositive() {
                        // The account is cleared before the login screen opens, and finishing the
                        // host removes this screen from the back stack, so back from login does
                        // not return here.
                        AccountManager.getInstance().logout();
                        startActivity(LoginActivity.buildIntent(getActivity()));
                        getActivity().finish();
                    }
                    @Override
                    public void handlerNegative() {
                    }
                });
                break;
            case R.id.update_password:
                startActivity(UpdatePasswordActivity.buildIntent(getActivity()));
                break;
            case R.id.line_address:
                startActivity(AddressManageActivity.buildIntent(getActivity(), false));
                break;
            // Each order row opens the same activity with a different status constant: all,
            // reviewed, awaiting review, receipted, or awaiting receipt.
            case R.id.line_all:
                startActivity(OrderListActivity.buildIntent(getActivity(), OrderListActivity.STATUS_ALL));
                break;
            case R.id.line_audited:
                startActivity(OrderListActivity.buildIntent(getActivity(), OrderListActivity.STATUS_HAVE_REVIEWED));
                break;
            case R.id.line_auditingPending:
                startActivity(OrderListActivity.buildIntent(getActivity(), OrderListActivity.STATUS_WAIT_REVIEW));
                break;
            case R.id.line_completed:
                startActivity(OrderListActivity.buildIntent(getActivity(), OrderListActivity.STATUS_HAVE_RECEIPTED));
                break;
            case R.id.line_waitingReceive:
                startActivity(OrderListActivity.buildIntent(getActivity(), OrderListActivity.STATUS_WAIT_RECEIPT));
                break;
        }
    }
}
