/*
 * Holds the reply of the account calls on top of BaseInfo's common fields. It covers the access
 * token and its two expiry values, counters and status, profile data, WeChat open IDs and tokens,
 * the alarm switch, upgrade data and a list of advertisements. Every field is a plain slot with no
 * checks. Numbers default to 0 and references to null until they are set, so callers must handle
 * null strings and a null list.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.AdvInfo;
import java.util.List;

/**
 * Answer of the account calls: token, profile, update and advertisement data.
 */
public class LoginUserInfo extends BaseInfo {

    /**
     * The token carried by the account replies; it is null until something sets it.
     */
    private String access_token;
    /**
     * expire_in and expires_in are separate fields with separate accessors. Setting one leaves the
     * other unchanged, so readers must check which of the two was filled.
     */
    private long expire_in;
    private long expires_in;
    /**
     * times and status are bare ints; nothing here limits their range or names their values.
     */
    private int times;
    private int status;
    private String esee_user;
    private String email;
    private String mobile;
    private String nickname;
    private String headimgurl;
    private String openid;
    private String unionid;
    private String wechat_open_access_token;
    private String wechat_open_refresh_token;
    /**
     * alarmswitch is an int rather than a boolean, and the class doesn't restrict it to 0 and 1.
     */
    private int alarmswitch;
    /**
     * upgrade, version, des and url are set independently of each other, so any of the strings may
     * be null while upgrade is nonzero.
     */
    private int upgrade;
    private String version;
    private String des;
    private String url;
    private String point_url;
    private String ossImageUrl;
    /**
     * Stays null until set. getList returns this same list object, so changes made through it
     * reach this instance.
     */
    private List<AdvInfo> list;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpire_in() {
        return expire_in;
    }

    public void setExpire_in(long expire_in) {
        this.expire_in = expire_in;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEsee_user() {
        return esee_user;
    }

    public void setEsee_user(String esee_user) {
        this.esee_user = esee_user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWechat_open_access_token() {
        return wechat_open_access_token;
    }

    public void setWechat_open_access_token(String wechat_open_access_token) {
        this.wechat_open_access_token = wechat_open_access_token;
    }

    /**
     * This field has a getter but no setter, so code outside the class can read it but cannot
     * assign it through an accessor.
     */
    public String getWechat_open_refresh_token() {
        return wechat_open_refresh_token;
    }

    public int getAlarmswitch() {
        return alarmswitch;
    }

    public void setAlarmswitch(int alarmswitch) {
        this.alarmswitch = alarmswitch;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPoint_url() {
        return point_url;
    }

    public void setPoint_url(String point_url) {
        this.point_url = point_url;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public List<AdvInfo> getList() {
        return list;
    }

    public void setList(List<AdvInfo> list) {
        this.list = list;
    }
}
