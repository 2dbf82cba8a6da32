package com.zalsalia.fireworksphone.bean;

import java.io.Serializable;

/**
 * One cart row. Serializable because the checked rows travel to the order screen in an Intent.
 * checked is local selection state and is not sent by the server.
 */
public class ShopCart implements Serializable {
    String cart_id;
    String goods_name;
    String goods_image;
    float goods_price;
    int goods_num;
    boolean checked;

    public String getCart_id() {
        return cart_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
