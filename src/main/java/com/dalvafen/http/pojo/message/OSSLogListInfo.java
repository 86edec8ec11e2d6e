/*
 * Wraps a count and a list of log lines. count is stored separately, so nothing keeps it equal to
 * list.size(), and list is null until it is set.
 */
package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Kept log lines.
 */
public class OSSLogListInfo extends BaseInfo {

    private int count;
    private List<OSSLogInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OSSLogInfo> getList() {
        return list;
    }

    public void setList(List<OSSLogInfo> list) {
        this.list = list;
    }
}
