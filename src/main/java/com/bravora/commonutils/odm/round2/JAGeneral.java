/*
 * Typed model of the general section, filled by ODMUtil.initODM. JAODMManager's getJaGeneral() and
 * getJaBuildConfig() both return this same object. Nested objects group related keys, and lists
 * hold repeated entries. There are no setters, and keys missing from the file read as null, 0 or
 * false.
 */
package com.bravora.commonutils.odm.round2;

import java.util.List;

/**
 * The "general" section: application id and bundles, splash advert time, supported features,
 * push channels, teaching videos, third party sign-in ids, default personal settings.
 * Field names are the file's keys.
 */
public class JAGeneral {
    private BuildConfigBean buildConfig;
    /**
     * APPInfo and ADShowTime keep the file's capitalisation. Renaming them to usual Java style
     * would stop them matching their keys and leave them null and 0.
     */
    private APPInfoBean APPInfo;
    /**
     * A whole number; it is 0 when the key is absent.
     */
    private int ADShowTime;
    private PersonSettingBean personSetting;
    private List<PushInfoBean> pushInfo;
    /**
     * Entries have the same url and language shape as JAODMConfigInfo.DemoVideoBean.
     */
    private List<TemoVideoBean> temoVideo;
    private UserSettingsBean userSettings;
    private boolean supportBabyBedDisplay;
    private boolean supportFullColorMode;
    private boolean supportHomeSet;
    private boolean supportScreenshots;

    public BuildConfigBean getBuildConfig() {
        return buildConfig;
    }

    public APPInfoBean getAPPInfo() {
        return APPInfo;
    }

    public int getADShowTime() {
        return ADShowTime;
    }

    public PersonSettingBean getPersonSetting() {
        return personSetting;
    }

    public List<PushInfoBean> getPushInfo() {
        return pushInfo;
    }

    public List<TemoVideoBean> getTemoVideo() {
        return temoVideo;
    }

    public UserSettingsBean getUserSettings() {
        return userSettings;
    }

    public boolean isSupportBabyBedDisplay() {
        return supportBabyBedDisplay;
    }

    public boolean isSupportFullColorMode() {
        return supportFullColorMode;
    }

    public boolean isSupportHomeSet() {
        return supportHomeSet;
    }

    public boolean isSupportScreenshots() {
        return supportScreenshots;
    }

    /**
     * Holds the application id reached through JAODMManager.getJaBuildConfig(). It is null when
     * the section has no "buildConfig" key.
     */
    public static class BuildConfigBean {
        private String applicationId;

        public String getApplicationId() {
            return applicationId;
        }
    }

    public static class APPInfoBean {
        private String appBundle;
        private String realBundle;
        /**
         * Two extra variants of each bundle sit beside the plain ones; this class holds them only
         * as text.
         */
        private String appBundleConfusing;
        private String realBundleConfusing;

        public String getAppBundle() {
            return appBundle;
        }

        public String getRealBundle() {
            return realBundle;
        }

        public String getAppBundleConfusing() {
            return appBundleConfusing;
        }

        public String getRealBundleConfusing() {
            return realBundleConfusing;
        }
    }

    /**
     * Holds two fixed flags, unlike JAODMConfigInfo's personalSettings list, which names each
     * setting by type.
     */
    public static class PersonSettingBean {
        private boolean shakeIfOff;
        private boolean findNewDev;

        public boolean isShakeIfOff() {
            return shakeIfOff;
        }

        public boolean isFindNewDev() {
            return findNewDev;
        }
    }

    public static class PushInfoBean {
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

    public static class TemoVideoBean {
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
     * Wraps the third party list one level deeper than JAODMConfigInfo's thirdpartyLogin. As a
     * result, a missing "userSettings" key and a missing "thirdparty" key both end in null.
     */
    public static class UserSettingsBean {
        private List<ThirdpartyBean> thirdparty;

        public List<ThirdpartyBean> getThirdparty() {
            return thirdparty;
        }

        public static class ThirdpartyBean {
            /**
             * An int here, where JAODMConfigInfo's ThirdpartyLoginBean keeps type as a string.
             */
            private int type;
            private String id;

            public int getType() {
                return type;
            }

            public String getId() {
                return id;
            }
        }
    }
}
