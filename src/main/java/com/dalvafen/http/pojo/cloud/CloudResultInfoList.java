/*
 * Holds a list reply about cloud plans in plain fields, each with a getter and setter and no logic
 * of its own. Every field starts at 0 or null until a setter or an outside filler writes it, so an
 * absent value cannot be told apart from a real zero. The count field is a separate int that the
 * class does not compare with the size of the list.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Cloud plans answered by the cloud service.
 */
public class CloudResultInfoList extends BaseInfo {

    private int count;
    private int bind_status;
    private int unbind_status;
    private int unBindSuccess;
    private int open_status;
    private String msg;
    private List<CloudResultInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public int getUnbind_status() {
        return unbind_status;
    }

    public void setUnbind_status(int unbind_status) {
        this.unbind_status = unbind_status;
    }

    public int getUnBindSuccess() {
        return unBindSuccess;
    }

    public void setUnBindSuccess(int unBindSuccess) {
        this.unBindSuccess = unBindSuccess;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every holder of this object; it is null if never set.
     */
    public List<CloudResultInfo> getList() {
        return list;
    }

    public void setList(List<CloudResultInfo> list) {
        this.list = list;
    }
}
