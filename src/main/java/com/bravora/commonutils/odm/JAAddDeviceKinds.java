/*
 * Typed model of the add-device section, filled by ODMUtil.initODM from the configuration file and
 * reached through JAODMManager.getJaAddDeviceKinds(). The top object holds screen-wide values and
 * a list of kinds. Each kind carries its own texts, images and buttons for the reset, networked,
 * network-interface and light-flash steps. No field has an initialiser or a setter, so after
 * parsing the object is only read here, and any key the file leaves out reads as null, 0 or false.
 */
package com.bravora.commonutils.odm;

import java.util.List;

/**
 * The "addDeviceKinds" section: which kinds of device the add-device screen offers and how.
 * Field names are the file's keys.
 */
public class JAAddDeviceKinds {
    /**
     * Each entry is one kind on the screen. It is null, not an empty list, when the file has no
     * "kinds" key, so callers check before iterating.
     */
    private List<KindsBean> kinds;
    private int addDeviceType;
    private int columns;
    private int passwordConfigWay;
    private int picHeight;
    /**
     * The only fractional value in the section; the other sizes and counts here are whole numbers.
     */
    private float scale;
    private boolean showConnectDeviceHostPage;
    private boolean standAloneUseUnionEntrance;

    public List<KindsBean> getKinds() {
        return kinds;
    }

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public int getColumns() {
        return columns;
    }

    public int getPasswordConfigWay() {
        return passwordConfigWay;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public float getScale() {
        return scale;
    }

    public boolean isShowConnectDeviceHostPage() {
        return showConnectDeviceHostPage;
    }

    public boolean isStandAloneUseUnionEntrance() {
        return standAloneUseUnionEntrance;
    }

    /**
     * One device kind. For example, an entry with a name and image but no "enable" key reads
     * isEnable() as false.
     */
    public static class KindsBean {
        private String name;
        private String image;
        private String description;
        private int type;
        private int itemType;
        private int configWay;
        private int chal;
        private boolean enable;
        /**
         * Each step keeps its texts and images as separate string lists. Nothing here ties an
         * index in one list to the same index in the other, and either list may be null on its
         * own.
         */
        private List<String> resetTexts;
        private List<String> resetImages;
        /**
         * Held as text, not as a number, as is lightFlashImageSize.
         */
        private String resetImageSize;
        private List<String> networkedTexts;
        private List<String> networkedImages;
        private List<String> networkInterfaceTexts;
        private List<String> networkInterfaceImages;
        /**
         * Unlike lightFlashBtns, which are plain strings, these buttons are objects, and each
         * carries its own configWay besides the kind's.
         */
        private List<NetworkInterfaceBtnBean> networkInterfaceBtns;
        private List<String> lightFlashTexts;
        private List<String> lightFlashImages;
        private String lightFlashImageSize;
        private List<String> lightFlashBtns;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public int getItemType() {
            return itemType;
        }

        public int getConfigWay() {
            return configWay;
        }

        public int getChal() {
            return chal;
        }

        public boolean isEnable() {
            return enable;
        }

        public List<String> getResetTexts() {
            return resetTexts;
        }

        public List<String> getResetImages() {
            return resetImages;
        }

        public String getResetImageSize() {
            return resetImageSize;
        }

        public List<String> getNetworkedTexts() {
            return networkedTexts;
        }

        public List<String> getNetworkedImages() {
            return networkedImages;
        }

        public List<String> getNetworkInterfaceTexts() {
            return networkInterfaceTexts;
        }

        public List<String> getNetworkInterfaceImages() {
            return networkInterfaceImages;
        }

        public List<NetworkInterfaceBtnBean> getNetworkInterfaceBtns() {
            return networkInterfaceBtns;
        }

        public List<String> getLightFlashTexts() {
            return lightFlashTexts;
        }

        public List<String> getLightFlashImages() {
            return lightFlashImages;
        }

        public String getLightFlashImageSize() {
            return lightFlashImageSize;
        }

        public List<String> getLightFlashBtns() {
            return lightFlashBtns;
        }

        public static class NetworkInterfaceBtnBean {
            private String name;
            private int configWay;

            public String getName() {
                return name;
            }

            public int getConfigWay() {
                return configWay;
            }
        }
    }
}
