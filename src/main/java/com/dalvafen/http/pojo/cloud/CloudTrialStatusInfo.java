/*
 * Holds a count and two lists of the nested TrialList entries, where each entry carries a device
 * id, a single-channel flag, a channel, a trial status and a type. The outer class has plain
 * getters and setters. The nested class has no setters for eseeid and is_single, so code outside
 * it can only read those two fields.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Whether the channels of a device may still take the free trial.
 */
public class CloudTrialStatusInfo extends BaseInfo {

    private int count;
    private List<TrialList> list;
    private List<TrialList> cloud_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TrialList> getList() {
        return list;
    }

    public void setList(List<TrialList> list) {
        this.list = list;
    }

    public List<TrialList> getCloud_list() {
        return cloud_list;
    }

    public void setCloud_list(List<TrialList> cloud_list) {
        this.cloud_list = cloud_list;
    }

    /**
     * Static nested, so an entry holds no reference to an outer instance and can be created or
     * read on its own.
     */
    public static class TrialList {
        private String eseeid;
        private boolean is_single;
        private int channel;
        private int trial_status;
        private int type;

        public String getEseeid() {
            return eseeid;
        }

        /** The trial may be taken by a single-channel device. */
        public boolean isIs_single() {
            return is_single;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getTrial_status() {
            return trial_status;
        }

        public void setTrial_status(int trial_status) {
            this.trial_status = trial_status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
