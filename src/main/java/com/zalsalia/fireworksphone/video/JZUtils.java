package com.zalsalia.fireworksphone.video;

/**
 * The served player's helpers that the app calls.
 */
public class JZUtils {

    /**
     * True when the data source (url) is one of the player's data sources.
     */
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        return cn.jzvd.JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, object);
    }
}
