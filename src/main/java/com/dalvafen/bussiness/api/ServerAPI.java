package com.dalvafen.bussiness.api;

import com.dalvafen.bussiness.listener.CommandResultListener;

/**
 * Server calls about a device: port mapping and its online status.
 */
public interface ServerAPI {

    void checkMappingStatus(String deviceId, CommandResultListener listener);

    void mapping(String deviceId, int type, CommandResultListener listener);

    void unMapping(String deviceId, CommandResultListener listener);

    void getDeviceServerOnlineStatus(String masterKey, String deviceId, CommandResultListener listener);
}
