package com.dalvafen.device.task;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;

import java.util.EnumMap;
import java.util.Map;

import static com.dalvafen.device.dev.DeviceSetupTag.*;

/**
 * The step tables of every setup type. Each row is {step tag, progress (0-100) reached once the
 * step is done}; DeviceTaskManager reads column 0 for the step and column 1 for the progress.
 * Steps that do not apply to a device are skipped by the screen's getTaskParam.
 */
final class TaskCollections {

    private static final Map<DeviceSetupType, Object[][]> STEPS = new EnumMap<>(DeviceSetupType.class);

    /** Server part shared by every flow that ends with adding the device to the account. */
    private static final DeviceSetupTag[] SERVER_STEPS = {
            GET_DEVICE_LIST, GET_PRIVATE_INFO, THIRD_DEVICE_PARAMS, GET_DEVICE_INFO, GET_TUTK_BOND,
            CHECK_NICK_EXIST, REMOVE_SHARE_DEVICE, ADD_TO_SERVER, MODIFY_ON_SERVER, LINKVISUAL_BIND,
            DEVICE_CLOUD_PROMOTION
    };

    static {
        // 无线设备：热点配网 (on Android 10+ the user takes the phone off the hotspot: SHOW_CONNECT_WIFI
        // waits for a network that is not the camera's, so it follows the Wi-Fi sent to the camera)
        put(DeviceSetupType.COMMON, GET_DEVICE_LIST, SEARCH_DEVICE_1, CONNECT_DEVICE_AP,
                CONNECT_WIFI_Q, THIRD_DEVICE_PARAMS, CONNECT_DEVICE_1, GET_DEVICE_SETUP_INFO, SHOW_PASSWORD_INPUT,
                SET_TIMEZONE_FOR_DEVICE, SEND_WIFI_INFO_TO_DEVICE, CONNECT_USER_WIFI, SHOW_CONNECT_WIFI, WAIT_FOR_CONNECT_WIFI_AUTO,
                SEARCH_DEVICE_2, GET_TUTK_BOND, SEARCH_DEVICE_ON_SERVER, LINKVISUAL_BIND, CONNECT_DEVICE_2,
                GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);
        // 有线设备：局域网搜索后直连，可选下发WiFi
        put(DeviceSetupType.WIRED, GET_DEVICE_LIST, SEARCH_DEVICE_1, CONNECT_DEVICE_1, GET_DEVICE_SETUP_INFO,
                SHOW_PASSWORD_INPUT, SET_TIMEZONE_FOR_DEVICE, SEND_WIFI_INFO_TO_DEVICE, CONNECT_USER_WIFI,
                WAIT_FOR_CONNECT_WIFI_AUTO, SEARCH_DEVICE_2, GET_TUTK_BOND, SEARCH_DEVICE_ON_SERVER,
                CONNECT_DEVICE_2, GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);
        // 蓝牙配网
        put(DeviceSetupType.BLUETOOTH, GET_DEVICE_LIST, SCAN_BT_DEVICE, CONNECT_BLUETOOTH,
                SEND_WIFI_INFO_TO_DEVICE_BY_BT, WAIT_FOR_CONNECT_WIFI_AUTO, THIRD_DEVICE_PARAMS, SEARCH_DEVICE_2,
                GET_TUTK_BOND, SEARCH_DEVICE_ON_SERVER, LINKVISUAL_BIND, CONNECT_DEVICE_2, GET_DEVICE_SETUP_INFO,
                SHOW_PASSWORD_INPUT, SET_TIMEZONE_FOR_DEVICE, GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);
        // 二维码配对：设备扫描手机上的二维码后自行联网
        put(DeviceSetupType.QR, GET_DEVICE_LIST, THIRD_DEVICE_PARAMS, SEARCH_DEVICE_2, GET_TUTK_BOND,
                SEARCH_DEVICE_ON_SERVER, LINKVISUAL_BIND, CONNECT_DEVICE_2, GET_DEVICE_SETUP_INFO,
                SHOW_PASSWORD_INPUT, SET_TIMEZONE_FOR_DEVICE, GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);
        // 网关与平板NVR：已在局域网内，直接连接
        put(DeviceSetupType.GATEWAY, GET_DEVICE_LIST, CONNECT_DEVICE_2, GET_DEVICE_SETUP_INFO,
                SHOW_PASSWORD_INPUT, SET_TIMEZONE_FOR_DEVICE, GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);
        put(DeviceSetupType.TABLENVR, GET_DEVICE_LIST, CONNECT_DEVICE_2, GET_DEVICE_SETUP_INFO,
                SHOW_PASSWORD_INPUT, SET_TIMEZONE_FOR_DEVICE, GENERATE_DEVICE_DETAIL_INFO, CHECK_NICK_EXIST);

        // 添加到服务器
        put(DeviceSetupType.SERVER, SERVER_STEPS);
        put(DeviceSetupType.MONOPOLY, SERVER_STEPS);
        put(DeviceSetupType.ID, prepend(CHECK_ID_FORMAT));
        put(DeviceSetupType.LAN, prepend(CHECK_ID_FORMAT));
        put(DeviceSetupType.IP, CHECK_IP_FORMAT, CHECK_IP_EXIST, GET_DEVICE_LIST, GET_PRIVATE_INFO,
                CHECK_NICK_EXIST, SET_PRIVATE_INFO);
        put(DeviceSetupType.GEN_NICK, GET_DEVICE_LIST, GET_PRIVATE_INFO, CHECK_NICK_EXIST);
        put(DeviceSetupType.GROUP, GET_GROUP_LIST, CHECK_GP_NAME_EXIST, ADD_GP_TO_SERVER, MODIFY_GP_ON_SERVER);
        // 同步临时设备
        put(DeviceSetupType.SYNC_TEMP, GET_TEMP_DEVICE_LIST, ADD_TO_SERVER, DELETE_TEMP_DEVICE);
        // 摇一摇：连接设备热点，取设备信息
        put(DeviceSetupType.SHAKE, GET_DEVICE_INFO, CONNECT_DEVICE_AP, CONNECT_WIFI_Q, SEARCH_DEVICE_1,
                CONNECT_DEVICE_1, GET_DEVICE_SETUP_INFO, GENERATE_DEVICE_DETAIL_INFO);
    }

    private TaskCollections() {
    }

    private static DeviceSetupTag[] prepend(DeviceSetupTag first) {
        DeviceSetupTag[] steps = new DeviceSetupTag[SERVER_STEPS.length + 1];
        steps[0] = first;
        System.arraycopy(SERVER_STEPS, 0, steps, 1, SERVER_STEPS.length);
        return steps;
    }

    /** Progress rises evenly with the steps; the last step reaches 100. */
    private static void put(DeviceSetupType type, DeviceSetupTag... steps) {
        Object[][] table = new Object[steps.length][];
        for (int i = 0; i < steps.length; i++) {
            table[i] = new Object[]{steps[i], (i + 1) * 100 / steps.length};
        }
        STEPS.put(type, table);
    }

    /**
     * @param type   setup type
     * @param index  step index
     * @param column 0: the step tag, 1: the progress reached after the step
     * @return null when the type has no such step
     */
    static Object getStep(DeviceSetupType type, int index, int column) {
        if (type == null) {
            return null;
        }
        Object[][] table = STEPS.get(type);
        if (table == null || index < 0 || index >= table.length || column < 0 || column >= table[index].length) {
            return null;
        }
        return table[index][column];
    }
}
