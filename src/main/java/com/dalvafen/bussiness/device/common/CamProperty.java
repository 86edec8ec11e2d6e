/*
 * Holds a camera channel number plus an arbitrary extra object; clone copies only the channel, so
 * the copy's extra starts out null.
 */
package com.dalvafen.bussiness.device.common;

import android.support.annotation.NonNull;

public class CamProperty {

    public int channel;

    // 只复制channel
    @Override @NonNull
    public CamProperty clone() {
        CamProperty property = new CamProperty();
        property.channel = this.channel;

        return property;
    }

    private Object extra;

    public Object getExtra() {
        return this.extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
