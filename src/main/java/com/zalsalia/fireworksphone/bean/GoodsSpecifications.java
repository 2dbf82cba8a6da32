package com.zalsalia.fireworksphone.bean;

/**
 * One specification row of a goods: a name and its value.
 */
public class GoodsSpecifications {
    String name;
    String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
