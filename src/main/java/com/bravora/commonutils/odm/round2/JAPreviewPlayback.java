/*
 * Gson model of the previewPlayback section: top-level colours, display options for each kind of
 * device, the PTZ panel mode and an int under the key interface. Device options branch into
 * singleDevice, NVR and gateway, and all three reach a VideoRatioBean through GeneralDeviceBean.
 * Only singleDevice adds a panorama tree keyed 180 and 360, and each of those splits into wall and
 * ceil install modes that carry a patrol block. Nothing has setters, so values arrive only from
 * deserialisation. Any block that is absent is null, so callers check each level of the chain.
 */
package com.bravora.commonutils.odm.round2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "previewPlayback" section: colours of the live and playback screens, the display
 * options of each kind of device (video ratios, panorama install modes) and of the PTZ panel.
 * Field names are the file's keys.
 */
public class JAPreviewPlayback {
    private ColorBean color;
    private DeviceOptionBean deviceOption;
    private PtzOptionBean ptzOption;
    @SerializedName("interface")
    private int _interface;

    public ColorBean getColor() {
        return color;
    }

    public DeviceOptionBean getDeviceOption() {
        return deviceOption;
    }

    public PtzOptionBean getPtzOption() {
        return ptzOption;
    }

    public int getInterface() {
        return _interface;
    }

    public static class ColorBean {
        /**
         * Colours stay as the strings of the file and are not parsed here; each is null when its
         * key is missing.
         */
        private String buttonSelectedColor;
        private String videoBorderColor;
        private String timingRecordColor;
        private String moveRecordColor;
        private String toolBarColor;
        private String navBarColor;
        private String backgroundColor;

        public String getButtonSelectedColor() {
            return buttonSelectedColor;
        }

        public String getVideoBorderColor() {
            return videoBorderColor;
        }

        public String getTimingRecordColor() {
            return timingRecordColor;
        }

        public String getMoveRecordColor() {
            return moveRecordColor;
        }

        public String getToolBarColor() {
            return toolBarColor;
        }

        public String getNavBarColor() {
            return navBarColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    /**
     * Shared by the general option of single devices, by NVR and by gateway, so a change to this
     * class changes the ratio settings of all three.
     */
    public static class VideoRatioBean {
        private boolean enable;
        /**
         * Nothing here checks that videoRatio is one of videoRatioOptions. The list is null, not
         * empty, when its key is absent.
         */
        private String videoRatio;
        private List<String> videoRatioOptions;

        public boolean isEnable() {
            return enable;
        }

        public String getVideoRatio() {
            return videoRatio;
        }

        public List<String> getVideoRatioOptions() {
            return videoRatioOptions;
        }
    }

    public static class DeviceOptionBean {
        private boolean showPreviewEnable;
        private SingleDeviceBean singleDevice;
        /**
         * The field is named NVR in capitals, so Gson reads the key NVR. NVR and gateway share
         * GeneralDeviceBean, which holds only a videoRatio.
         */
        private GeneralDeviceBean NVR;
        private GeneralDeviceBean gateway;

        public boolean isShowPreviewEnable() {
            return showPreviewEnable;
        }

        public SingleDeviceBean getSingleDevice() {
            return singleDevice;
        }

        public GeneralDeviceBean getNVR() {
            return NVR;
        }

        public GeneralDeviceBean getGateway() {
            return gateway;
        }

        public static class GeneralDeviceBean {
            private VideoRatioBean videoRatio;

            public VideoRatioBean getVideoRatio() {
                return videoRatio;
            }
        }

        public static class SingleDeviceBean {
            /**
             * general gives a single device the same videoRatio block that NVR and gateway have;
             * panorama adds what only single devices carry.
             */
            private GeneralDeviceBean general;
            private PanoramaBean panorama;

            public GeneralDeviceBean getGeneral() {
                return general;
            }

            public PanoramaBean getPanorama() {
                return panorama;
            }

            public static class PanoramaBean {
                @SerializedName("180")
                private PanoramaTypeBean _$180;
                @SerializedName("360")
                private PanoramaTypeBean _$360;

                public PanoramaTypeBean get_$180() {
                    return _$180;
                }

                public PanoramaTypeBean get_$360() {
                    return _$360;
                }

                public static class PanoramaTypeBean {
                    private InstallModeBean installMode;

                    public InstallModeBean getInstallMode() {
                        return installMode;
                    }

                    public static class InstallModeBean {
                        private WallBean wall;
                        private CeilBean ceil;

                        public WallBean getWall() {
                            return wall;
                        }

                        public CeilBean getCeil() {
                            return ceil;
                        }

                        /**
                         * WallBean and CeilBean hold the same four fields but are separate types.
                         * Code handling both must read each one, and a field added to one does not
                         * appear in the other.
                         */
                        public static class WallBean {
                            private boolean enable;
                            /**
                             * displayMode and defaultDisplayMode are separate ints read as they
                             * stand. Nothing ties the default to the current mode, and both are 0
                             * when absent.
                             */
                            private int displayMode;
                            private int defaultDisplayMode;
                            private PatrolBean patrol;

                            public boolean isEnable() {
                                return enable;
                            }

                            public int getDisplayMode() {
                                return displayMode;
                            }

                            public int getDefaultDisplayMode() {
                                return defaultDisplayMode;
                            }

                            public PatrolBean getPatrol() {
                                return patrol;
                            }
                        }

                        public static class CeilBean {
                            private boolean enable;
                            private int displayMode;
                            private int defaultDisplayMode;
                            private PatrolBean patrol;

                            public boolean isEnable() {
                                return enable;
                            }

                            public int getDisplayMode() {
                                return displayMode;
                            }

                            public int getDefaultDisplayMode() {
                                return defaultDisplayMode;
                            }

                            public PatrolBean getPatrol() {
                                return patrol;
                            }
                        }

                        /**
                         * One PatrolBean type serves both wall and ceil; enable and defaultStart
                         * are read independently and both are false when absent.
                         */
                        public static class PatrolBean {
                            private boolean enable;
                            private boolean defaultStart;

                            public boolean isEnable() {
                                return enable;
                            }

                            public boolean isDefaultStart() {
                                return defaultStart;
                            }
                        }
                    }
                }
            }
        }
    }

    public static class PtzOptionBean {
        /**
         * Shares the name displayMode with the install modes but is a separate key under
         * ptzOption.
         */
        private int displayMode;

        public int getDisplayMode() {
            return displayMode;
        }
    }
}
