/*
 * Holds an int msg, a text errMsg and an int status from a pay-order query reply, each with a
 * plain getter and setter; an unset int reads as 0, the same as a real 0.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Result of querying a WeChat pay order.
 */
public class CloudWeChatResultInfo extends BaseInfo {

    private int msg;
    private String errMsg;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
