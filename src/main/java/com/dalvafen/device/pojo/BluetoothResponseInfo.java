package com.dalvafen.device.pojo;

/**
 * A JSON reply of a device over Bluetooth: {"id": request code, "res": 0 for success,
 * "params": what the request asked for (e.g. the list of access points)}.
 */
public class BluetoothResponseInfo {
    private int id;
    private int res;
    private Object params;

    public int getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    public Object getParams() {
        return params;
    }
}
