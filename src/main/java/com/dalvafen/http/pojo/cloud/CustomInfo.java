/*
 * Data object extending BaseInfo that holds an IOT4G integer, two string lists and a list of
 * AdvInfo entries, with a plain getter and setter for each and no other logic.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

public class CustomInfo extends BaseInfo {
    private int IOT4G;
    private List<String> custom_display;
    private List<String> cloud_pay;
    /**
     * The list is stored and returned by reference, so changes made through the getter show up in
     * this object.
     */
    private List<AdvInfo> app_adv;
    public int getIOT4G() {
        return IOT4G;
    }

    public void setIOT4G(int IOT4G) {
        this.IOT4G = IOT4G;
    }

    public List<String> getCustom_display() {
        return custom_display;
    }

    public void setCustom_display(List<String> custom_display) {
        this.custom_display = custom_display;
    }

    public List<String> getCloud_pay() {
        return cloud_pay;
    }

    public void setCloud_pay(List<String> cloud_pay) {
        this.cloud_pay = cloud_pay;
    }

    public List<AdvInfo> getApp_adv() {
        return app_adv;
    }

    public void setApp_adv(List<AdvInfo> app_adv) {
        this.app_adv = app_adv;
    }
}
