/*
 * Carries the answer to binding or unbinding channels: counts, statuses and two lists, next to the
 * error fields inherited from BaseInfo. Both lists stay null until something sets them, so readers
 * must check before iterating. toString returns the raw text when it was set, otherwise this
 * object's fields as JSON.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Answer of binding or unbinding channels to a cloud plan.
 */
public class CloudBindResultInfo extends BaseInfo {

    private int count;
    private int bind_status;
    private int unbind_status;
    /**
     * The element type is a static nested class, so an element can be created without an enclosing
     * CloudBindResultInfo instance.
     */
    private List<UnBindSuccess> unBindSuccess;
    private List<BindStatusInfo> list;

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

    public List<UnBindSuccess> getUnBindSuccess() {
        return unBindSuccess;
    }

    public void setUnBindSuccess(List<UnBindSuccess> unBindSuccess) {
        this.unBindSuccess = unBindSuccess;
    }

    public List<BindStatusInfo> getList() {
        return list;
    }

    public void setList(List<BindStatusInfo> list) {
        this.list = list;
    }

    /**
     * A plan released by an unbind: its id and its period in seconds.
     */
    public static class UnBindSuccess {

        /**
         * UnBindSuccess has getters only, so code outside it can read these values but not set
         * them. cloud_id is an int here, while CloudResultInfo keeps its cloud_id as a String.
         */
        private int cloud_id;
        /**
         * Both times are longs, so values above 2147483647, the int limit, still fit.
         */
        private long starttime;
        private long endtime;

        public int getCloud_id() {
            return cloud_id;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }
    }
}
