/*
 * Holds one timed attempt: a start time, the time of the latest status and the statuses in order.
 * An endTime of 0 means no status has been added yet.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 预连接记录信息
 */
public class PreConnectInfo implements Serializable {

    private long startTime;
    private long endTime;
    private List<Integer> statusList;

    public PreConnectInfo(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        String result = "";
        if (endTime == 0){
            result += "cost：" + "unknown";
        } else {
            // Each status is followed by a comma and a space, e.g. "cost：35 -- status:0, 2, ".
            result += "cost：" + (endTime - startTime) + " -- status:";
            if (statusList != null) {
                for (Integer status : statusList) {
                    result += status + ", ";
                }
            }
        }
        return result;
    }

    public void addStatus(int status) {
        if (statusList == null) {
            statusList = new ArrayList<>();
        }
        // Every status moves endTime, so getTimeSpend measures from the start to the most recent
        // status.
        endTime = System.currentTimeMillis();
        statusList.add(status);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeSpend() {
        return endTime == 0 ? 0 : (endTime - startTime);
    }

    public int getNewlyStatus() {
        // The list is only created in addStatus, which adds an element at once, so it is never
        // empty here. A result of -1 means no status has been added yet.
        return statusList != null ? statusList.get(statusList.size() - 1) : -1;
    }
}
