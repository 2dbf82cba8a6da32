/*
 * Plain holder of one delivery address, with fields named as in the received data. It holds the
 * recipient's name and phone, the province, city and area ids, the area text, the street address
 * and the default flag. It is Serializable, so every field travels along when the object is put
 * into an Intent. Every field has a getter and all but address_id have a setter, so a screen can
 * edit an address in place.
 */
package com.zalsalia.fireworksphone.bean;

import java.io.Serializable;

/**
 * A delivery address. Serializable because it is passed between screens in Intent extras.
 * is_default is 1 for the default address.
 */
public class AddressInfo implements Serializable {
    /**
     * address_id has no setter, so it only comes from received data. An object built with new
     * keeps 0 here.
     */
    int address_id;
    String true_name;
    String mob_phone;
    int provin_id;
    int city_id;
    int area_id;
    String area_info;
    String address;
    int is_default;

    public int getAddress_id() {
        return address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public int getProvin_id() {
        return provin_id;
    }

    public void setProvin_id(int provin_id) {
        this.provin_id = provin_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
