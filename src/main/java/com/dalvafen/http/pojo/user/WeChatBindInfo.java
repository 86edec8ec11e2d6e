/*
 * Reply of the WeChat binding query: an ack string plus the binding details as a BindDataInfo,
 * both null until set.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * WeChat official account binding of the account.
 */
public class WeChatBindInfo extends BaseInfo {

    private String ack;
    private BindDataInfo data;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public BindDataInfo getData() {
        return data;
    }

    public void setData(BindDataInfo data) {
        this.data = data;
    }
}
