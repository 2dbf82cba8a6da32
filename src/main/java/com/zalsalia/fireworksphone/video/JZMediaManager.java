package com.zalsalia.fireworksphone.video;

/**
 * The served player's media manager calls that the app makes.
 */
public class JZMediaManager {

    /**
     * The data source (url) being played, or null.
     */
    public static Object getCurrentDataSource() {
        return cn.jzvd.JZMediaManager.getCurrentDataSource();
    }
}
