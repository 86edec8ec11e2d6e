package com.dalvafen.http.api.push;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

/**
 * Alarm push mappings of the signed-in account: a mapped device uid sends its alarms as pushes to
 * this account. The account is the one of the access token kept in {@link UserCache}.
 */
public class PushController extends BaseAPI {

    private static final String PUSH = "/push/mapping";

    private static String accessToken() {
        UserCache cache = UserCache.getInstance();
        return cache == null ? null : cache.getAccessToken();
    }

    /**
     * Maps the device uid to the account.
     *
     * @param pushType the push service that delivers the alarms; 0 = the app's default one
     */
    public <T extends BaseInfo> long mapping(String uid, int pushType, Type type, JAResultListener<Integer, T> listener) {
        return postForm(PUSH, type, listener, "method", "mapping", "access_token", accessToken(), "uid", uid,
                "push_type", pushType);
    }

    /**
     * Removes the mapping of one device uid.
     */
    public <T extends BaseInfo> long unMapping(String uid, Type type, JAResultListener<Integer, T> listener) {
        return postForm(PUSH, type, listener, "method", "unmapping", "access_token", accessToken(), "uid", uid);
    }

    /**
     * Removes several mappings of one push service: uids is a comma separated list, or null for all
     * of the account's mappings of that service.
     */
    public <T extends BaseInfo> long unMappings(String uids, int pushType, Type type, JAResultListener<Integer, T> listener) {
        return postForm(PUSH, type, listener, "method", "unmappings", "access_token", accessToken(), "uids", uids,
                "push_type", pushType);
    }
}
