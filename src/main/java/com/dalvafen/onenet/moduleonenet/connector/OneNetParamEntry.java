package com.dalvafen.onenet.moduleonenet.connector;

import com.dalvafen.bussiness.device.IParamEntry;

/**
 * What the OneNet connector needs to reach a device on the OneNet platform: its master key (the
 * API key) and its OneNet device id.
 */
public class OneNetParamEntry implements IParamEntry {

    private final String mMasterKey;
    private final String mOneNetId;

    public OneNetParamEntry(String masterKey, String oneNetId) {
        mMasterKey = masterKey;
        mOneNetId = oneNetId;
    }

    public String getMasterKey() {
        return mMasterKey;
    }

    public String getOneNetId() {
        return mOneNetId;
    }
}
