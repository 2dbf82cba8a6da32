/*
 * Hosts the app's four bottom tabs (store, category, cart and me) as fragments kept in one
 * container and switched by hiding and showing, changing the status bar text style per tab. On
 * creation it also registers with EventBus and asks MainPresenter for the latest version.
 * checkVersionSuccess chooses between prompting the user, storing the answer in SharedPreferences
 * and installing. On Android O and later, installNewAPK sends the user through the unknown-sources
 * settings screen and tries again on return. A back press goes to the video player first, and
 * leaving then takes two presses within 1.5 seconds.
 */
package com.zalsalia.fireworksphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.CheckVersion;
import com.zalsalia.fireworksphone.contract.MainContract;
import com.zalsalia.fireworksphone.event.UpdateEvent;
import com.zalsalia.fireworksphone.fragment.CartFragment;
import com.zalsalia.fireworksphone.fragment.CategoryFragment;
import com.zalsalia.fireworksphone.fragment.MeFragment;
import com.zalsalia.fireworksphone.fragment.StoreFragment;
import com.zalsalia.fireworksphone.manager.ActivityManager;
import com.zalsalia.fireworksphone.presenter.MainPresenter;
import com.zalsalia.fireworksphone.utils.APKVersionCodeUtils;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;
import com.zalsalia.fireworksphone.utils.SoftKeyBoardListener;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.utils.VersionUpdateUtil;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjj.permission.PermissionCallback;
import sjj.permission.model.Permission;
import sjj.permission.util.PermissionUtil;

public class MainActivity extends BaseActivity implements MainContract.View {
    private LinearLayout[] tabs;
    private Fragment[] fragments;
    /**
     * index is the requested tab and currentTabIndex the one shown; both index into tabs and
     * fragments, so only 0 to 3 are valid.
     */
    private int index;
    private int currentTabIndex;
    private StoreFragment storeFragment;
    private CategoryFragment categoryFragment;
    private CartFragment cartFragment;
    private MeFragment meFragment;

    private LinearLayout contentParent;
    private MainContract.Presenter presenter;

    public static Intent buildIntent(Context ctx) {
        return new Intent(ctx, MainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Android 7.0透明状态栏半透明遮罩问题解决
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Writes a hidden framework field through reflection; any exception is swallowed,
            // which leaves the system's default status bar shade.
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {

            }
        }
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        init();
        // Matches the store tab, which init selects first.
        setStatusLight();
        //为了实现app退出到登陆页面
        ActivityManager.getInstance().addUpdatePasswordActivity(this);
        // The check prevents a double registration; onDestroy unregisters behind the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new MainPresenter(this);
        presenter.checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no tab was requested, so a re-delivered intent without the extra leaves the
        // current tab alone; any other value must be 0 to 3.
        int index = intent.getIntExtra("index", -1);
        if (index != -1) {
            this.index = index;
            swichFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存fragment的状态
    }

    private void init() {
        contentParent = findViewById(R.id.contentParent);
        tabs = new LinearLayout[4];
        tabs[0] = findViewById(R.id.line_store);
        tabs[1] = findViewById(R.id.line_category);
        tabs[2] = findViewById(R.id.line_cart);
        tabs[3] = findViewById(R.id.line_me);
        //选中第一个菜单
        tabs[0].setSelected(true);

        // All four fragments are added up front and three are hidden, so later switches only hide
        // and show, and each fragment keeps its views.
        storeFragment = new StoreFragment();
        categoryFragment = new CategoryFragment();
        cartFragment = new CartFragment();
        meFragment = new MeFragment();
        // This order matches tabs: 0 store, 1 category, 2 cart, 3 me.
        fragments = new Fragment[]{storeFragment, categoryFragment, cartFragment, meFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, storeFragment)
                .add(R.id.fragment_container, categoryFragment).hide(categoryFragment)
                .add(R.id.fragment_container, cartFragment).hide(cartFragment)
                .add(R.id.fragment_container, meFragment).hide(meFragment).show(storeFragment).commit();
    }

    /**
     * 状态栏白色字体，布局延伸到状态栏下
     */
    void setStatusLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Android6.0状态栏黑色字体，布局延伸到状态栏下
     */
    void setStatusDark() {
        // Below Android 6.0 nothing changes, so the category and cart tabs keep whatever flags
        // were set last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Maps the tapped view's id to a tab index; cart and category get dark status bar text, and
     * store and me get light text. An unknown id keeps the old index, so swichFragment only
     * re-marks the current tab.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.line_cart: {
                index = 2;
                setStatusDark();
                break;
            }
            case R.id.line_category: {
                index = 1;
                setStatusDark();
                break;
            }
            case R.id.line_me: {
                index = 3;
                setStatusLight();
                break;
            }
            case R.id.line_store: {
                index = 0;
                setStatusLight();
                break;
            }
        }
        swichFragment();
    }

