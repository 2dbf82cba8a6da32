/*
 * Holds a single int member_id, 0 until set.
 */
package com.zalsalia.fireworksphone.bean;

public class SMS {
    int member_id;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
