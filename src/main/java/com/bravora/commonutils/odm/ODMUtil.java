package com.bravora.commonutils.odm;

import android.content.Context;
import android.util.Log;

import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.utils.JAGson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the ODM configuration file (assets/odm_config.json, one JSON object with a member a
 * section) when the app starts, and builds JAODMManager.mJAODMManager from it. The store
 * sections (cloud store, help and feedback, LTE store) are handed out as JSON text; their
 * screens parse them as JACloudStore.
 */
public class ODMUtil {

    private static final String TAG = "ODMUtil";

    public static final String CONFIG_FILE = "odm_config.json";

    private static final String SECTION_CONFIG = "config";
    private static final String SECTION_ADD_DEVICE_KINDS = "addDeviceKinds";
    private static final String SECTION_HELP = "help";
    private static final String SECTION_GENERAL = "general";
    private static final String SECTION_INDEX = "index";
    private static final String SECTION_LOGIN_REGISTER_FORGOT = "loginRegisterForgot";
    private static final String SECTION_ME = "me";
    private static final String SECTION_PREVIEW_PLAYBACK = "previewPlayback";
    private static final String SECTION_CLOUD_STORE = "cloudStore";
    private static final String SECTION_HELP_AND_FEEDBACK = "helpAndFeedBack";
    private static final String SECTION_LTE_STORE = "lteStore";

    private static String sJaCloudStoreStr = "";
    private static String sJaHelpAndFeedBack = "";
    private static String sJaLteStoreStr = "";

    /**
     * Reads the configuration file and builds JAODMManager.mJAODMManager. A missing or broken
     * file leaves every section empty (null), which the screens treat as "no customisation".
     */
    public static void initODM(Context context) {
        JsonObject root = null;
        try {
            root = new JsonParser().parse(readAsset(context, CONFIG_FILE)).getAsJsonObject();
        } catch (Exception e) {
            Log.e(TAG, "initODM: cannot read " + CONFIG_FILE, e);
        }
        if (root == null) {
            root = new JsonObject();
        }
        JAODMManager.mJAODMManager = new JAODMManager(
                section(root, SECTION_CONFIG, JAODMConfigInfo.class),
                section(root, SECTION_ADD_DEVICE_KINDS, JAAddDeviceKinds.class),
                section(root, SECTION_HELP, JAHelp.class),
                section(root, SECTION_GENERAL, JAGeneral.class),
                section(root, SECTION_INDEX, JAIndex.class),
                section(root, SECTION_LOGIN_REGISTER_FORGOT, JALoginRegisterForgot.class),
                section(root, SECTION_ME, JAMe.class),
                section(root, SECTION_PREVIEW_PLAYBACK, JAPreviewPlayback.class));
        sJaCloudStoreStr = sectionText(root, SECTION_CLOUD_STORE);
        sJaHelpAndFeedBack = sectionText(root, SECTION_HELP_AND_FEEDBACK);
        sJaLteStoreStr = sectionText(root, SECTION_LTE_STORE);
    }

    private static <T> T section(JsonObject root, String name, Class<T> type) {
        JsonElement element = root.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return JAGson.getInstance().fromJson(element, type);
    }

    private static String sectionText(JsonObject root, String name) {
        JsonElement element = root.get(name);
        return element == null || element.isJsonNull() ? "" : element.toString();
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The cloud store section as JSON text, "" when the file has none.
     */
    public static String getJaCloudStoreStr() {
        return sJaCloudStoreStr;
    }

    /**
     * The help and feedback section as JSON text, "" when the file has none.
     */
    public static String getJaHelpAndFeedBack() {
        return sJaHelpAndFeedBack;
    }

    /**
     * The LTE store section as JSON text, "" when the file has none.
     */
    public static String getJaLteStoreStr() {
        return sJaLteStoreStr;
    }
}
