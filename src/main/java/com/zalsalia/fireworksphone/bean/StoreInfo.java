/*
 * Plain data holder for a store: name, banner and label strings plus a list of StoreMainBanner
 * entries in store_slide. Every field is package-private and starts null. The getters return the
 * stored values themselves, including the list, so changes to that list show in this object.
 */
package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

public class StoreInfo {
    String store_name;
    String store_banner;
    String store_label;
    /**
     * Null until set, so readers must handle a missing slide list.
     */
    ArrayList<StoreMainBanner> store_slide;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public void setStore_banner(String store_banner) {
        this.store_banner = store_banner;
    }

    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public ArrayList<StoreMainBanner> getStore_slide() {
        return store_slide;
    }

    public void setStore_slide(ArrayList<StoreMainBanner> store_slide) {
        this.store_slide = store_slide;
    }

}
