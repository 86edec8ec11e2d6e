package com.dalvafen.bussiness.bus;

/**
 * What DataBus hands its requests to; the app installs one through DataBus.initialize.
 */
public interface DataAdapter {
    void doRequest(int requestCode, Object... param);

    void doRequestForResult(int requestCode, BusCallback callback, Object... param);
}
