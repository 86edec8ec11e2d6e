package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Reply of the SIM card unlock request. An ack of 200 means the card was unlocked.
 */
public class CardUnLockInfo extends BaseInfo {

    private int ack;

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }
}
