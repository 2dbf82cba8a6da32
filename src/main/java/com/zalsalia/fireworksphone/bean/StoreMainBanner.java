package com.zalsalia.fireworksphone.bean;

/**
 * One slide of the store banner: the url of its image.
 */
public class StoreMainBanner {
    String image;

    public String getImage() {
        return image;
    }
}
