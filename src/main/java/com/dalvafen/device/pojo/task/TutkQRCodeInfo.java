package com.dalvafen.device.pojo.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON QR code of a TUTK device: its UID and channel count, e.g. {"DUID":"ABCD...","ChNum":4}.
 */
public class TutkQRCodeInfo implements Serializable {
    @SerializedName("DUID")
    private String DUID;
    @SerializedName("ChNum")
    private int ChNum;

    public String getDUID() {
        return DUID;
    }

    public int getChNum() {
        return ChNum;
    }
}
