/*
 * Wraps account, app and third-party sign-in calls as form posts and local user-database lists as
 * DataBus requests. Each server call hands postForm a path, the response Type, the listener and
 * then alternating key and value arguments, where the "method" value picks the operation on that
 * path. postForm's long result is returned to the caller unchanged. Local lookups go through
 * DataBus.requestForResult with a BusCallback from busCallback, which hands the result code and
 * data to BaseAPI.resultCallback with the same Type and listener. setSettingTop and
 * cancelSettingTop use DataBus.request and take no listener.
 */
package com.dalvafen.http.api.user;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Account calls: register, log in, passwords, bindings, settings kept on the server, plus the
 * remembered-login and pinned-device lists kept in the local user database (DataBus requests
 * 50-55, answered by UserDBDataServer).
 */
public class UserController extends BaseAPI {

    /**
     * Shared path for the account section; the app and sign-in sections pass their paths as
     * literals in each call.
     */
    private static final String USER = "/user/user";

    /* ------------------------------ account ------------------------------ */

    public <T extends BaseInfo> long login(String userName, String password, Type type, JAResultListener<Integer, T> listener) {
        // Sends VRCamOpenApi.APP_BUNDLE, while checkAppUpdate and getAdvertisementUrl send
        // VRCamOpenApi.REAL_APP_BUNDLE; these are separate constants and must not be swapped.
        return postForm(USER, type, listener, "method", "login", "user", userName, "password", password,
                "app_bundle", VRCamOpenApi.APP_BUNDLE);
    }

    /**
     * First step of registering: the server sends a verify code to the account (mail or phone).
     */
    public <T extends BaseInfo> long registerByUserName(String userName, Type type, JAResultListener<Integer, T> listener) {
        // Takes no password and no access token; the password only goes out later through
        // setUserPassword together with the verify code.
        return postForm(USER, type, listener, "method", "register", "user", userName);
    }

    public <T extends BaseInfo> long resendRegisterVerifyCode(String userName, Type type, JAResultListener<Integer, T> listener) {
        // Same form as registerByUserName except for the method value, so it needs the same
        // userName string to reach the same pending registration.
        return postForm(USER, type, listener, "method", "resend_register_code", "user", userName);
    }

    /**
     * Last step of registering: the verify code and the chosen password create the account.
     */
    public <T extends BaseInfo> long setUserPassword(String userName, String password, String verifyCode, Type type,
                                                     JAResultListener<Integer, T> listener) {
        // Sends the password under "password" and the code under "code", the same keys
        // resetPwdByVerifyCode uses for its reset.
        return postForm(USER, type, listener, "method", "set_password", "user", userName, "password", password,
                "code", verifyCode);
    }

    public <T extends BaseInfo> long getResetPwdVerifyCode(String userName, boolean byMobile, Type type,
                                                           JAResultListener<Integer, T> listener) {
        // The boolean becomes an int field, so byMobile true sends mobile=1 and false sends
        // mobile=0.
        return postForm(USER, type, listener, "method", "reset_code", "user", userName, "mobile", byMobile ? 1 : 0);
    }

    public <T extends BaseInfo> long resetPwdByVerifyCode(String userName, String verifyCode, String password, Type type,
                                                          JAResultListener<Integer, T> listener) {
        // Needs no access token, so it works while logged out; the code comes from
        // getResetPwdVerifyCode.
        return postForm(USER, type, listener, "method", "reset_password", "user", userName, "code", verifyCode,
                "password", password);
    }

    public <T extends BaseInfo> long modifyPasswordByOld(String accessToken, String oldPassword, String newPassword,
                                                         Type type, JAResultListener<Integer, T> listener) {
        // Unlike the reset path, this one proves identity through the access token and the old
        // password instead of a verify code.
        return postForm(USER, type, listener, "method", "modify_password", "access_token", accessToken,
                "old_password", oldPassword, "new_password", newPassword);
    }

    public <T extends BaseInfo> long LoginRecord(String accessToken, int start, int count, Type type,
                                                 JAResultListener<Integer, T> listener) {
        // start and count are passed through unchecked, so any paging limits are left to the
        // server.
        return postForm(USER, type, listener, "method", "login_record", "access_token", accessToken,
                "start", start, "count", count);
    }

    public <T extends BaseInfo> long getBindInformation(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // Uses the method value "info".
        return postForm(USER, type, listener, "method", "info", "access_token", accessToken);
    }

    /**
     * Binds (bind true, with the code sent to it) or unbinds a phone number.
     */
    public <T extends BaseInfo> long phoneOperation(String accessToken, String mobile, String verifyCode, boolean bind,
                                                    Type type, JAResultListener<Integer, T> listener) {
        // Only the method value differs between bind and unbind; mobile and code are sent in both
        // cases.
        return postForm(USER, type, listener, "method", bind ? "bind_mobile" : "unbind_mobile",
                "access_token", accessToken, "mobile", mobile, "code", verifyCode);
    }

