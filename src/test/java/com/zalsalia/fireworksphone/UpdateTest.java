package com.zalsalia.fireworksphone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.SettingActivity;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update in the settings (version, update check, download, install) and at start. Member 张三. */
public class UpdateTest extends ShopTestBase {
    private static final String OFFER = "发现新版本，是否更新？";
    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        loginAs("张三", "123456");
        // io work runs at once, so a check that offers nothing has surely answered after idle()
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // FileProvider keeps the roots it read in a static map: an earlier test's temp dirs would refuse this test's APK
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void tearDown() {
        server.setVersionCode(1);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false); // Robolectric keeps it across tests
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy(); // leaves EventBus
        }
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T start(Class<T> type) {
        ShadowDialog.reset();
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** True when no dialog of the app's own dialog layout (view_dialog_tip) was shown. */
    private static boolean noTipDialog() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_title) != null);
    }

    private static Dialog waitForDialog(String title) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : d.findViewById(R.id.tv_title);
            return t != null && d.isShowing() && title.contentEquals(t.getText());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertInstall(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(APK, intent.getType());
    }

    @Test
    public void settingsShowsTheVersionSaysNewestOrDownloadsAndInstallsTheNewerOne() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        start(MainActivity.class); // beneath settings, it installs on UpdateEvent
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.line_version).performClick();
        waitForToast("已是最新版本");

        server.setVersionCode(2);
        settings.findViewById(R.id.line_version).performClick();
        Dialog offer = waitForDialog(OFFER);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(offer, R.id.bt_positive);
        assertInstall(nextStarted());
        try (InputStream served = StubShopServer.class.getResourceAsStream("files/app.apk")) {
            File apk = new File(SharedPreferencesUtils.getString("downloadFilePath"));
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void atStartANewerVersionIsOfferedOnceDownloadedAndInstalled() {
        server.setVersionCode(2);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        click(waitForDialog(OFFER), R.id.bt_positive);
        // downloaded → UpdateEvent; installing apps is not yet allowed, so the app asks for it first
        click(waitForDialog("安装应用需要打开未知来源权限，请去设置中开启权限"), R.id.bt_positive);
        Intent allow = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main.get()).receiveResult(allow, Activity.RESULT_OK, null);
        assertInstall(nextStarted());

        // checked once: coming back to the screen does not check (nor install) again
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStartCheckOffersOnlyVersionsNewerThanTheAppAndTheDeclinedOne() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        start(MainActivity.class); // server version 1 = the app's
        assertTrue(noTipDialog());

        server.setVersionCode(2);
        start(MainActivity.class);
        click(waitForDialog(OFFER), R.id.bt_negative);
        start(MainActivity.class); // declined: neither offered nor installed
        assertTrue(noTipDialog());
        assertNull(shadowOf(app).getNextStartedActivity());

        // asked for in the settings, the declined version is still offered
        start(SettingActivity.class).findViewById(R.id.line_version).performClick();
        click(waitForDialog(OFFER), R.id.bt_negative);

        server.setVersionCode(3); // newer than the declined one
        start(MainActivity.class);
        waitForDialog(OFFER);

        // one downloaded before (its versionCode kept) is installed at start without asking
        File apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        SharedPreferencesUtils.putInt("versionCode", 3);
        SharedPreferencesUtils.putString("downloadFilePath", apk.getPath());
        start(MainActivity.class);
        assertTrue(noTipDialog());
        assertInstall(nextStarted());
    }
}
