package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

/**
 * One order with its goods. order_state is 10 pending audit, 20 audited, 30 awaiting receipt,
 * 40 completed or 0 cancelled.
 */
public class OrderInfo {
    String order_id;
    String order_sn;
    String add_time;
    String order_amount;
    int order_state;
    ArrayList<OrderDetail> orderdetail;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public int getOrder_state() {
        return order_state;
    }

    public ArrayList<OrderDetail> getOrderdetail() {
        return orderdetail;
    }
}
