/*
 * Holds one image string, goods_image, with a plain getter and setter.
 */
package com.zalsalia.fireworksphone.bean;

public class ImageInfo {
    String goods_image;

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
}
