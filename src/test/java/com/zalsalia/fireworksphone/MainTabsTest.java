/*
 * Robolectric tests of MainActivity's four bottom tabs and of the Me tab, as 张三 with nothing on
 * the server changed. start logs in and builds the activity; shown finds the one fragment visible
 * in the container, tab clicks a tab and checks that only it is selected, and opens clicks a row
 * and checks which screen was started. The tests walk the tabs, press back twice to leave, open
 * the Me tab's screens and log out.
 */
package com.zalsalia.fireworksphone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalsalia.fireworksphone.activity.AddressManageActivity;
import com.zalsalia.fireworksphone.activity.LoginActivity;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.OrderListActivity;
import com.zalsalia.fireworksphone.activity.SettingActivity;
import com.zalsalia.fireworksphone.activity.UpdatePasswordActivity;
import com.zalsalia.fireworksphone.fragment.CartFragment;
import com.zalsalia.fireworksphone.fragment.CategoryFragment;
import com.zalsalia.fireworksphone.fragment.MeFragment;
import com.zalsalia.fireworksphone.fragment.StoreFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab and the main shell; 张三 logged in, nothing on the server changed. */
public class MainTabsTest extends ShopTestBase {

    private MainActivity main;

    private void start() {
        loginAs("张三", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        Fragment visible = null;
        // Only fragments in R.id.fragment_container and not hidden count; finding a second one
        // fails the test, so exactly one tab may show at a time.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                assertEquals("one fragment shown", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private void tab(int id, Class<?> fragment) {
        main.findViewById(id).performClick();
        waitFor(() -> fragment.isInstance(shown()));
        // The clicked tab must be selected and the other three not.
        for (int t : new int[]{R.id.line_store, R.id.line_category, R.id.line_cart, R.id.line_me}) {
            assertEquals(t == id, main.findViewById(t).isSelected());
        }
    }

    private Intent opens(int id, Class<?> screen) {
        main.findViewById(id).performClick();
        // Robolectric records started intents without launching them, so the new screen is checked
        // by its component class name.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void tabsSwitchAndBackTwiceCloses() {
        start();
        waitFor(() -> shown() instanceof StoreFragment);
        tab(R.id.line_category, CategoryFragment.class);
        tab(R.id.line_cart, CartFragment.class);
        tab(R.id.line_me, MeFragment.class);
        tab(R.id.line_store, StoreFragment.class);

        // The first back press only shows the exit notice; the second, while that notice holds,
        // finishes the activity, and only one toast was ever shown.
        back();
        assertEquals(main.getString(R.string.exit_notice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void back() {
        // A full press is dispatched, down then up, as a key would send it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void meTabOpensScreensAndLogsOut() {
        start();
        tab(R.id.line_me, MeFragment.class);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        opens(R.id.line_setting, SettingActivity.class);
        opens(R.id.update_password, UpdatePasswordActivity.class);
        opens(R.id.line_address, AddressManageActivity.class);
        int[] rows = {R.id.line_all, R.id.line_auditingPending, R.id.line_audited, R.id.line_waitingReceive, R.id.line_completed};
        // Each order row passes its status extra: -1 for all orders, 10 to 40 for the stages. The
        // default 99 makes a missing extra fail.
        int[] status = {-1, 10, 20, 30, 40};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(status[i], opens(rows[i], OrderListActivity.class).getIntExtra("status", 99));
        }

        // cancel keeps the login, confirm logs out
        main.findViewById(R.id.tv_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.is_logout), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The negative button closes the dialog and leaves the login in place.
        dialog.findViewById(R.id.bt_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AccountManager.getInstance().isLogin());
        main.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        // Confirming starts LoginActivity, finishes main and clears the login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
        // the next start finds no saved login
        AccountManager.getInstance().updataUser(SharedPreferencesUtils.getString("userInfo"));
        // Reloading the user from the saved "userInfo" string still gives no login, so the logout
        // also cleared what was saved.
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
