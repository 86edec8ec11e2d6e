/*
 * Wraps a paged reply: two long times at the top level and a nested DataBean holding a count and a
 * list of LvCloudServiceInfo. DataBean has getters but no setters, so its contents can be read
 * through its methods but not changed; data itself is null until set.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Cloud services of the LinkVisual cloud.
 */
public class LvCloudServiceInfoList extends BaseInfo {

    /**
     * Both top-level times here are long, while each LvCloudServiceInfo keeps its end time as an
     * int.
     */
    private long cloud_starttime;
    private long cloud_endtime;
    private DataBean data;

    public long getCloud_starttime() {
        return cloud_starttime;
    }

    public void setCloud_starttime(long cloud_starttime) {
        this.cloud_starttime = cloud_starttime;
    }

    public long getCloud_endtime() {
        return cloud_endtime;
    }

    public void setCloud_endtime(long cloud_endtime) {
        this.cloud_endtime = cloud_endtime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The page of services: their total count and the services themselves.
     */
    public static class DataBean {
        private int count;
        private List<LvCloudServiceInfo> list;

        public int getCount() {
            return count;
        }

        public List<LvCloudServiceInfo> getList() {
            return list;
        }
    }
}
