/*
 * Holds an int state and a text errmsg from a PayPal payment reply, each with a plain getter and
 * setter; state reads as 0 when unset.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Result of a PayPal payment.
 */
public class PaypalInfo extends BaseInfo {

    private int state;
    private String errmsg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
