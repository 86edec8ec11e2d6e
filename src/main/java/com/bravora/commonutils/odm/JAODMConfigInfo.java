/*
 * Typed model of the config section, filled by ODMUtil.initODM and reached through
 * JAODMManager.getJaodmConfigInfo(). Scalar options sit on the top object, and each repeated
 * option is a list of small beans. No field has a setter or an initialiser, so keys missing from
 * the file read as null, 0 or false. Several values here have a counterpart of the same shape in
 * JAGeneral, so a maintainer must check which section a screen reads.
 */
package com.bravora.commonutils.odm;

import java.util.List;

/**
 * The "config" section of the ODM configuration file: theme, bundles, third party ids,
 * the device settings and personal settings items offered, demo videos, push channels, capture size.
 * Field names are the file's keys.
 */
public class JAODMConfigInfo {
    /**
     * Kept as the file's text; no colour parsing happens here.
     */
    private String themeColor;
    /**
     * These use the same keys as appBundle and realBundle in JAGeneral.APPInfoBean. The two
     * sections are parsed independently, so their values need not agree.
     */
    private String appBundle;
    private String realBundle;
    private String verifyMixStr;
    private String verifyEseeCloudStr;
    private String wechatId;
    private String storeURL;
    private boolean squareEnable;
    private boolean demoCenter;
    private boolean showLoginLogoEnable;
    private List<SettingsBean> settings;
    private List<PersonalSettingsBean> personalSettings;
    private List<DemoVideoBean> demoVideo;
    private List<PushManagerBean> pushManager;
    private List<ThirdpartyLoginBean> thirdpartyLogin;
    private CaptureBean capture;

    public String getThemeColor() {
        return themeColor;
    }

    public String getAppBundle() {
        return appBundle;
    }

    public String getRealBundle() {
        return realBundle;
    }

    public String getVerifyMixStr() {
        return verifyMixStr;
    }

    public String getVerifyEseeCloudStr() {
        return verifyEseeCloudStr;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getStoreURL() {
        return storeURL;
    }

    public boolean isSquareEnable() {
        return squareEnable;
    }

    public boolean isDemoCenter() {
        return demoCenter;
    }

    public boolean isShowLoginLogoEnable() {
        return showLoginLogoEnable;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public List<PersonalSettingsBean> getPersonalSettings() {
        return personalSettings;
    }

    public List<DemoVideoBean> getDemoVideo() {
        return demoVideo;
    }

    public List<PushManagerBean> getPushManager() {
        return pushManager;
    }

    public List<ThirdpartyLoginBean> getThirdpartyLogin() {
        return thirdpartyLogin;
    }

    public CaptureBean getCapture() {
        return capture;
    }

    /**
     * Each setting is identified by its string type, so lookups compare text. A type that appears
     * twice in the file stays as two entries.
     */
    public static class SettingsBean {
        private String type;
        private boolean enable;

        public String getType() {
            return type;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    public static class PersonalSettingsBean {
        private String type;
        private boolean enable;
        /**
         * The default is text whatever kind of setting it belongs to, so callers convert it
         * themselves.
         */
        private String defaultValue;

        public String getType() {
            return type;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getDefaultValue() {
            return defaultValue;
        }
    }

    public static class DemoVideoBean {
        private String url;
        private String language;

        public String getUrl() {
            return url;
        }

        public String getLanguage() {
            return language;
        }
    }

    /**
     * Has the same four keys as JAGeneral.PushInfoBean but is a distinct class, so values from one
     * section cannot be passed where the other's type is expected.
     */
    public static class PushManagerBean {
        private String type;
        private String value;
        private String id;
        private String key;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Both fields are strings here, while JAGeneral's ThirdpartyBean keeps type as an int and
     * calls its value id.
     */
    public static class ThirdpartyLoginBean {
        private String key;
        private String type;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }
    }

    public static class CaptureBean {
        private boolean supportImageSolution;
        /**
         * Both are 0 when the file gives no size, whatever supportImageSolution says.
         */
        private int imageWidth;
        private int imageHeight;

        public boolean isSupportImageSolution() {
            return supportImageSolution;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }
    }
}
