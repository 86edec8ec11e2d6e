package com.dalvafen.http.api.share;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

/**
 * Device sharing: the owner makes a share QR code, another account redeems it, either side
 * removes the share.
 */
public class ShareController extends BaseAPI {

    private static final String SHARE = "/share/share";

    /**
     * A share code for one device, usable from enableTime (seconds, 0 = now) for duration seconds,
     * giving the rights in permission.
     */
    public <T extends BaseInfo> long getQRCode(String accessToken, String eseeid, int permission, long enableTime,
                                               long duration, Type type, JAResultListener<Integer, T> listener) {
        return postForm(SHARE, type, listener, "method", "qrcode", "access_token", accessToken, "eseeid", eseeid,
                "permission", permission, "enable_time", enableTime, "duration", duration);
    }

    /**
     * A share code usable from now on for duration seconds.
     */
    public <T extends BaseInfo> long getQRCode(String accessToken, String eseeid, int permission, long duration,
                                               Type type, JAResultListener<Integer, T> listener) {
        return getQRCode(accessToken, eseeid, permission, 0, duration, type, listener);
    }

    /**
     * Redeems a share code: the shared device joins the account's list; answers the device.
     */
    public <T extends BaseInfo> long useQRCodeNew(String shareToken, String accessToken, Type type,
                                                  JAResultListener<Integer, T> listener) {
        return postForm(SHARE, type, listener, "method", "use_qrcode", "access_token", accessToken, "token", shareToken);
    }

    /**
     * Removes shares. shareIds is one id or a JSON array of ids; removeType 1 = the owner takes
     * back shares of his device, 2 = the receiver drops a device shared with him.
     */
    public <T extends BaseInfo> long deleteDevice(String accessToken, String shareIds, int removeType, Type type,
                                                  JAResultListener<Integer, T> listener) {
        return postForm(SHARE, type, listener, "method", "delete", "access_token", accessToken, "share_id", shareIds,
                "type", removeType);
    }

    /**
     * The owner's devices with the accounts each one is shared to.
     */
    public <T extends BaseInfo> long getDeviceList(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return postForm(SHARE, type, listener, "method", "list", "access_token", accessToken);
    }
}
