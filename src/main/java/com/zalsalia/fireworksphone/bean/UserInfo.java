/*
 * Serializable holder for a user's account and store data: names, phone, ids and shop fields, each
 * with a plain getter and setter. VideosAdapter reads store_id and store_name from
 * AccountManager's current user to build share links.
 */
package com.zalsalia.fireworksphone.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Only store_name and contacts_phone start as ""; the other string fields start null, so only
     * these two are safe to append or compare without a null check.
     */
    String store_name = "";
    String contacts_phone = "";

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }


    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    /**
     * Declared after its getter and setter; field order does not affect Java access.
     */
    String member_name;
    /**
     * member_id and retailer_info_id are ints, so an unset value reads as 0, not null.
     */
    int member_id;
    String store_id;
    String info_name;
    String shop_name;
    int retailer_info_id;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getInfo_name() {
        return info_name;
    }

    public void setInfo_name(String info_name) {
        this.info_name = info_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getRetailer_info_id() {
        return retailer_info_id;
    }

    public void setRetailer_info_id(int retailer_info_id) {
        this.retailer_info_id = retailer_info_id;
    }

}
