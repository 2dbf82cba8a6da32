/*
 * Checks UserMatcherUtil's input rules at their length and format edges, and how AccountManager
 * saves, restores and clears a login through SharedPreferences. It also checks that ApiService's
 * login and password calls keep the password out of the URL. The first two tests call the helpers
 * directly, with no screens. The last builds its own Retrofit client on the base class's server
 * URL, with an interceptor that records each request.
 */
package com.zalsalia.fireworksphone;

import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;
import com.zalsalia.fireworksphone.utils.UserMatcherUtil;

import com.zalsalia.fireworksphone.network.ApiService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules that log in, the password reset and change, the address form and the Me tab rest on: input checks and the saved login. */
public class AccountRulesTest extends ShopTestBase {

    /**
     * Returns n copies of 密: new char[n] is all '\0', which replace swaps, so chars(3) is "密密密";
     * used to test limits counted in characters.
     */
    private static String chars(int n) {
        return new String(new char[n]).replace('\0', '密');
    }

    @Test
    public void inputRules() {
        // Names: 1 and 20 characters pass, 0 and 21 fail, and null is rejected rather than
        // throwing.
        assertFalse(UserMatcherUtil.MatcherName(""));
        assertTrue(UserMatcherUtil.MatcherName(chars(1)));
        assertTrue(UserMatcherUtil.MatcherName(chars(20)));
        assertFalse(UserMatcherUtil.MatcherName(chars(21)));
        assertFalse(UserMatcherUtil.MatcherName(null));

        // Only the 11-digit number starting 13 passes; a 12 prefix, 10 or 12 digits, a letter and
        // null all fail.
        assertTrue(UserMatcherUtil.MatcherPhone("13800000001"));
        assertFalse(UserMatcherUtil.MatcherPhone("12800000001"));
        assertFalse(UserMatcherUtil.MatcherPhone("1380000000"));
        assertFalse(UserMatcherUtil.MatcherPhone("138000000011"));
        assertFalse(UserMatcherUtil.MatcherPhone("1380000000a"));
        assertFalse(UserMatcherUtil.MatcherPhone(null));

        // Codes of 4 and 6 digits pass; 3 or 7 digits, a letter or null fail.
        assertTrue(UserMatcherUtil.MatcherCode("1234"));
        assertTrue(UserMatcherUtil.MatcherCode("123456"));
        assertFalse(UserMatcherUtil.MatcherCode("123"));
        assertFalse(UserMatcherUtil.MatcherCode("1234567"));
        assertFalse(UserMatcherUtil.MatcherCode("12a4"));
        assertFalse(UserMatcherUtil.MatcherCode(null));

        // Passwords: 6 and 20 characters pass, 5 and 21 fail.
        assertFalse(UserMatcherUtil.MatcherPassword("12345"));
        assertTrue(UserMatcherUtil.MatcherPassword("123456"));
        assertTrue(UserMatcherUtil.MatcherPassword(chars(20)));
        assertFalse(UserMatcherUtil.MatcherPassword(chars(21)));
        assertFalse(UserMatcherUtil.MatcherPassword(null));
    }

    @Test
    public void savedLoginRoundTrip() {
        AccountManager am = AccountManager.getInstance();
        assertFalse(am.isLogin());
        UserInfo user = new UserInfo();
        user.setMember_id(2);
        user.setMember_name("李四");
        user.setStore_id("1");
        user.setStore_name("浏阳星火烟花旗舰店");
        // Both the user and the token are saved before isLogin turns true.
        am.savaUserInfo(user);
        am.saveToken("t-2");
        assertTrue(am.isLogin());

        // a new process restores what was saved
        am.updataUser(null);
        // Passing null leaves an empty user, not null, and logged out in memory only; the saved
        // copy then restores the same member, store and token.
        assertNotNull(am.getUserInfo());
        assertFalse(am.isLogin());
        am.updataUser(SharedPreferencesUtils.getString("userInfo"));
        assertTrue(am.isLogin());
        assertEquals("李四", am.getUserInfo().getMember_name());
        assertEquals("1", am.getUserInfo().getStore_id());
        assertEquals("浏阳星火烟花旗舰店", am.getUserInfo().getStore_name());
        assertEquals("t-2", SharedPreferencesUtils.getString("token"));

        // logout empties the token and the saved user, so restoring afterwards gives no login. A
        // string that is not a saved user also leaves an empty, logged-out user.
        am.logout();
        assertFalse(am.isLogin());
        assertEquals("", am.getToken());
        am.updataUser(SharedPreferencesUtils.getString("userInfo"));
        assertFalse(am.isLogin());
        am.updataUser("not a saved user");
        assertNotNull(am.getUserInfo());
        assertFalse(am.isLogin());
    }

    /** Passwords go in the request body, never in the URL that proxies and access logs keep. */
    @Test
    public void passwordsTravelInTheBodyNotTheUrl() {
        List<Request> sent = new ArrayList<>();
        // Records each request, then passes it on unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        // A separate ApiService on the same server URL, so the test sees the exact requests the
        // interface builds.
        ApiService api = new Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        assertTrue(api.login("李四", "654321").blockingFirst().isSuccess());
        assertTrue(api.login2("李四", "654321").blockingFirst().contains("李四"));
        // Old and new are both 654321, and the reset sets 654321 again, so 李四's password ends as
        // it began.
        assertTrue(api.updatePassword(2, "654321", "654321").blockingFirst().isSuccess());
        assertTrue(api.resetPassword(2, "654321").blockingFirst().isSuccess());
        // Four calls, four requests: proves the interceptor saw every one before the URLs are
        // checked.
        assertEquals(4, sent.size());
        for (Request r : sent) {
            // The URL is the failure message, so a leak shows where it happened.
            assertFalse(r.url().toString(), r.url().toString().contains("654321"));
        }
    }
}
