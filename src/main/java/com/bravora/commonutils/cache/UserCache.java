/*
 * Keeps per-user login, account-binding and push settings in one private SharedPreferences file so
 * they survive app restarts. initialize must run once, before any getInstance call, to create the
 * single shared instance and open the file. Every getter then reads its key with a fallback value,
 * and every setter writes through one shared editor and calls apply, so the value is visible to
 * later reads in the same process at once while the disk write happens in the background. Only the
 * password goes through AESOperatorUtil on its way in and out; every other value is stored as
 * given.
 */
package com.bravora.commonutils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravora.commonutils.utils.encryption.AESOperatorUtil;

/**
 * 用户账号登录的缓存信息
 */
public class UserCache {

    /**
     * Public key names are visible to other classes; the string values are what sits in the
     * preferences file, so renaming a value orphans data already saved under the old one.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PWD = "user_password";
    public static final String KEY_USER_REMEMBER_PWD = "user_remember_password";
    public static final String KEY_USER_BIND_MAIL = "bind_mail";
    public static final String KEY_USER_BIND_MOBILE = "bind_mobile";
    public static final String KEY_USER_AUTH_CODE = "auth_code";
    public static final String KEY_USER_ACCESS_TOKEN = "access_token";
    public static final String KEY_LINE_ALERM_BINDNAME = "user_alerm_bindname";

    /**
     * 表明是否显示过逛逛模式（体验模式）
     */
    public static final String KEY_IS_SHOW_EXPERIENCE_MODE = "is_show_experience_mode";

    public static final String KEY_USER_EXPIRE_IN = "expire_in";
    public static final String KEY_USER_WECHAT_TOKEN = "wechat_token";
    public static final String KEY_USER_WECHAT_OPEN_ID = "wechat_open_id";
    public static final String KEY_USER_WECHAT_REFRESH_TOKEN = "wechat_refresh_token";
    public static final String KEY_USER_WECHAT_UNION_ID = "wechat_union_id";
    public static final String KEY_USER_LOGIN_TYPE = "login_type";
    public static final String KEY_USER_LOGIN_LAST_TIME = "login_last_time";
    /**
     * Held statically because initialize receives the context before the instance exists, and init
     * reads it from there.
     */
    private static Context mContext;

    /**
     * Fallbacks returned when a key is absent: an empty string, true, -1 and -1L. Because the
     * boolean default is true, isFirstRequestLocPermission and isInChina report true until
     * something stores false.
     */
    private String mDefaultString = "";
    private boolean mDefaultBoolean = true;
    private int mDefaultInt = -1;
    private long mDefaultLong = -1L;
    /**
     * Name of the preferences file, not a key inside it.
     */
    private static final String SAVE_USER_KEY = "user_key";
    private static final String KEY_USER_SERVICE_ID = "service_id";
    private static final String KEY_USER_BIND_PUSH = "bind_push";
    private static final String KEY_USER_BIND_PUSH_PLATFORM = "bind_push_platform";
    private static final String KEY_USER_RECEIVE_PUSH_ENABLED = "enable_push";
    private static final String KEY_USER_WECHAT_PUSH = "wechat_push";
    private static final String KEY_USER_WECHAT_BIND_STATE = "wechat_bind_state";
    private static final String KEY_USER_WECHAT_BIND_ACCOUNT_CACHE="wechat_bind_cache";
    private static final String KEY_USER_LINE_BIND_STATE = "line_bind_state";
    private static final String KEY_USER_WECHAT_BINDING = "wechat_binding";
    private static final String KEY_USER_LOGIN_MODE = "user_login_mode";
    private static final String KEY_USER_WECHAT_HEAD_URL = "wechat_head_url";
    private static final String KEY_USER_WECHAT_NICK_NAME = "wechat_nick_name";
    private static final String KEY_USER_WECHAT_PUBLIC_QRCODE = "wechat_public_qrcode";
    private static final String KEY_USER_JPUSH_REGISTER_ID = "jpush_register_id";
    private static final String KEY_USER_HWPUSH_REGISTER_ID = "hwpush_register_id";
    private static final String KEY_USER_FCM_REGISTER_ID = "fcm_register_id";
    private static final String KEY_USER_FIRST_REQUEST_LOC_PERMISSION = "key_user_first_request_loc_permission";
    private static final String KEY_USER_IS_IN_CHINA = "key_user_is_in_china";
    private static final String KEY_USER_APP_STATEMENT = "app_statement";
    private static final String KEY_USER_LOCK_TIME = "lock_time";

    private SharedPreferences mSP;
    /**
     * Created once in init and reused by every setter; each setter puts a single value and applies
     * it straight away.
     */
    private SharedPreferences.Editor mEditor;

    private static UserCache mUserCache;

