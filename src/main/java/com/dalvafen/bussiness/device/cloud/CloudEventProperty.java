package com.dalvafen.bussiness.device.cloud;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.device.event.EventProperty;

/**
 * A record kept in cloud storage: its storage path, its day, and a signed address to play it.
 */
public interface CloudEventProperty extends EventProperty {

    String getPath();

    String getDate();

    void getUrl(BusCallback<String> callback);
}
