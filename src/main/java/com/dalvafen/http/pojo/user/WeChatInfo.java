/*
 * Profile returned for a WeChat sign-in on top of BaseInfo: the nickname and the head-image
 * address, both plain strings that stay null until set.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Profile of a WeChat sign-in.
 */
public class WeChatInfo extends BaseInfo {

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
