package com.dalvafen.http.pojo.cloud;

/**
 * Answer part naming an advertisement slot and whether it is switched on.
 */
public class AdvInfo {

    private int adSwitch;
    private String channel;
    private String url;
    private String position;

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
