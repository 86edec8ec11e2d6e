package com.dalvafen.http.api.oauth;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

/**
 * Profile of a third-party (WeChat) sign-in, read through the app's server.
 */
public class OAuthController extends BaseAPI {

    public <T extends BaseInfo> long getInfo(String token, String openId, Type type, JAResultListener<Integer, T> listener) {
        return postForm("/oauth/oauth", type, listener, "method", "wechat_userinfo", "token", token, "openid", openId);
    }
}
