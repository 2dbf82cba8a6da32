/*
 * Lazily created singleton that holds the signed-in user and the token, and persists both through
 * SharedPreferencesUtils. The user is Java-serialized, turned into a string through ISO-8859-1 and
 * URL-encoded. deSerialization reverses those steps, updataUser restores from such a string and
 * savaUserInfo writes it. The token is read from preferences only when the cached value is empty.
 */
package com.zalsalia.fireworksphone.manager;

import android.text.TextUtils;

import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.utils.SharedPreferencesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AccountManager {
    private static AccountManager instance = null;
    public UserInfo userInfo;
    private String token;

    private AccountManager() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static AccountManager getInstance() {
        if (null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    public String serializeUser(UserInfo user) throws IOException {
        // 序列化
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(user);
        // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so deSerialization's getBytes
        // with the same charset recovers the same bytes. URL encoding then makes the text storable
        // as a plain preference string.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    public UserInfo deSerialization(String str) throws IOException, ClassNotFoundException, NullPointerException {
        // Steps run in reverse order of serializeUser: URL-decode first, then take the ISO-8859-1
        // bytes.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        UserInfo user = (UserInfo) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return user;
    }

    public void updataUser(String str) {
        try {
            // Any exception, including from a null string, replaces the user with a new UserInfo,
            // so this method never leaves userInfo null.
            userInfo = deSerialization(str);
        } catch (Exception e) {
            userInfo = new UserInfo();
        }
    }

    public void savaUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        String userStr = null;
        try {
            userStr = serializeUser(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If serialization threw, userStr is still null when it is written here.
        SharedPreferencesUtils.putString("userInfo", userStr);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        // An empty or null cached token triggers a preference read, so after logout each call
        // reads the stored empty value again.
        if (TextUtils.isEmpty(token)) {
            token = SharedPreferencesUtils.getString("token");
        }
        return token;
    }

    public void saveToken(String token) {
        this.token = token;
        SharedPreferencesUtils.putString("token", token);
    }

    public void logout() {
        token = "";
        this.userInfo = new UserInfo();
        // Persists an empty user and then an empty token, so the next start also sees a logged-out
        // account.
        savaUserInfo(this.userInfo);
        SharedPreferencesUtils.putString("token", token);
    }

    public boolean isLogin() {
        // Logged in means a user object exists and its member id is not 0.
        return userInfo != null && userInfo.getMember_id() != 0;
    }
}
