/*
 * Checks where the splash screen leads. launch starts SplashActivity from a launcher intent and
 * returns the next activity it starts. Without a saved login it opens LoginActivity. With a saved
 * login, the test clears the in-memory user and reruns the application's onCreate, imitating a
 * fresh process that should restore the user and open MainActivity.
 */
package com.zalsalia.fireworksphone;

import android.content.Intent;

import com.zalsalia.fireworksphone.activity.LoginActivity;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.SplashActivity;
import com.zalsalia.fireworksphone.manager.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Start and restore. */
public class SplashTest extends ShopTestBase {

    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Waits up to 10 s for the splash to start its next screen.
        return nextStarted();
    }

    @Test
    public void withoutSavedLoginTheSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aSavedLoginIsRestoredAtStartAndOpensMain() {
        loginAs("张三", "123456");
        // a new process: nothing in memory, MyApplication restores the user saved under "userInfo"
        AccountManager.getInstance().updataUser(null);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
