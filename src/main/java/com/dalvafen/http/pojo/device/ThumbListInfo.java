/*
 * Holds a list of thumbnails with a count, and finds the thumbnail for a channel while skipping
 * entries marked as panorama preload.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbListInfo extends BaseInfo {

    /**
     * getThumb reads this list, while count is stored separately and never compared with the
     * list's size.
     */
    private List<ThumbInfo> list;
    private int count;
    /**
     * Built from list on the first getThumb call that sees more than one entry, then reused on
     * every later call.
     */
    private Map<Integer, ThumbInfo> thumpMap;

    public List<ThumbInfo> getList() {
        return list;
    }

    public void setList(List<ThumbInfo> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns null for a null or empty list. With one entry, it returns that entry only if its
     * channel matches and it is not a preload. With more entries, later ones overwrite earlier
     * ones of the same channel: for channels 0, 1, 1 the map holds the first and third, so channel
     * 1 gives the third.
     */
    public ThumbInfo getThumb(String eseeId, int channel) {
        if (null != list && list.size() > 0) {
            if (list.size() > 1) {
                if (null == thumpMap) {
                    thumpMap = new HashMap<>();
                    for (ThumbInfo thumbInfo : list) {
                        if (!thumbInfo.isPanoramaPreload()) {
                            thumpMap.put(thumbInfo.getChannel(), thumbInfo);
                        }
                    }
                }
                return thumpMap.get(channel);
            } else {
                ThumbInfo info = list.get(0);
                if ((info.getChannel() == channel) && !info.isPanoramaPreload()) {
                    return info;
                }
            }
        }
        return null;
    }
}
