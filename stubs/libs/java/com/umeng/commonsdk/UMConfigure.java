/*
 * Stand-in for the UMeng SDK's com.umeng.commonsdk.UMConfigure (analytics set-up, not rebuilt for
 * this project): only what MyApplication calls, doing nothing, so the app starts without the SDK.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
