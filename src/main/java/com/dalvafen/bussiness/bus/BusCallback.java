package com.dalvafen.bussiness.bus;

import java.io.IOException;

/**
 * Answer of a DataBus request: a result code, the data as text (JSON for structured results), and
 * the error when the request failed. The type parameter only names what the text holds.
 */
public interface BusCallback<T> {
    void onDataAvailable(int resultCode, String resultData, IOException e);
}