    public <T extends BaseInfo> long sendVerify4BindPhone(String accessToken, String mobile, Type type,
                                                          JAResultListener<Integer, T> listener) {
        // Sends the mobile number the code is for, which phoneOperation with bind true then
        // repeats.
        return postForm(USER, type, listener, "method", "bind_mobile_code", "access_token", accessToken, "mobile", mobile);
    }

    public <T extends BaseInfo> long sendVerify4UnbindPhone(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // Sends no number.
        return postForm(USER, type, listener, "method", "unbind_mobile_code", "access_token", accessToken);
    }

    public <T extends BaseInfo> long sendVerify2Mailbox(String accessToken, String mail, Type type,
                                                        JAResultListener<Integer, T> listener) {
        // First of two mail-binding steps; the mail address is sent only here.
        return postForm(USER, type, listener, "method", "bind_mail_code", "access_token", accessToken, "mail", mail);
    }

    public <T extends BaseInfo> long verifyMailbox(String accessToken, String verifyCode, Type type,
                                                   JAResultListener<Integer, T> listener) {
        // Second step: sends only the code, without the address.
        return postForm(USER, type, listener, "method", "bind_mail", "access_token", accessToken, "code", verifyCode);
    }

    public <T extends BaseInfo> long sendVerify4UnbindMail(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return postForm(USER, type, listener, "method", "unbind_mail_code", "access_token", accessToken);
    }

    public <T extends BaseInfo> long unbindMail(String accessToken, String verifyCode, Type type,
                                                JAResultListener<Integer, T> listener) {
        // Unbinding takes the code requested with sendVerify4UnbindMail.
        return postForm(USER, type, listener, "method", "unbind_mail", "access_token", accessToken, "code", verifyCode);
    }

    /**
     * Reads (set false) or sets (set true, to on) the alarm message switch of the account.
     */
    public <T extends BaseInfo> long optionOperation(String accessToken, boolean set, boolean on, Type type,
                                                     JAResultListener<Integer, T> listener) {
        // Both flags always go out as 0 or 1. For example, optionOperation(token, false, true)
        // still sends set=0 and alarmswitch=1.
        return postForm(USER, type, listener, "method", "option", "access_token", accessToken,
                "set", set ? 1 : 0, "alarmswitch", on ? 1 : 0);
    }

    /**
     * Registers (add true) or removes the push id of this phone for the account.
     */
    public <T extends BaseInfo> long pushOperation(String accessToken, boolean add, String pushType, String registerId,
                                                   Type type, JAResultListener<Integer, T> listener) {
        // pushType is a String here and is sent as given under "push_type".
        return postForm(USER, type, listener, "method", add ? "push_add" : "push_remove", "access_token", accessToken,
                "push_type", pushType, "register_id", registerId);
    }

    public <T extends BaseInfo> long getCustomerFeedbackReplyStatus(String accessToken, Type type,
                                                                    JAResultListener<Integer, T> listener) {
        return postForm(USER, type, listener, "method", "feedback_status", "access_token", accessToken);
    }

    /* ------------------------------ app ------------------------------ */

