package com.dalvafen.modulelist.absInterface;

/**
 * Access-point mode of a device: the "IPC-" Wi-Fi the phone joined when the device was added, kept
 * in a cache file per user and device.
 */
public interface ApAPI {

    /** True when an access point is stored for the device. */
    boolean isEnable();

    /** The stored access point's SSID, or null. */
    String getSsid();

    /** Reads the stored access point again from its cache file. */
    void refresh();

    /** Deletes the stored access point. */
    void clear();
}
