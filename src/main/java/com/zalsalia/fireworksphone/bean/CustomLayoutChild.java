package com.zalsalia.fireworksphone.bean;

/**
 * An entry of a home page section: an image with a click target (type and data), or a goods card.
 * The goods' ga_id arrives here under the key ag_id.
 */
public class CustomLayoutChild {
    String image;
    String type;
    String data;
    String ag_id;
    String goods_id;
    String goods_name;
    String goods_image;
    String goods_price;
    String goods_marketprice;
    String video_url_com;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getAg_id() {
        return ag_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getVideo_url_com() {
        return video_url_com;
    }
}
