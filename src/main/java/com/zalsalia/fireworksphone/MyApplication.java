/*
 * Runs once when the app process starts, before any activity. It keeps a static reference to
 * itself for getApplication, restores the signed-in user from the saved "userInfo" preference into
 * AccountManager, then sets up the UMeng SDK and the WeChat and QQ Zone keys.
 */
package com.zalsalia.fireworksphone;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;

public class MyApplication extends Application {
    public static MyApplication application;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        //更新登录状态
        String userData = SharedPreferencesUtils.getString("userInfo");
        // Restored before any screen exists, so later getUserInfo calls see the saved login.
        AccountManager.getInstance().updataUser(userData);

        //友盟初始化
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    public static MyApplication getApplication() {
        return application;
    }

}
