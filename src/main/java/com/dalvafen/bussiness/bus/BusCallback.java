package com.dalvafen.bussiness.bus;

import java.io.IOException;

/**
 * Answer of a DataBus request: a result code, the data, and the error when the request failed.
 */
public interface BusCallback<T> {
    void onDataAvailable(int resultCode, T resultData, IOException e);
}
