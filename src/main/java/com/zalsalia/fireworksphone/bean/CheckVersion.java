package com.zalsalia.fireworksphone.bean;

/**
 * Latest app version and the download url of its APK. Keys are camelCase: versionCode, url.
 */
public class CheckVersion {
    int versionCode;
    String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
