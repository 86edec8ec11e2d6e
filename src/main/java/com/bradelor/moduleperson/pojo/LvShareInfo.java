package com.bradelor.moduleperson.pojo;

/**
 * One user a device is shared with on the link-visual platform: the platform's identity id and the user's account name (alias).
 */
public class LvShareInfo {

    private String identityId;
    private String identityAlias;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityAlias() {
        return identityAlias;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }

}
