/*
 * Answer listing NVRs as ListBean entries, each pairing an eseeid with a status string.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Which NVRs can be repaired.
 */
public class DeviceNvrFixInfo extends BaseInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer DeviceNvrFixInfo. status is text,
     * not a number, so compare it with equals.
     */
    public static class ListBean {
        private String eseeid;
        private String status;

        public String getEseeid() {
            return eseeid;
        }

        public void setEseeid(String eseeid) {
            this.eseeid = eseeid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
