/*
 * Answer listing devices as ListBean entries, each pairing an eseeid with a pmnode string.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Push node servers of devices.
 */
public class PushNodeInfo extends BaseInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries need no outer instance. Both fields are strings and null until
     * set, so find an entry by comparing eseeid with equals.
     */
    public static class ListBean {
        private String eseeid;
        private String pmnode;

        public String getEseeid() {
            return eseeid;
        }

        public void setEseeid(String eseeid) {
            this.eseeid = eseeid;
        }

        public String getPmnode() {
            return pmnode;
        }

        public void setPmnode(String pmnode) {
            this.pmnode = pmnode;
        }
    }
}
