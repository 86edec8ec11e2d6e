/*
 * Answer to an order cancellation: the channel it concerned and two integer status codes, on top
 * of BaseInfo's fields.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Result of cancelling an order.
 */
public class CancelOrderInfo extends BaseInfo {

    private int channel;
    /**
     * When never set these stay 0, so an absent status cannot be told apart from a status of 0.
     */
    private int del_status;
    private int open_status;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDel_status() {
        return del_status;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }
}
