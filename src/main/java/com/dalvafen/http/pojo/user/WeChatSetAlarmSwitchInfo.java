/*
 * Reply to setting the WeChat alarm switch, giving the switch value as an int beside BaseInfo's
 * fields; it is 0 until set.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Result of setting the WeChat alarm switch.
 */
public class WeChatSetAlarmSwitchInfo extends BaseInfo {

    private int wechat_alarmswitch;

    public int getWechat_alarmswitch() {
        return wechat_alarmswitch;
    }

    public void setWechat_alarmswitch(int wechat_alarmswitch) {
        this.wechat_alarmswitch = wechat_alarmswitch;
    }
}
