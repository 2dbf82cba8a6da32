package com.zalsalia.fireworksphone.utils;

import android.widget.Toast;

import com.zalsalia.fireworksphone.MyApplication;

/**
 * Short toast on the application context, so callers need no Context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
