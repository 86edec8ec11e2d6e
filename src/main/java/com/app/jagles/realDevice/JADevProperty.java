package com.app.jagles.realDevice;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.common.DevProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * What a JA (P2P) device is known by: its eseeId (cloud id, or "ip:port" for a DDNS / IP device),
 * the TUTK id, the system type, and for DDNS devices the host name and port.
 */
public class JADevProperty extends DevProperty {

    // 设备ID（DDNS 设备为 ip:port）
    public String eseeId;
    // ts服务用到的id
    public String tutkId;
    // 设备类型
    public String system;
    // DDNS 域名
    public String ddns;
    // 端口，默认-1
    public int port = -1;

    @NonNull
    @Override
    public DevProperty clone() {
        JADevProperty property = new JADevProperty();
        property.thirdProperty = thirdProperty == null ? null : new HashMap<>(thirdProperty);
        property.eseeId = eseeId;
        property.tutkId = tutkId;
        property.system = system;
        property.ddns = ddns;
        property.port = port;
        property.user = user;
        property.password = password;
        property.verify = verify;
        property.setExtra(getExtra());
        return property;
    }

    @Override
    public String getUID() {
        return eseeId;
    }

    /**
     * The connector's maps are keyed by the eseeId.
     */
    @Override
    public String getConnectKey() {
        return eseeId;
    }

    @Override
    public Map<String, String> getThirdProperty() {
        if (thirdProperty == null) {
            thirdProperty = new HashMap<>();
        }
        return thirdProperty;
    }

    /**
     * A given verify string wins; otherwise user:password, unless skipPassword.
     */
    @Override
    public String getVerify(boolean skipPassword) {
        if (!TextUtils.isEmpty(verify)) {
            return verify;
        }
        if (!skipPassword) {
            return (user == null ? "" : user) + ":" + (password == null ? "" : password);
        }
        return null;
    }

    @Override
    public int getPort() {
        return port;
    }

    public String getDDNS() {
        return ddns;
    }
}
