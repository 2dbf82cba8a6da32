/*
 * Stand-in for the UMeng SDK's com.umeng.socialize.PlatformConfig (sign-in/share platform keys, not
 * rebuilt for this project): only what MyApplication calls, doing nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
