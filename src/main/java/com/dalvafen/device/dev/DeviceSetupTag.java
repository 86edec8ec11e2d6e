package com.dalvafen.device.dev;

/**
 * 设备添加流程中的步骤标识。
 * The ordinal is written into setup state codes (see DeviceTaskManager#getStateCode), so new
 * steps are only ever appended at the end.
 */
public enum DeviceSetupTag {
    // Wi-Fi and hotspot
    SCAN_AP_DEVICE,
    CONNECT_DEVICE_AP,
    CONNECT_USER_WIFI,
    WAIT_FOR_CONNECT_WIFI_AUTO,
    CONNECT_WIFI_Q,
    SHOW_CONNECT_WIFI,
    // LAN search and device channel
    SEARCH_DEVICE_1,
    SEARCH_DEVICE_2,
    CONNECT_DEVICE_1,
    CONNECT_DEVICE_2,
    GET_DEVICE_SETUP_INFO,
    SHOW_PASSWORD_INPUT,
    SET_TIMEZONE_FOR_DEVICE,
    SEND_WIFI_INFO_TO_DEVICE,
    SET_WIFI_TO_DEVICE,
    GENERATE_DEVICE_DETAIL_INFO,
    // Bluetooth
    SCAN_BT_DEVICE,
    CONNECT_BLUETOOTH,
    GET_NEAR_AP_BY_BT,
    SEND_WIFI_INFO_TO_DEVICE_BY_BT,
    // input checks
    CHECK_ID_FORMAT,
    CHECK_IP_FORMAT,
    CHECK_IP_EXIST,
    CHECK_NICK_EXIST,
    CHECK_GP_NAME_EXIST,
    // server
    GET_DEVICE_LIST,
    SEARCH_DEVICE_ON_SERVER,
    SEARCH_DEVICE_ON_SERVER_2,
    GET_DEVICE_INFO,
    GET_TUTK_BOND,
    REMOVE_SHARE_DEVICE,
    ADD_TO_SERVER,
    MODIFY_ON_SERVER,
    GET_PRIVATE_INFO,
    SET_PRIVATE_INFO,
    GET_GROUP_LIST,
    ADD_GP_TO_SERVER,
    MODIFY_GP_ON_SERVER,
    GET_TEMP_DEVICE_LIST,
    DELETE_TEMP_DEVICE,
    DEVICE_CLOUD_PROMOTION,
    LINKVISUAL_BIND,
    THIRD_DEVICE_PARAMS
}
