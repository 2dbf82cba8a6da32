package com.zalsalia.fireworksphone.bean;

/**
 * One detail body entry; value is the url of its image.
 */
public class ImageDetail {
    String value;

    public String getValue() {
        return value;
    }
}
