package com.zalsalia.fireworksphone;

import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;
import com.zalsalia.fireworksphone.utils.UserMatcherUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules jobs 2, 3, 17, 19, 20 rest on: input checks and the saved login. */
public class AccountRulesTest extends ShopTestBase {

    private static String chars(int n) {
        return new String(new char[n]).replace('\0', '密');
    }

    @Test
    public void inputRules() {
        assertFalse(UserMatcherUtil.MatcherName(""));
        assertTrue(UserMatcherUtil.MatcherName(chars(1)));
        assertTrue(UserMatcherUtil.MatcherName(chars(20)));
        assertFalse(UserMatcherUtil.MatcherName(chars(21)));
        assertFalse(UserMatcherUtil.MatcherName(null));

        assertTrue(UserMatcherUtil.MatcherPhone("13800000001"));
        assertFalse(UserMatcherUtil.MatcherPhone("12800000001"));
        assertFalse(UserMatcherUtil.MatcherPhone("1380000000"));
        assertFalse(UserMatcherUtil.MatcherPhone("138000000011"));
        assertFalse(UserMatcherUtil.MatcherPhone("1380000000a"));
        assertFalse(UserMatcherUtil.MatcherPhone(null));

        assertTrue(UserMatcherUtil.MatcherCode("1234"));
        assertTrue(UserMatcherUtil.MatcherCode("123456"));
        assertFalse(UserMatcherUtil.MatcherCode("123"));
        assertFalse(UserMatcherUtil.MatcherCode("1234567"));
        assertFalse(UserMatcherUtil.MatcherCode("12a4"));
        assertFalse(UserMatcherUtil.MatcherCode(null));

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
        am.savaUserInfo(user);
        am.saveToken("t-2");
        assertTrue(am.isLogin());

        // a new process restores what was saved
        am.updataUser(null);
        assertNotNull(am.getUserInfo());
        assertFalse(am.isLogin());
        am.updataUser(SharedPreferencesUtils.getString("userInfo"));
        assertTrue(am.isLogin());
        assertEquals("李四", am.getUserInfo().getMember_name());
        assertEquals("1", am.getUserInfo().getStore_id());
        assertEquals("浏阳星火烟花旗舰店", am.getUserInfo().getStore_name());
        assertEquals("t-2", SharedPreferencesUtils.getString("token"));

        am.logout();
        assertFalse(am.isLogin());
        assertEquals("", am.getToken());
        am.updataUser(SharedPreferencesUtils.getString("userInfo"));
        assertFalse(am.isLogin());
        am.updataUser("not a saved user");
        assertNotNull(am.getUserInfo());
        assertFalse(am.isLogin());
    }
}