    /**
     * Login-type codes; getLoginType returns -1 rather than any of these when nothing has been
     * stored.
     */
    public static final int NORMAL_TYPE_LOGIN = 0;
    public static final int WECHAT_TYPE_LOGIN = 1;
    public static final int COGNITO_TYPE_LOGIN = 2;
    public static final int LINE_TYPE_LOGIN = 3;

    /**
     * Private so that initialize is the only place an instance is built.
     */
    private UserCache() {
    }

    /**
     * Each call builds a new instance and replaces the one getInstance returns, re-reading the
     * same file, so stored values carry over.
     */
    public static void initialize(Context context) {
        mContext = context;
        mUserCache = new UserCache();
        mUserCache.init();
    }

    /**
     * Returns null until initialize has run, so any getter called before that throws a
     * NullPointerException.
     */
    public static UserCache getInstance() {
        return mUserCache;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's own user ID.
     */
    private void init() {
        mSP = mContext.getSharedPreferences(SAVE_USER_KEY, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    public String getAccessToken() {
        return mSP.getString(KEY_USER_ACCESS_TOKEN, mDefaultString);
    }

    public void setAccessToken(String token) {
        mEditor.putString(KEY_USER_ACCESS_TOKEN, token);
        mEditor.apply();
    }

    public int getServiceId() {
        return mSP.getInt(KEY_USER_SERVICE_ID, mDefaultInt);
    }

    public void setServiceId(int serviceId) {
        mEditor.putInt(KEY_USER_SERVICE_ID, serviceId);
        mEditor.apply();
    }

    public boolean isFirstRequestLocPermission() {
        // With no stored value this returns true, so the first check in a fresh install reads as
        // the first request.
        return mSP.getBoolean(KEY_USER_FIRST_REQUEST_LOC_PERMISSION, mDefaultBoolean);
    }

    public void setFirstRequestLocPermission(boolean value) {
        mEditor.putBoolean(KEY_USER_FIRST_REQUEST_LOC_PERMISSION, value);
        mEditor.apply();
    }

    public boolean isInChina() {
        return  mSP.getBoolean(KEY_USER_IS_IN_CHINA, mDefaultBoolean);
    }

    public void setIsInChina(boolean value) {
        mEditor.putBoolean(KEY_USER_IS_IN_CHINA, value);
        mEditor.apply();
    }

    public String getAuthCode() {
        return mSP.getString(KEY_USER_AUTH_CODE, mDefaultString);
    }

    public void setAuthCode(String authCode){
        mEditor.putString(KEY_USER_AUTH_CODE, authCode);
        mEditor.apply();
    }

    public String getUserName(){
        return mSP.getString(KEY_USER_NAME, mDefaultString);
    }

    public void setUserName(String userName) {
        mEditor.putString(KEY_USER_NAME, userName);
        mEditor.apply();
    }

    /**
     * Reads KEY_LINE_ALERM_BINDNAME under its own name, separate from getUserName.
     */
    public  String  getLineBindName(){
        return mSP.getString(KEY_LINE_ALERM_BINDNAME, mDefaultString);
    }

    public void  setLineBindName(String userName){
        mEditor.putString(KEY_LINE_ALERM_BINDNAME, userName);
        mEditor.apply();
    }

    /**
     * Falls back to false rather than the class default, and the primitive is boxed into a Boolean
     * on return.
     */
    public Boolean IsShowExperienceMode(){
        return mSP.getBoolean(KEY_IS_SHOW_EXPERIENCE_MODE, false);
    }

    public void setIsShowExperienceMode(boolean IsShow){
        mEditor.putBoolean(KEY_IS_SHOW_EXPERIENCE_MODE, IsShow);
        mEditor.apply();
    }

    /**
     * Tells an unset key apart from a stored false, which IsShowExperienceMode cannot, since both
     * give false there.
     */
    public boolean IsShowExperienceModeKeyExist(){
        return mSP.contains(KEY_IS_SHOW_EXPERIENCE_MODE);
    }


    public long getExpireIn(){
        return mSP.getLong(KEY_USER_EXPIRE_IN, mDefaultLong);
    }

    public void setExpireIn(long expireIn){
        mEditor.putLong(KEY_USER_EXPIRE_IN, expireIn);
        mEditor.apply();
    }

    /**
     * The password is stored encrypted; a value stored unencrypted by an older version is returned
     * as it is.
     */
    public String getUserPassword(){
        // Missing key gives the empty string, which is then passed to decryptVerify like any
        // stored value.
        String password = mSP.getString(KEY_USER_PWD, mDefaultString);
        String decrypted = AESOperatorUtil.decryptVerify(password);
        // A null from decryptVerify means the text could not be verified or decrypted, so the raw
        // stored string is returned; any non-null result is trusted as the plain password.
        return decrypted != null ? decrypted : password;
    }

    public void setUserPassword(String password) {
        // Whatever encryptVerify returns is what gets stored, so getUserPassword must undo it with
        // decryptVerify.
        mEditor.putString(KEY_USER_PWD, AESOperatorUtil.encryptVerify(password));
        mEditor.apply();
    }

    /**
     * Uses a literal true instead of mDefaultBoolean, so this default stays true even if that
     * field changes.
     */
    public boolean isUserRememberPassword(){
        return mSP.getBoolean(KEY_USER_REMEMBER_PWD, true);
    }

    public void setUserRememberPassword(boolean rememberPassword){
        mEditor.putBoolean(KEY_USER_REMEMBER_PWD, rememberPassword);
        mEditor.apply();
    }

    public int getLoginType(){
        return mSP.getInt(KEY_USER_LOGIN_TYPE, mDefaultInt);
    }

    public void setLoginType(int loginType){
        mEditor.putInt(KEY_USER_LOGIN_TYPE,loginType);
        mEditor.apply();
    }

    /**
     * Stored under a separate key from getLoginType; the two values are independent.
     */
    public int getUserLoginMode() {
        return mSP.getInt(KEY_USER_LOGIN_MODE, mDefaultInt);
    }

    public void setUserLoginMode(int loginMode){
        mEditor.putInt(KEY_USER_LOGIN_MODE,loginMode);
        mEditor.apply();
    }

    /**
     * Boxes the primitive into a Long; an unset value comes back as -1.
     */
    public Long getLastTime(){
        return mSP.getLong(KEY_USER_LOGIN_LAST_TIME,mDefaultLong);
    }

    public void setLastTime(long lastTime){
        mEditor.putLong(KEY_USER_LOGIN_LAST_TIME,lastTime);
        mEditor.apply();
    }

    public boolean isBindPush(){
        // Defaults to false, unlike the class-wide boolean default.
        return mSP.getBoolean(KEY_USER_BIND_PUSH,false);
    }

    public void setBindPush(boolean isBindPush){
        mEditor.putBoolean(KEY_USER_BIND_PUSH,isBindPush);
        mEditor.apply();
    }

    public String getPushPlatform(){
        // Falls back to a literal empty string, the same value as mDefaultString.
        return mSP.getString(KEY_USER_BIND_PUSH_PLATFORM,"");
    }

    public void setPushPlatform(String platform){
        mEditor.putString(KEY_USER_BIND_PUSH_PLATFORM,platform);
        mEditor.apply();
    }

    public boolean isReceivePushEnabled(){
        return mSP.getBoolean(KEY_USER_RECEIVE_PUSH_ENABLED, false);
    }

    public void enableReceivePush(boolean enable){
        mEditor.putBoolean(KEY_USER_RECEIVE_PUSH_ENABLED, enable);
        mEditor.apply();
    }


    public String getBindMail() {
        // Defaults to null, not the empty string, so callers must handle null. Passing null to
        // setBindMail removes the key, after which this returns null again.
        return mSP.getString(KEY_USER_BIND_MAIL,null);
    }

    public void setBindMail(String mail) {
        mEditor.putString(KEY_USER_BIND_MAIL,mail);
        mEditor.apply();
    }

    public String getBindMobile() {
        // Same null default as getBindMail; an unbound mobile reads as null, not an empty string.
        return mSP.getString(KEY_USER_BIND_MOBILE,null);
    }

    public void setBindMobile(String mobile) {
        mEditor.putString(KEY_USER_BIND_MOBILE,mobile);
        mEditor.apply();
    }

    public String getWeChatToken() {
        return mSP.getString(KEY_USER_WECHAT_TOKEN,mDefaultString);
    }

    public void setWeChatToken(String token) {
        mEditor.putString(KEY_USER_WECHAT_TOKEN,token);
        mEditor.apply();
    }

    public String getWeChatOpenId() {
        return mSP.getString(KEY_USER_WECHAT_OPEN_ID,mDefaultString);
    }

    public void setWeChatOpenId(String openId) {
        mEditor.putString(KEY_USER_WECHAT_OPEN_ID,openId);
        mEditor.apply();
    }

    public String getWeChatRefreshToken() {
        return mSP.getString(KEY_USER_WECHAT_REFRESH_TOKEN,mDefaultString);
    }

    public void setWeChatRefreshToken(String refreshToken) {
        mEditor.putString(KEY_USER_WECHAT_REFRESH_TOKEN,refreshToken);
        mEditor.apply();
    }

    public String getWeChatHeadUrl(){
        return mSP.getString(KEY_USER_WECHAT_HEAD_URL,mDefaultString);
    }

    public void setWeChatHeadUrl(String headUrl){
        mEditor.putString(KEY_USER_WECHAT_HEAD_URL,headUrl);
        mEditor.apply();
    }

    public String getWeChatNickname(){
        return mSP.getString(KEY_USER_WECHAT_NICK_NAME,mDefaultString);
    }

    public void setWeChatNickname(String nickname){
        mEditor.putString(KEY_USER_WECHAT_NICK_NAME,nickname);
        mEditor.apply();
    }

    public String getWeChatPublicAccount(){
        return mSP.getString(KEY_USER_WECHAT_PUBLIC_QRCODE,mDefaultString);
    }

    public void setWeChatPublicAccount(String qrcodeUrl){
        mEditor.putString(KEY_USER_WECHAT_PUBLIC_QRCODE,qrcodeUrl);
        mEditor.apply();
    }
    /**
     * Stored under KEY_USER_WECHAT_BIND_ACCOUNT_CACHE, a separate key from the one
     * setWeChatPublicAccount writes.
     */
    public void setWeChatBindPublicCache(String cacheAccount){
        mEditor.putString(KEY_USER_WECHAT_BIND_ACCOUNT_CACHE,cacheAccount);
        mEditor.apply();
    }
    public String getWeChatBindPublicCache(){
        return mSP.getString(KEY_USER_WECHAT_BIND_ACCOUNT_CACHE,mDefaultString);
    }

    public int getWeChatPushSwitch(){
        // -1 is returned when no switch has been saved, so it marks an unknown state apart from
        // any value the caller stores.
        return mSP.getInt(KEY_USER_WECHAT_PUSH,-1);
    }

    public void setWeChatPushSwitch(int pushSwitch){
        mEditor.putInt(KEY_USER_WECHAT_PUSH,pushSwitch);
        mEditor.apply();
    }

    public int getWeChatBindState(){
        // Integer state with a -1 default, while getLineBindState keeps a boolean defaulting to
        // false; the two bind states use different types.
        return mSP.getInt(KEY_USER_WECHAT_BIND_STATE,-1);
    }
    public boolean getLineBindState(){
        return mSP.getBoolean(KEY_USER_LINE_BIND_STATE,false);
    }

    public void setLineBindState(boolean bind){
        mEditor.putBoolean(KEY_USER_LINE_BIND_STATE,bind);
        mEditor.apply();
    }


    public void setWeChatBindState(int bindState){
        mEditor.putInt(KEY_USER_WECHAT_BIND_STATE,bindState);
        mEditor.apply();
    }

    public boolean isWeChatBinding() {
        // Separate flag from the bind state; it defaults to false and nothing here links the two
        // keys.
        return mSP.getBoolean(KEY_USER_WECHAT_BINDING, false);
    }

    public void setWeChatBinding(boolean isBinding) {
        mEditor.putBoolean(KEY_USER_WECHAT_BINDING, isBinding);
        mEditor.apply();
    }

    public String getJPushRegisterID() {
        // Each push register ID has its own key and defaults to the empty string, so an
        // unregistered channel reads as "".
        return mSP.getString(KEY_USER_JPUSH_REGISTER_ID,mDefaultString);
    }

    public void setJPushRegisterID(String registerID) {
        mEditor.putString(KEY_USER_JPUSH_REGISTER_ID,registerID);
        mEditor.apply();
    }

    public String getWeChatUnionId() {
        return mSP.getString(KEY_USER_WECHAT_UNION_ID,mDefaultString);
    }

    public void setWeChatUnionId(String unionId) {
        mEditor.putString(KEY_USER_WECHAT_UNION_ID,unionId);
        mEditor.apply();
    }

    public String getHWPushRegisterID() {
        return mSP.getString(KEY_USER_HWPUSH_REGISTER_ID,mDefaultString);
    }

    public void setHWPushRegisterID(String registerID) {
        mEditor.putString(KEY_USER_HWPUSH_REGISTER_ID,registerID);
        mEditor.apply();
    }
    public String getFCMPushRegisterID() {
        return mSP.getString(KEY_USER_FCM_REGISTER_ID,mDefaultString);
    }
    public void setFCMPushRegisterID(String registerID) {
        mEditor.putString(KEY_USER_FCM_REGISTER_ID,registerID);
        mEditor.apply();
    }
    public int getAppStatement() {
        // Defaults to 0, not the -1 used by the other int getters.
        return mSP.getInt(KEY_USER_APP_STATEMENT,0);
    }

    public void setAppStatement(int statement) {
        mEditor.putInt(KEY_USER_APP_STATEMENT,statement);
        mEditor.apply();
    }

    public long getLockTime() {
        // Defaults to 0, not -1 like getExpireIn and getLastTime, so an unset lock time reads as
        // zero.
        return mSP.getLong(KEY_USER_LOCK_TIME,0);
    }

    public void setLockTime(long time) {
        // Written with apply like every other setter, so a process killed right after may lose the
        // write while reads in this process already see it.
        mEditor.putLong(KEY_USER_LOCK_TIME,time);
        mEditor.apply();
    }
}
