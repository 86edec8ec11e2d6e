package com.bradelor.moduleperson.pojo;

import java.util.List;

/**
 * The local pictures and videos taken on one day; groupDate is the day as the list shows it.
 */
public class LocalResourceGroupInfo {

    private String groupDate;
    private List<LocalResourceInfo> listInfo;

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public List<LocalResourceInfo> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<LocalResourceInfo> listInfo) {
        this.listInfo = listInfo;
    }

}
