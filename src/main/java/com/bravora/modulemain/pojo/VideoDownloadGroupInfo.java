package com.bravora.modulemain.pojo;

import java.util.List;

/**
 * The recordings of the download list that start in the same hour, under that hour ("HH:00").
 */
public class VideoDownloadGroupInfo {

    private String groupTime;
    private List<RecordItemInfoV3> listInfo;

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public List<RecordItemInfoV3> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<RecordItemInfoV3> listInfo) {
        this.listInfo = listInfo;
    }
}
