/*
 * Read-only model of the index section, with nested beans that follow the nesting of the keys. No
 * class here has a setter or constructor, so values get in only by reflective filling of the
 * private fields. A missing key leaves a bean reference null and a primitive at 0 or false.
 * Callers therefore walk down from getMyDevice or getCameraGroup and check each level for null.
 */
package com.bravora.commonutils.odm.round2;

/**
 * The "index" section: how the device list (home page) looks.
 * Field names are the file's keys.
 */
public class JAIndex {
    private MyDeviceBean myDevice;
    private CameraGroupBean cameraGroup;

    public MyDeviceBean getMyDevice() {
        return myDevice;
    }

    public CameraGroupBean getCameraGroup() {
        return cameraGroup;
    }

    public static class MyDeviceBean {
        private ColorBean color;
        /**
         * 0 when the key is absent, as for bottomAddDeviceItem; the class gives these ints no
         * meaning and no range check.
         */
        private int navRightItem;
        private boolean singleChannelPanoramaDisable;
        private ItemStyleBean itemStyle;
        private int bottomAddDeviceItem;

        public ColorBean getColor() {
            return color;
        }

        public int getNavRightItem() {
            return navRightItem;
        }

        public boolean isSingleChannelPanoramaDisable() {
            return singleChannelPanoramaDisable;
        }

        public ItemStyleBean getItemStyle() {
            return itemStyle;
        }

        public int getBottomAddDeviceItem() {
            return bottomAddDeviceItem;
        }

        public static class ColorBean {
            private DeviceStatusColorBean deviceStatusColor;

            public DeviceStatusColorBean getDeviceStatusColor() {
                return deviceStatusColor;
            }

            public static class DeviceStatusColorBean {
                /**
                 * The four colours stay as the raw strings of the file and are not parsed here;
                 * each is null when its key is missing.
                 */
                private String online;
                private String offline;
                private String connecting;
                private String authFail;

                public String getOnline() {
                    return online;
                }

                public String getOffline() {
                    return offline;
                }

                public String getConnecting() {
                    return connecting;
                }

                public String getAuthFail() {
                    return authFail;
                }
            }
        }

        public static class ItemStyleBean {
            /**
             * The field is spelled NVR in capitals, and the key read for it follows the field
             * name, so the file must use NVR too; otherwise the value stays 0.
             */
            private int NVR;
            private int gateway;

            public int getNVR() {
                return NVR;
            }

            public int getGateway() {
                return gateway;
            }
        }
    }

    public static class CameraGroupBean {
        /**
         * Without this key enable reads false. getCameraGroup returns null only when the whole
         * block is absent, so a caller can tell the two cases apart.
         */
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }
}
