package com.dalvafen.device.task;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * An error code and the server answer it came from, see DeviceTaskActivity#genTaskErrorCode.
 */
public class TaskErrorParam {
    private int code;
    private BaseInfo baseInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
