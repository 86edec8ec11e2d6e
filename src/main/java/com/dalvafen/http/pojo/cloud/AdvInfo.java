package com.dalvafen.http.pojo.cloud;

/**
 * Answer part naming an advertisement slot and whether it is switched on.
 */
public class AdvInfo {

    private int adSwitch;
    private int channel;
    private String url;
    private String position;
    private String img_loadurl;
    private String img_skipurl;

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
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

    /** Address of the ad's image. */
    public String getImg_loadurl() {
        return img_loadurl;
    }

    /** Address opened when the ad is clicked. */
    public String getImg_skipurl() {
        return img_skipurl;
    }
}
