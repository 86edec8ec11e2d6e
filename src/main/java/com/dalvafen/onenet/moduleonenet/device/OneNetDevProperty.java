/*
 * Keeps a OneNet device's connection properties, with eseeId serving as both UID and connect key.
 * A lazily created map holds platform values such as the master key and OneNet id under
 * KEY_MASTER_KEY and KEY_ONENET_ID.
 */
package com.dalvafen.onenet.moduleonenet.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.common.DevProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   :OneNet平台对应的设备属性信息
 */
public class OneNetDevProperty extends DevProperty {

    //当前平台对应的ID
    public static final String KEY_ONENET_ID = "key_onenet_id";
    //当前平台对应的MasterKey
    public static final String KEY_MASTER_KEY = "key_master_key";

    // 设备ID
    public String eseeId;
    // ts服务用到的id
    public String tutkId;
    // 设备类型
    public String system;
    // 端口，默认-1
    public int port = -1;

    @NonNull
    @Override
    public DevProperty clone() {
        // Copies field by field. thirdProperty is assigned by reference, so the clone and the
        // original share one map and its changes.
        OneNetDevProperty property = new OneNetDevProperty();
        property.thirdProperty = thirdProperty;
        property.eseeId = eseeId;
        property.tutkId = tutkId;
        property.system = system;
        property.user = user;
        property.password = password;
        property.verify = verify;
        property.port = port;

        return property;
    }

    @Override
    public final String getUID() {
        return eseeId;
    }

    @Override
    public final String getConnectKey() {
        return eseeId;
    }

    @Override
    public Map<String, String> getThirdProperty() {
        // Creates the map on first access, so callers always get a map they can write into.
        if (thirdProperty == null) {
            thirdProperty = new HashMap<>();
        }
        return thirdProperty;
    }

    /**
     * 获取鉴权相关字符串
     * - verify不为空：返回verify
     * - skipPassword为false：以user:password的方式生成
     * - 其他：返回null
     */
    @Override
    public final String getVerify(boolean skipPassword) {
        // Example: with verify empty, user "admin" and password "123", the result is "admin:123".
        // A null user or password is concatenated as the text "null".
        if (!TextUtils.isEmpty(verify)) {
            return verify;
        }
        if (!skipPassword) {
            return user + ":" + password;
        }
        return null;
    }

    @Override
    public int getPort() {
        return port;
    }
}
