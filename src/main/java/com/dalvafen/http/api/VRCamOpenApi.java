package com.dalvafen.http.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Addresses of the app's cloud services and the app identity sent with requests.
 * <p>
 * Every service lives under one base address, which is a setting: the system property
 * {@value #HOST_PROPERTY} wins, then the SharedPreferences value {@value #PREF_KEY_HOST} in
 * {@value #PREF_NAME} (see {@link #setHostName(Context, String)}), else
 * {@code http://127.0.0.1:}{@value #DEFAULT_PORT}.
 */
public class VRCamOpenApi {

    public static final String HOST_PROPERTY = "dalvafen.api.host";
    public static final String PREF_NAME = "juan_http_settings";
    public static final String PREF_KEY_HOST = "api_host";
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_HOST = "http://127.0.0.1:" + DEFAULT_PORT;

    /**
     * Bundle ids sent to the server; replaced from the ODM configuration at start.
     */
    public static String APP_BUNDLE = "com.talrebex.zosicloud";
    public static String REAL_APP_BUNDLE = "com.talrebex.zosicloud";

    /**
     * Test switch of the settings screen; the beta server is the same configured address.
     */
    public static boolean USE_BETA_HOST = false;

    public static String TEACHING_VIDEO_EN = "";
    public static String TEACHING_VIDEO_ZH = "";

    public static String ODM_company_zh = DEFAULT_HOST + "/web/company_zh.html";
    public static String ODM_company_de = DEFAULT_HOST + "/web/company_en.html";
    public static String ODM_terms_service_zh = DEFAULT_HOST + "/web/terms_zh.html";
    public static String ODM_terms_service_de = DEFAULT_HOST + "/web/terms_en.html";

    private static volatile String sHostFromSettings;

    /**
     * Reads the saved address; called by {@link com.dalvafen.http.ModuleHttp#initialize(Context)}.
     */
    public static void loadSettings(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sHostFromSettings = sp.getString(PREF_KEY_HOST, null);
        refreshWebPages();
    }

    /**
     * Saves the server address (e.g. {@code http://127.0.0.1:8765}); null goes back to the default.
     */
    public static void setHostName(Context context, String host) {
        String value = host == null ? null : trimSlash(host);
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            if (value == null) {
                editor.remove(PREF_KEY_HOST);
            } else {
                editor.putString(PREF_KEY_HOST, value);
            }
            editor.apply();
        }
        sHostFromSettings = value;
        refreshWebPages();
    }

    private static void refreshWebPages() {
        String host = getHostName();
        ODM_company_zh = host + "/web/company_zh.html";
        ODM_company_de = host + "/web/company_en.html";
        ODM_terms_service_zh = host + "/web/terms_zh.html";
        ODM_terms_service_de = host + "/web/terms_en.html";
    }

    private static String trimSlash(String host) {
        String h = host.trim();
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        return h;
    }

    /**
     * Base address of the account, device, share and message services.
     */
    public static String getHostName() {
        String prop = System.getProperty(HOST_PROPERTY);
        if (!TextUtils.isEmpty(prop)) {
            return trimSlash(prop);
        }
        String saved = sHostFromSettings;
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        return DEFAULT_HOST;
    }

    /**
     * System (alarm) messages service.
     */
    public static String getAlarmHostName() {
        return getHostName();
    }

    /**
     * 4G card traffic and third-party IoT channel service.
     */
    public static String get4GTrafficBalanceHost() {
        return getHostName();
    }

    /**
     * Cloud video playback service.
     */
    public static String getHostVideoCloud() {
        return getHostName();
    }

    /**
     * Path (under the host) of the cloud shop web pages.
     */
    public static String getCloudShop() {
        return "/web/cloudshop/";
    }

    /**
     * Path (under the host) of the cloud storage web page; callers append "&name=value" pairs.
     */
    public static String getCloudStorage() {
        return "/web/cloudstorage/index.html#/?";
    }

    /**
     * Path (under the host) of the help and feedback web page.
     */
    public static String getHelpAndFeedBack() {
        return "/web/help/index.html";
    }
}