    private void swichFragment() {
        // Skips the transaction when the tab is already shown; the add branch covers a fragment
        // that is not yet attached.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Selection is updated even for the same tab, which keeps the tab highlight in step with
        // currentTabIndex.
        tabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        tabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public void onBackPressed() {
        //返回键按下，播放器释放播放，不退出app
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //监听软键盘的显示和隐藏，购物车tab激活时软键盘收起后移走焦点
        SoftKeyBoardListener.setListener(MainActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                //移动焦点
                if (currentTabIndex == 2) {
                    moveFocus();
                }
            }
        });
    }

    /**
     * Making the parent focusable in touch mode lets it take focus from any child input.
     */
    public void moveFocus() {
        if (contentParent != null) {
            contentParent.setFocusable(true);
            contentParent.setFocusableInTouchMode(true);
            contentParent.requestFocus();
        }
    }

    @Override
    public void checkVersionSuccess(CheckVersion checkVersion) {
        int versionCode = APKVersionCodeUtils.getVersionCode(this);
        //服务器版本高
        if (checkVersion.getVersionCode() > versionCode) {
            // The stored versionCode is the last server version the user answered, and it defaults
            // to 1. Example: installed 5, server 7, stored 1 shows the prompt, and either button
            // stores 7. The next check finds 7 equal to the stored 7 and goes straight to
            // installNewAPK. A stored value above the server's does nothing.
            int localCode = SharedPreferencesUtils.getInt("versionCode", 1);
            if (checkVersion.getVersionCode() > localCode) {
                showChooseDiaogWithCancelAble(getString(R.string.find_new_version_is_update), getString(R.string.confirm),
                        getString(R.string.cancel), new DialogActionListener() {
                            @Override
                            public void handlerPositive() {
                                // Stored before the permission request, so a denial still counts
                                // as answered and the next check goes to installNewAPK.
                                SharedPreferencesUtils.putInt("versionCode", checkVersion.getVersionCode());
                                PermissionUtil.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        new PermissionCallback() {
                                            @SuppressLint("MissingPermission")
                                            @Override
                                            public void onGranted(Permission permissions) {
                                                // Passes the server's URL to VersionUpdateUtil only
                                                // after write permission on external storage is
                                                // granted.
                                                VersionUpdateUtil.startUpdate(MainActivity.this, checkVersion.getUrl());
                                            }
                                            @Override
                                            public void onDenied(Permission permissions) {
                                                ToastUtil.showToast(getString(R.string.no_permission__can_not_update));
                                            }
                                        });
                            }

                            @Override
                            public void handlerNegative() {
                                // Declining also stores the version, so the same version is not
                                // offered again; the next check with that version calls
                                // installNewAPK instead.
                                SharedPreferencesUtils.putInt("versionCode", checkVersion.getVersionCode());
                                SharedPreferencesUtils.putString("downloadFilePath", "");
                            }
                        }, false);
            } else if (checkVersion.getVersionCode() == localCode) {
                installNewAPK();
            }
        }
    }


    /**
     * On Android O and later, installing needs the unknown-sources permission. Without it the user
     * is offered the settings screen, and onActivityResult calls back here. Earlier versions
     * install directly.
     */
    public void installNewAPK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                showChooseDiaog("安装应用需要打开未知来源权限，请去设置中开启权限", getString(R.string.confirm),
                        getString(R.string.cancel), new DialogActionListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void handlerPositive() {
                                startInstallPermissionSettingActivity();
                            }

                            @Override
                            public void handlerNegative() {

                            }
                        });
            } else {
                VersionUpdateUtil.autoInstall(this);
            }
        } else {
            VersionUpdateUtil.autoInstall(this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens this app's own settings page; request code 10086 is matched again
        // in onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the matching code retries the install; any other result does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            installNewAPK();
        }
    }

    /**
     * Events are delivered on the main thread, which installNewAPK needs for its dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateEvent updateEvent) {
        installNewAPK();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long currentTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 10,800
            // gives 800 < 1500 and falls through to default back handling. A press at 12,000
            // instead shows the toast again.
            long nowTime = System.currentTimeMillis();
            if (nowTime - currentTime < 1500) {    //间隔时间小于1500毫秒，退出该应用
                return super.onKeyDown(keyCode, event);
            } else {
                Toast.makeText(this, R.string.exit_notice, Toast.LENGTH_SHORT).show();
                currentTime = nowTime;
                // Returning true consumes the press instead of passing it to default back
                // handling.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
