/*
 * Generic holder for a list of items with two int counters, total_num and load_more. Each has a
 * plain getter and setter. The ints default to 0 and the list to null until they are set.
 */
package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

public class BaseBeen<T> {
    int total_num;
    int load_more;
    ArrayList<T> list;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getLoad_more() {
        return load_more;
    }

    public void setLoad_more(int load_more) {
        this.load_more = load_more;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
