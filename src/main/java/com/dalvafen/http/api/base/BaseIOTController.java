/*
 * Declares four abstract IoT card requests, each keyed by a type string and an ICCID, returning a
 * long and delivering a T bounded by BaseInfo through a JAResultListener.
 */
package com.dalvafen.http.api.base;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

public abstract class BaseIOTController extends BaseAPI {

    public abstract <T extends BaseInfo> long getOtherCardImg(String type, String iccid, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long unLockCard(String type, String iccId, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getPackageList(String type, String iccId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * The only call here that takes two card ids, iccId and actualIccId, side by side.
     */
    public abstract <T extends BaseInfo> long getMobileTraffic(String type, String iccId, String actualIccId, Type typeOfT, JAResultListener<Integer, T> callback);
}
