/*
 * Drives the account screens under Robolectric: logging in, the forgotten-password path from the
 * login screen through the SMS code to a new password, and changing the password while logged in.
 * Each step types into fields by id, clicks, then checks the toast, the next started intent, or
 * the server's state through direct ApiService calls. The two password tests change 李四's password
 * on the server. Each one puts 654321 back in a finally block, so later tests that log in as 李四
 * with it keep working.
 */
package com.zalsalia.fireworksphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalsalia.fireworksphone.activity.LoginActivity;
import com.zalsalia.fireworksphone.activity.MainActivity;
import com.zalsalia.fireworksphone.activity.ResetPasswordActivity;
import com.zalsalia.fireworksphone.activity.SetNewPasswordActivity;
import com.zalsalia.fireworksphone.activity.UpdatePasswordActivity;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.network.NetworkHelper;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;
import com.zalsalia.fireworksphone.view.TimeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, forgot password, change password. Password changes use 李四 and set 654321 back. */
public class AccountFlowsTest extends ShopTestBase {

    /**
     * Replaces the whole field text, so each call overwrites whatever an earlier step typed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick calls the click listener directly on the test thread, so a toast the
        // listener shows before returning is already the latest when the next line checks it.
        a.findViewById(id).performClick();
    }

    private static String text(int res) {
        // Resolves a string resource from the app, so checks follow the app's own messages rather
        // than copies of them.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static boolean logsIn(String name, String password) {
        // Asks the server directly, bypassing the screens and AccountManager, whether this name
        // and password are accepted; blockingFirst waits for the first response.
        return NetworkHelper.getAPIService().login(name, password).blockingFirst().isSuccess();
    }

    private static void restoreLisi() {
        // Resets member 2 (李四) to 654321 without needing the old password, undoing whatever a
        // password test changed.
        NetworkHelper.getAPIService().resetPassword(2, "654321").blockingFirst();
    }

    @Test
    public void logIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the name is checked first; once a name is typed, the password is
        // checked next.
        click(a, R.id.bt_login);
        assertEquals(text(R.string.please_entry_member_name), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "张三");
        click(a, R.id.bt_login);
        assertEquals(text(R.string.please_entry_password), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "wrong1");
        click(a, R.id.bt_login);
        // The first click that reaches the server; the wrong password is refused with the server's
        // own message.
        waitForToast("用户名或密码错误");
        // the empty-field clicks sent nothing
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(AccountManager.getInstance().isLogin());

        type(a, R.id.et_password, "123456");
        click(a, R.id.bt_login);
        // A good login starts MainActivity and finishes the login screen, and the user held in
        // AccountManager comes from the server's reply.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("张三", AccountManager.getInstance().getUserInfo().getMember_name());
        assertEquals("浏阳星火烟花旗舰店", AccountManager.getInstance().getUserInfo().getStore_name());
        // saved for the next start
        AccountManager.getInstance().updataUser(SharedPreferencesUtils.getString("userInfo"));
        // member_id 1 after rebuilding from the saved userInfo string shows the login was written
        // to SharedPreferences, not only held in memory.
        assertEquals(1, AccountManager.getInstance().getUserInfo().getMember_id());
    }

    @Test
    public void forgotPassword() {
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.tv_forget_password);
            Intent next = nextStarted();
            assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
            // The recorded intent is replayed into a fresh activity, because Robolectric records
            // starts without launching them.
            ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
            TimeButton timeButton = r.findViewById(R.id.timeButton);
            // Kept to compare against once the countdown ends and TimeButton puts its own text
            // back.
            CharSequence sendText = timeButton.getText();

            type(r, R.id.et_code, "123456");
            // The phone is checked before the code, so a well-formed code still gets
            // invalid_phone.
            click(r, R.id.bt_next); // no code sent yet
            assertEquals(text(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
            // Ten digits, one short: the send button refuses it and stays enabled, so TimeButton's
            // countdown, which disables it, never started.
            type(r, R.id.et_phone, "1390000000");
            click(r, R.id.timeButton);
            assertEquals(text(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
            assertTrue(timeButton.isEnabled());

            type(r, R.id.et_phone, "13900000002");
            click(r, R.id.timeButton);
            waitForToast(text(R.string.sent));
            // Once sent, the button is disabled and shows the remaining seconds, the text
            // TimeButton's onTick writes.
            assertFalse(timeButton.isEnabled());
            assertTrue(timeButton.getText().toString().endsWith("秒后重新获取"));
            // The code the server issued for member 2, read back so the test can enter it.
            String code = server.lastSmsCode(2);

            // Four characters including a letter fail the local code check before anything is
            // sent.
            type(r, R.id.et_code, "12a4");
            click(r, R.id.bt_next);
            assertEquals(text(R.string.invalid_sms_code), ShadowToast.getTextOfLatestToast());
            // Picks a code sure to differ from the real one: 000000, unless the real code is
            // 000000, in which case 111111.
            type(r, R.id.et_code, code.equals("000000") ? "111111" : "000000");
            click(r, R.id.bt_next);
            waitForToast("验证码错误");
            type(r, R.id.et_code, code);
            // The right code passes and starts SetNewPasswordActivity with the started intent.
            click(r, R.id.bt_next);
            next = nextStarted();
            assertEquals(text(R.string.check_success), ShadowToast.getTextOfLatestToast());
            assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());

            // Advances the main looper 61 seconds, past TimeButton's 60 second LENGTH, so onFinish
            // runs: the button is enabled again with the saved text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(timeButton.isEnabled());
            assertEquals(sendText.toString(), timeButton.getText().toString());

            SetNewPasswordActivity s = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
            // Bad cases in order: mismatched passwords, then equal but five characters, under the
            // 6 to 20 rule; only the matching eight-character pair is accepted.
            type(s, R.id.et_password1, "newpass1");
            type(s, R.id.et_password2, "newpass2");
            click(s, R.id.bt_confirm);
            assertEquals(text(R.string.the_passwords_is_different), ShadowToast.getTextOfLatestToast());
            type(s, R.id.et_password1, "12345");
            type(s, R.id.et_password2, "12345");
            click(s, R.id.bt_confirm);
            assertEquals(text(R.string.please_entry_six_to_twenty_bits_of_password), ShadowToast.getTextOfLatestToast());
            type(s, R.id.et_password1, "newpass1");
            type(s, R.id.et_password2, "newpass1");
            click(s, R.id.bt_confirm);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(text(R.string.reset_success), ShadowToast.getTextOfLatestToast());
            // The new password now logs in and the old one no longer does.
            assertTrue(logsIn("李四", "newpass1"));
            assertFalse(logsIn("李四", "654321"));
        } finally {
            // Runs even when an assertion fails, so member 2 is never left with newpass1.
            restoreLisi();
        }
    }

    @Test
    public void changePassword() {
        // Logged in as 李四, the member whose password this test changes and finally restores.
        loginAs("李四", "654321");
        try {
            UpdatePasswordActivity a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
            type(a, R.id.old_password, "654321");
            // Three spaces count as missing: the form answers 请完善信息 rather than comparing the
            // passwords.
            type(a, R.id.new_password, "   ");
            type(a, R.id.commit_password, "changed1");
            click(a, R.id.bt_confirm);
            assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
            type(a, R.id.new_password, "changed2");
            click(a, R.id.bt_confirm);
            assertEquals("两次输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
            // A wrong old password with matching new ones is refused by the server; the login
            // check after it shows nothing changed.
            type(a, R.id.old_password, "badold");
            type(a, R.id.new_password, "changed1");
            click(a, R.id.bt_confirm);
            waitForToast("原密码错误");
            assertTrue(logsIn("李四", "654321"));

            type(a, R.id.old_password, "654321");
            click(a, R.id.bt_confirm);
            // Success sends the user back to log in and finishes this screen; afterwards the
            // server accepts only changed1.
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
            assertTrue(logsIn("李四", "changed1"));
            assertFalse(logsIn("李四", "654321"));
        } finally {
            restoreLisi();
        }
    }
}
