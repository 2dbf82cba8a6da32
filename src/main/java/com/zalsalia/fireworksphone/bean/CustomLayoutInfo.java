package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

/**
 * One section of the store home page. item_type tells how list is drawn.
 */
public class CustomLayoutInfo {
    String item_type;
    ArrayList<CustomLayoutChild> list;

    public String getItem_type() {
        return item_type;
    }

    public ArrayList<CustomLayoutChild> getList() {
        return list;
    }
}
