/*
 * Read-only holder of one goods list entry. It carries the ids, name, image, current and market
 * price and a video field. All of them are Strings set only when the object is filled from
 * received data, since the class has no setters and no constructor that takes values.
 */
package com.zalsalia.fireworksphone.bean;

/**
 * One goods list entry. Prices are kept as the strings received.
 */
public class GoodsInfo {
    String goods_id;
    String ga_id;
    String goods_name;
    String goods_image;
    String goods_price;
    String goods_marketprice;
    String video_url_com;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGa_id() {
        return ga_id;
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
