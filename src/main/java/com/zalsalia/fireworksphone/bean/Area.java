package com.zalsalia.fireworksphone.bean;

/**
 * A province, city or zone of the region picker.
 */
public class Area {
    int area_id;
    String area_name;

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }
}
