/*
 * Read-only holder of one order line. goods_num stays a String like the price, so callers must
 * parse it before doing any arithmetic.
 */
package com.zalsalia.fireworksphone.bean;

/**
 * One goods line of an order.
 */
public class OrderDetail {
    String goods_image;
    String goods_name;
    String goods_price;
    String goods_num;

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }
}
