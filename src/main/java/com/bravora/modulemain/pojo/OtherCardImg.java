package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Reply of the other-card image request: the address of the picture shown for a SIM card of
 * another operator. An empty address means there is no picture.
 */
public class OtherCardImg extends BaseInfo {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
