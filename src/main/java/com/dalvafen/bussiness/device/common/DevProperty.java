package com.dalvafen.bussiness.device.common;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * What a device is known by: its login (user, password or a ready verify string), the properties
 * of the platform it is reached through, and an extra object the app attaches (its device info).
 */
public abstract class DevProperty {

    public String user;
    public String password;
    public String verify;

    protected Map<String, String> thirdProperty;

    private Object extra;

    @NonNull
    @Override
    public abstract DevProperty clone();

    public abstract String getUID();

    public abstract String getConnectKey();

    public abstract Map<String, String> getThirdProperty();

    /**
     * The string used to authenticate on connect; with skipPassword, null unless a verify string
     * was given.
     */
    public abstract String getVerify(boolean skipPassword);

    public abstract int getPort();

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
