package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

/**
 * A goods category with its sub-categories. Unlike the other beans its keys are camelCase:
 * stcId, stcName, children.
 */
public class Category {
    int stcId;
    String stcName;
    ArrayList<Category> children;

    public int getStcId() {
        return stcId;
    }

    public String getStcName() {
        return stcName;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }
}
