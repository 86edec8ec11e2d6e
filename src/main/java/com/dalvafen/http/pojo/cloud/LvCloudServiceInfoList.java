package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Cloud services of the LinkVisual cloud.
 */
public class LvCloudServiceInfoList extends BaseInfo {

    private long cloud_starttime;
    private long cloud_endtime;
    private List<LvCloudServiceInfo> data;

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

    public List<LvCloudServiceInfo> getData() {
        return data;
    }

    public void setData(List<LvCloudServiceInfo> data) {
        this.data = data;
    }
}
