package com.dalvafen.bussiness.device.cloud;

import com.dalvafen.bussiness.bus.BusCallback;

/**
 * Cloud storage access for cloud records: signed addresses for a record's playlist and its
 * thumbnail.
 */
public interface CloudOperator {

    void signContent(int cloudType, int tokenPrefix, String path, BusCallback<String> callback);

    void getThumbnail(int cloudType, int tokenPrefix, String path, BusCallback<String> callback);
}
