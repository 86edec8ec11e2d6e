package com.bradelor.moduleperson.pojo;

/**
 * What the settings screen knows of the account's bindings: the bound mail and mobile (null when none), whether each was set up (init) and whether WeChat is bound.
 */
public class BindInfo {

    private String email;
    private String mobile;
    private boolean mailInit;
    private boolean mobileInit;
    private boolean weChatInit;
    private boolean weChatBond;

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

    public boolean isMailInit() {
        return mailInit;
    }

    public void setMailInit(boolean mailInit) {
        this.mailInit = mailInit;
    }

    public boolean isMobileInit() {
        return mobileInit;
    }

    public void setMobileInit(boolean mobileInit) {
        this.mobileInit = mobileInit;
    }

    public boolean isWeChatInit() {
        return weChatInit;
    }

    public void setWeChatInit(boolean weChatInit) {
        this.weChatInit = weChatInit;
    }

    public boolean isWeChatBond() {
        return weChatBond;
    }

    public void setWeChatBond(boolean weChatBond) {
        this.weChatBond = weChatBond;
    }

}
