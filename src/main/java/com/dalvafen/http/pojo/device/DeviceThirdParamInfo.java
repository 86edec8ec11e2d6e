/*
 * Answer carrying an ack code, a message and a list of ThirdParamLinkVisual entries.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Third-party platform parameters of devices.
 */
public class DeviceThirdParamInfo extends BaseInfo {

    /**
     * ack and msg are declared here alongside BaseInfo's fields. ack is 0 and msg null when never
     * set.
     */
    private int ack;
    private String msg;
    private List<ThirdParamLinkVisual> list;

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ThirdParamLinkVisual> getList() {
        return list;
    }

    public void setList(List<ThirdParamLinkVisual> list) {
        this.list = list;
    }
}