    public <T extends BaseInfo> long checkAppUpdate(String version, Type type, JAResultListener<Integer, T> listener) {
        // The platform value is fixed to "android"; version is sent as the caller gives it.
        return postForm("/app/app", type, listener, "method", "check_update", "version", version,
                "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE, "platform", "android");
    }

    public <T extends BaseInfo> long getAdvertisementUrl(String version, String position, Type type,
                                                         JAResultListener<Integer, T> listener) {
        // Uses the same path and bundle constant as checkAppUpdate; position chooses where the
        // advertisement goes.
        return postForm("/app/app", type, listener, "method", "advertisement", "version", version,
                "position", position, "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
    }

    /* ------------------------------ third-party sign-in ------------------------------ */

    public <T extends BaseInfo> long getCognitoUrl(String appBundle, String model, Type type,
                                                   JAResultListener<Integer, T> listener) {
        // appBundle comes from the caller rather than from VRCamOpenApi.
        return postForm("/oauth/oauth", type, listener, "method", "cognito_url", "app_bundle", appBundle, "model", model);
    }

    public <T extends BaseInfo> long getWeChatInfo(String code, Type type, JAResultListener<Integer, T> listener) {
        // Sends only the code, with no access token.
        return postForm("/oauth/oauth", type, listener, "method", "wechat_token", "code", code);
    }

    public <T extends BaseInfo> long loginByOAuth(String token, String refreshToken, String unionId, String openId,
                                                  Type type, JAResultListener<Integer, T> listener) {
        // All four values are sent as given, under the keys token, refresh_token, unionid and
        // openid.
        return postForm("/oauth/oauth", type, listener, "method", "wechat_login", "token", token,
                "refresh_token", refreshToken, "unionid", unionId, "openid", openId);
    }

    public <T extends BaseInfo> long lineLoginByOAuth(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // The token goes under the key "token", not "access_token".
        return postForm("/oauth/oauth", type, listener, "method", "line_login", "token", accessToken);
    }

    /**
     * Binds (bind true) or unbinds the WeChat account of openId.
     */
    public <T extends BaseInfo> long weChatOperation(String accessToken, String openId, boolean bind, Type type,
                                                     JAResultListener<Integer, T> listener) {
        // As in phoneOperation, the boolean only picks the method value; openid is sent in both
        // cases.
        return postForm("/oauth/oauth", type, listener, "method", bind ? "wechat_bind" : "wechat_unbind",
                "access_token", accessToken, "openid", openId);
    }

    public <T extends BaseInfo> long getWeChatBindStatus(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return postForm("/oauth/oauth", type, listener, "method", "wechat_bind_status", "access_token", accessToken);
    }

    public <T extends BaseInfo> long getWeChatBind(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // The method values in this call and the next differ from the wechat_bind and
        // wechat_unbind pair used by weChatOperation.
        return postForm("/oauth/oauth", type, listener, "method", "wechat_official_bind", "access_token", accessToken);
    }

    public <T extends BaseInfo> long WeChatUnBind(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return postForm("/oauth/oauth", type, listener, "method", "wechat_official_unbind", "access_token", accessToken);
    }

    public <T extends BaseInfo> long getWeChatAlarmStatus(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // This read and setWeChatAlarmSwitch share the "wechat_alarm" prefix in their method
        // values.
        return postForm("/oauth/oauth", type, listener, "method", "wechat_alarm_status", "access_token", accessToken);
    }

    public <T extends BaseInfo> long setWeChatAlarmSwitch(String accessToken, int alarmSwitch, Type type,
                                                          JAResultListener<Integer, T> listener) {
        // alarmSwitch is an int passed through unchecked under "switch".
        return postForm("/oauth/oauth", type, listener, "method", "wechat_alarm_switch", "access_token", accessToken,
                "switch", alarmSwitch);
    }

    /* ------------------------------ local user database ------------------------------ */

    /**
     * Remembers an account on the login screen (password null: not remembered); keeps at most
     * maxLen accounts.
     */
    public <T extends BaseInfo> void addLoginUser(String name, String password, int maxLen, Type type,
                                                  JAResultListener<Integer, T> listener) {
        // The request arguments are name, password and maxLen, in that order.
        DataBus.requestForResult(DataBus.RequestTag.ADD_LOGIN_USER, busCallback(type, listener), name, password, maxLen);
    }

    public <T extends BaseInfo> void getUsualLoginUsers(Type type, JAResultListener<Integer, T> listener) {
        // Sends no arguments.
        DataBus.requestForResult(DataBus.RequestTag.GET_LOGIN_USER, busCallback(type, listener));
    }

    public <T extends BaseInfo> void removeLoginUser(String name, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.REMOVE_LOGIN_USER, busCallback(type, listener), name);
    }

    public <T extends BaseInfo> void getSettingTopList(boolean isLocalUser, String userName, Type type,
                                                       JAResultListener<Integer, T> listener) {
        // isLocalUser and userName pick whose pinned list is read.
        DataBus.requestForResult(DataBus.RequestTag.READ_SETTING_TOP_CACHE, busCallback(type, listener), isLocalUser, userName);
    }

    public void setSettingTop(boolean isLocalUser, String userName, String connectKey, int priority) {
        // Uses DataBus.request with no callback, so the caller gets no result or error.
        DataBus.request(DataBus.RequestTag.SET_SETTING_TOP, isLocalUser, userName, connectKey, priority);
    }

    public void cancelSettingTop(boolean isLocalUser, String userName, String connectKey) {
        DataBus.request(DataBus.RequestTag.CANCEL_SETTING_TOP, isLocalUser, userName, connectKey);
    }

    /**
     * Adapts a JAResultListener to a BusCallback, so database answers reach the caller the same
     * way server answers do.
     */
    private static <T extends BaseInfo> BusCallback busCallback(final Type type, final JAResultListener<Integer, T> listener) {
        return new BusCallback() {
            @Override
            public void onDataAvailable(int resultCode, String resultData, IOException e) {
                // A null listener drops the answer. The IOException argument is never passed on;
                // only resultCode and resultData go further.
                if (listener != null) {
                    // Parses resultData into type and calls the listener.
                    BaseAPI.resultCallback(resultCode, resultData, type, listener);
                }
            }
        };
    }
}
