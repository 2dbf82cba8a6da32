/*
 * Settings screen that shows the installed version name and, when the version row is tapped, asks
 * the presenter for the latest published version. checkVersionSuccess compares the server's
 * version code with the installed one and either offers an update dialog or reports that this
 * version is current. Accepting the update requests permission to write external storage and
 * starts the download through VersionUpdateUtil only if that permission is granted. Either choice
 * in the dialog records the offered version code in shared preferences.
 */
package com.zalsalia.fireworksphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.contract.SettingContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.presenter.SettingPresenter;
import com.zalsalia.fireworksphone.utils.APKVersionCodeUtils;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.utils.VersionUpdateUtil;

import sjj.permission.PermissionCallback;
import sjj.permission.model.Permission;
import sjj.permission.util.PermissionUtil;

public class SettingActivity extends BaseActivity implements SettingContract.View, View.OnClickListener {

    public static Intent buildIntent(Context ctx) {
        return new Intent(ctx, SettingActivity.class);
    }

    private SettingContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView verName = findViewById(R.id.tv_version);
        // The name is shown with a v prefix; updates are decided by the separate integer version
        // code.
        verName.setText("v" + APKVersionCodeUtils.getVerName(this));
        findViewById(R.id.line_version).setOnClickListener(this);
        presenter = new SettingPresenter(this);
    }

    @Override
    public void checkVersionSuccess(final CheckVersion checkVersion) {
        LoadingDialogFragment.staticDismiss();
        int versionCode = APKVersionCodeUtils.getVersionCode(this);
        // The test is strictly greater: server 12 against installed 11 offers the update, while 11
        // against 11 shows the newest-version toast.
        if (checkVersion.getVersionCode() > versionCode) {
            showChooseDiaogWithCancelAble(getString(R.string.find_new_version_is_update), getString(R.string.confirm),
                    getString(R.string.cancel), new DialogActionListener() {
                        @Override
                        public void handlerPositive() {
                            // The offered code is stored before the permission request, so it is
                            // recorded even when permission is then denied.
                            SharedPreferencesUtils.putInt("versionCode", checkVersion.getVersionCode());
                            PermissionUtil.requestPermissions(SettingActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                                        @Override
                                        @SuppressLint("MissingPermission")
                                        public void onGranted(Permission permissions) {
                                            // Runs only once WRITE_EXTERNAL_STORAGE is granted;
                                            // the download URL comes from the server response.
                                            VersionUpdateUtil.startUpdate(SettingActivity.this,checkVersion.getUrl());
                                        }

                                        @Override
                                        public void onDenied(Permission permissions) {
                                            ToastUtil.showToast(getString(R.string.no_permission__can_not_update));
                                        }
                                    });
                        }

                        @Override
                        public void handlerNegative() {
                            SharedPreferencesUtils.putInt("versionCode", checkVersion.getVersionCode());
                            // Declining also clears the stored download path by writing an empty
                            // string.
                            SharedPreferencesUtils.putString("downloadFilePath", "");
                        }
                    }, false);
        } else {
            ToastUtil.showToast(getString(R.string.this_version_is_newest));
        }
    }

    @Override
    public void checkVersionFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_version:
                // Both version callbacks dismiss the dialog shown here.
                LoadingDialogFragment.staticShow(getSupportFragmentManager(),false);
                presenter.checkVersion();
                break;
        }
    }

}
