/*
 * Carries the reply to an order call in plain fields with getters and setters and no logic;
 * nothing links the fields to each other, so callers choose which ones to read.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Answer of an order call: order id and sign, or the payment refusal.
 */
public class CloudResultStatusInfo extends BaseInfo {

    /**
     * Unlike the list classes, where msg is a String, msg here is an int, and errMsg holds the
     * text beside it; an unset msg reads as 0, the same as a real 0.
     */
    private int msg;
    private String errMsg;
    private String order_id;
    private String order_sign;
    private int open_status;
    private List<CloudResultInfo> list;

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public List<CloudResultInfo> getList() {
        return list;
    }

    public void setList(List<CloudResultInfo> list) {
        this.list = list;
    }
}
