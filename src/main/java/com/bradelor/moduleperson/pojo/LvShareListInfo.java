package com.bradelor.moduleperson.pojo;

import java.util.List;

/**
 * The link-visual platform's answer listing the users a device is shared with.
 */
public class LvShareListInfo {

    private int code;
    private List<LvShareInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LvShareInfo> getData() {
        return data;
    }

    public void setData(List<LvShareInfo> data) {
        this.data = data;
    }

}
