package com.dalvafen.device.task;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.task.TaskErrorInfo;

/**
 * The states a setup step can reach, grouped by the kind of step, and their one-character codes.
 * A state code is the state's ordinal in base 36: COMMON states take the first codes, the states
 * of the step's own group follow them. Appending states keeps old codes readable.
 */
public final class TaskStateHelper {

    /** States every step may take */
    public enum COMMON {
        DEFAULT,
        NO_NETWORK,
        SKIP
    }

    /** Searching the LAN or the account's list */
    public enum SEARCH {
        NONE_LIST,
        FOUND,
        NOT_FOUND,
        FAILED,
        ERROR
    }

    /** Opening the P2P channel to the device */
    public enum CONNECT {
        CONNECTING,
        CONNECTED,
        AUTH_FAILED,
        FAILED,
        DISCONNECTED
    }

    /** Remote configuration over the device channel */
    public enum VCON {
        GOT,
        AUTH_FAILED,
        FAILED,
        NO_RESPONSE
    }

    /**
     * Joining a Wi-Fi network. The first entries follow the nonzero results of
     * NetworkUtil.connectWifi (result r is entry r + 1).
     */
    public enum WIFI {
        CONNECT_FAILED,
        NOT_FOUND,
        ADD_NETWORK_FAILED,
        ENABLE_NETWORK_FAILED,
        DISABLED,
        CONNECTED,
        POSSIBLY_CONNECTED,
        OTHER_WIFI,
        DEVICE_AP,
        TRANSPORT_FAILED,
        USER_REFUSE_WIFI_REQUEST
    }

    /** Bluetooth link and transfer */
    public enum BLUETOOTH {
        DISABLED,
        CONNECTED,
        SERVICES_NOT_FOUND,
        SERVICES_FOUND,
        INTERRUPT,
        SEND_FAILED,
        NO_RESPONSE,
        RECEIVED,
        RECEIVE_ERROR
    }

    /** Server requests */
    public enum SEVER {
        REQUEST_OK_BUT_GOT,
        REQUEST_OK_BUT_NONE,
        REQUEST_FAILED,
        REQUEST_ERROR
    }

    /** LinkVisual binding */
    public enum LINKVISUAL {
        BIND_DEVICE_SUCCESS,
        BIND_DEVICE_FAILED,
        UPDATE_STATUS_SUCCESS,
        UPDATE_STATUS_FAILED,
        UPLOAD_THIRD_ID_FAILED
    }

    /** Third-party platform parameters of the device */
    public enum THIRD_DEVICE {
        REQUEST_THIRDPARAM_SUCCESS,
        REQUEST_THIRDPARAM_SUCCESS_EMPTY,
        REQUEST_THIRDPARAM_FAILED
    }

    private static final int COMMON_COUNT = COMMON.values().length;

    private TaskStateHelper() {
    }

    /**
     * @return the one-character code of a state; '0' (COMMON.DEFAULT) for null
     */
    public static String getCode(Enum state) {
        int value = 0;
        if (state != null) {
            value = state instanceof COMMON ? state.ordinal() : COMMON_COUNT + state.ordinal();
        }
        return Integer.toString(value, Character.MAX_RADIX);
    }

    /**
     * Reads a state code of the given step back into the matching field of info.
     */
    public static void getState(DeviceSetupTag tag, String code, TaskErrorInfo info) {
        if (tag == null || code == null || info == null) {
            return;
        }
        int value = Integer.parseInt(code, Character.MAX_RADIX);
        Class<? extends Enum> group = getGroup(tag);
        Enum state;
        if (value < COMMON_COUNT) {
            state = COMMON.values()[value];
        } else {
            Enum[] states = group.getEnumConstants();
            int index = value - COMMON_COUNT;
            if (index >= states.length) {
                return;
            }
            state = states[index];
        }
        if (group == SEARCH.class) {
            info.setSearchCode(state);
        } else if (group == CONNECT.class) {
            info.setConnectCode(state);
        } else if (group == VCON.class || group == BLUETOOTH.class) {
            info.setVconCode(state);
        } else if (group == WIFI.class) {
            info.setWifiCode(state);
        } else {
            info.setServerCode(state);
        }
    }

    /**
     * @return the state group the step's own states belong to
     */
    public static Class<? extends Enum> getGroup(DeviceSetupTag tag) {
        switch (tag) {
            case SEARCH_DEVICE_1:
            case SEARCH_DEVICE_2:
            case GET_DEVICE_LIST:
            case SEARCH_DEVICE_ON_SERVER:
            case SEARCH_DEVICE_ON_SERVER_2:
            case GET_TEMP_DEVICE_LIST:
                return SEARCH.class;
            case CONNECT_DEVICE_1:
            case CONNECT_DEVICE_2:
                return CONNECT.class;
            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
            case SEND_WIFI_INFO_TO_DEVICE:
            case SET_WIFI_TO_DEVICE:
            case SHOW_PASSWORD_INPUT:
            case GENERATE_DEVICE_DETAIL_INFO:
                return VCON.class;
            case SCAN_BT_DEVICE:
            case CONNECT_BLUETOOTH:
            case GET_NEAR_AP_BY_BT:
            case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                return BLUETOOTH.class;
            case SCAN_AP_DEVICE:
            case CONNECT_DEVICE_AP:
            case CONNECT_USER_WIFI:
            case WAIT_FOR_CONNECT_WIFI_AUTO:
            case CONNECT_WIFI_Q:
            case SHOW_CONNECT_WIFI:
                return WIFI.class;
            case LINKVISUAL_BIND:
                return LINKVISUAL.class;
            case THIRD_DEVICE_PARAMS:
                return THIRD_DEVICE.class;
            default:
                return SEVER.class;
        }
    }
}
