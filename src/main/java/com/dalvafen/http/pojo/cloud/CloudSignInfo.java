/*
 * Pairs an ack string with a nested SignDataInfo that holds the pay-sign parameters; data stays
 * null until set, so callers must check it before reading those parameters.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Pay-sign answer of an order.
 */
public class CloudSignInfo extends BaseInfo {

    private String ack;
    private SignDataInfo data;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public SignDataInfo getData() {
        return data;
    }

    public void setData(SignDataInfo data) {
        this.data = data;
    }
}
