package com.bravora.commonutils.odm.round2;

/**
 * A store page's header colours (cloud store, help and feedback, LTE store), as hex without or
 * with '#'. Field names are the configuration file's keys.
 */
public class JACloudStore {

    private String head_Bg;
    private String gradient_color;
    private String gradient_color2;

    public String getHead_Bg() {
        return head_Bg;
    }

    public String getGradient_color() {
        return gradient_color;
    }

    public String getGradient_color2() {
        return gradient_color2;
    }
}
