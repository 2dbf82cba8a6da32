/*
 * Wraps one private preferences file, opened again on each call through the application context.
 * It therefore works only after MyApplication.getApplication() returns the application.
 */
package com.zalsalia.fireworksphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsalia.fireworksphone.MyApplication;

/**
 * App-wide preferences in one file, reached through MyApplication.getApplication().
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "fireworks_config";

    private static SharedPreferences getSp() {
        return MyApplication.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is missing.
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // commit() writes the change before it returns, so a value read straight after this call
        // is already stored.
        getSp().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }
}
