/*
 * Posts SIM card requests to the single /iot/card endpoint. Each method chooses its action through
 * the "method" form field and names the card by type and ICCID. typeOfT and the callback pass
 * straight through to postForm.
 */
package com.dalvafen.http.api.iot;

import com.dalvafen.http.api.base.BaseIOTController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

/**
 * 4G SIM card calls of the traffic service.
 */
public class IOTController extends BaseIOTController {

    private static final String CARD = "/iot/card";

    @Override
    public <T extends BaseInfo> long getOtherCardImg(String type, String iccid, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Form arguments alternate name and value, so "method" selects card_img here.
        return postForm(CARD, typeOfT, callback, "method", "card_img", "type", type, "iccid", iccid);
    }

    @Override
    public <T extends BaseInfo> long unLockCard(String type, String iccId, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(CARD, typeOfT, callback, "method", "unlock", "type", type, "iccid", iccId);
    }

    @Override
    public <T extends BaseInfo> long getPackageList(String type, String iccId, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(CARD, typeOfT, callback, "method", "packages", "type", type, "iccid", iccId);
    }

    @Override
    public <T extends BaseInfo> long getMobileTraffic(String type, String iccId, String actualIccId, Type typeOfT,
                                                      JAResultListener<Integer, T> callback) {
        // Only the traffic call also sends actual_iccid, next to the iccid it was given.
        return postForm(CARD, typeOfT, callback, "method", "traffic", "type", type, "iccid", iccId,
                "actual_iccid", actualIccId);
    }
}
