/*
 * Turns one ad slot's position, URL and show/click counts into a map, passes it to the application
 * log listener under "AD", and then asks the listener to upload.
 */
package com.dalvafen.bussiness.log;

import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;
import java.util.Map;

public class AdLogCollector {

    public static void uploadAdLog(int index, String url, int showCount, int clickCount) {
        Map<String, Object> map = new HashMap<>();
        if (url != null) {
            // The checks run in order, so a URL containing both "cloudstore" and "iotstore" gives
            // 1; "iotstore" alone gives 2, anything else gives 0, and a null URL gives 3 with no
            // URL key.
            map.put("Type", url.contains("cloudstore") ? 1 : (url.contains("iotstore") ? 2 : 0));
            map.put("URL", url);
        } else {
            map.put("Type", 3);
        }
        map.put("Position", index);
        map.put("Show", showCount);
        map.put("Click", clickCount);
        ApplicationHelper.getLogEventListener().addData("AD", map);
        ApplicationHelper.getLogEventListener().uploadData();
        map.clear();
    }

}
