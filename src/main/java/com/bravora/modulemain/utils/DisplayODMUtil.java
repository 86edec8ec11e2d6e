/*
 * Reads ODM settings from JAODMManager's preview/playback configuration and caches them in static
 * fields. initialize parses colors once, and initPanorama builds the wall and ceiling display-mode
 * item lists once. Until these run, the getters return the field defaults: -1 or 0 for colors and
 * null for the lists. The aspect-ratio helpers classify a DeviceWrapper into a device-type code,
 * pick that type's VideoRatioBean, and map its ratio strings onto the ASPECT_* constants.
 */
package com.bravora.modulemain.utils;

import android.content.Context;
import android.graphics.Color;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.DisplayItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DisplayODMUtil {
    /**
     * Display-ratio codes returned by convertAspectStringToAspectMode; no ODM string maps to
     * ASPECT_1_1.
     */
    public static final int ASPECT_1_1 = 0;
    public static final int ASPECT_4_3 = 1;
    public static final int ASPECT_16_9 = 2;
    //原始比例
    public static final int ASPECT_ORIGIN = 3;
    /**
     * -1 marks the colors as not yet loaded; initialize checks this value before doing any work.
     */
    private static int sODMVideoBorderColor = -1;
    /**
     * Stays 0 until initialize stores a parsed or fallback color.
     */
    private static int sODMButtonMenuColor;
    private static int sODMTimingRecordColor;
    private static int sODMMotionRecordColor;

    /**
     * Codes returned by getDeviceType and switched on in getVideoRatioBean; UNKNOWN falls to the
     * default branch and yields no ratio settings.
     */
    private static final int DEVICE_TYPE_UNKNOWN = -1;
    private static final int DEVICE_TYPE_SINGLE = 0;
    private static final int DEVICE_TYPE_GATEWAY = 1;
    private static final int DEVICE_TYPE_NVR = 2;
    private static final int DEVICE_TYPE_GROUP = 3;

    //壁挂 ODM 显示模式标志位
    private static final int[] DISPLAY_MODE_WALL = {16, 1};
    //吸顶 ODM 显示模式标志位 四分割 8 二分屏 4 圆柱形展开 2 全屏 1
    private static final int[] DISPLAY_MODE_CEIL = {8, 4, 2, 1};


    /**
     * 初始化 ODM 颜色配置
     *
     * @param context 上下文
     */
    public static void initialize(Context context) {
        // Once a border color other than -1 is stored, later calls return at once, so the four
        // colors are read only on the first successful pass.
        if (sODMVideoBorderColor == -1) {
            try {
                // Any exception inside the block, such as missing configuration or a color string
                // Color.parseColor cannot parse, replaces all four colors with the defaults,
                // including any already parsed.
                JAPreviewPlayback.ColorBean colorBean = JAODMManager.mJAODMManager.getJaPreviewPlayback().getColor();
                String videoBorderColor = colorBean.getVideoBorderColor();
                if (videoBorderColor == null || videoBorderColor.isEmpty()) {
                    sODMVideoBorderColor = -14825;
                } else {
                    // The first four characters of the border value are dropped and "#" is put in
                    // front, so a 10-character value is parsed from its last six characters. A
                    // value shorter than four characters throws and falls to the defaults.
                    sODMVideoBorderColor = Color.parseColor("#" + videoBorderColor.substring(4));
                }    //跳过 ODM 颜色值的前 4 个字符获取颜色值
                String mButtonSelectedColor = colorBean.getButtonSelectedColor();
                if (mButtonSelectedColor == null || mButtonSelectedColor.isEmpty()) {
                    sODMButtonMenuColor = context.getResources().getColor(R.color.src_c1);
                } else {
                    // Unlike the border color, this value goes to Color.parseColor unchanged, so
                    // it must carry its own "#" prefix.
                    sODMButtonMenuColor = Color.parseColor(mButtonSelectedColor);
                }
                String mTimingRecordColor = colorBean.getTimingRecordColor();
                if (mTimingRecordColor == null || mTimingRecordColor.isEmpty()) {
                    sODMTimingRecordColor = context.getResources().getColor(R.color.src_c16);
                } else {
                    sODMTimingRecordColor = Color.parseColor(mTimingRecordColor);
                }
                String mMoveRecordColor = colorBean.getMoveRecordColor();
                if (mMoveRecordColor == null || mMoveRecordColor.isEmpty()) {
                    sODMMotionRecordColor = context.getResources().getColor(R.color.src_c42);
                } else {
                    sODMMotionRecordColor = Color.parseColor(mMoveRecordColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sODMVideoBorderColor = -14825;
                sODMButtonMenuColor = context.getResources().getColor(R.color.src_c1);
                sODMTimingRecordColor = context.getResources().getColor(R.color.src_c16);
                sODMMotionRecordColor = context.getResources().getColor(R.color.src_c42);
            }
        }
    }

    /**
     * Returns -1 until initialize has run.
     */
    public static int getVideoBorderColor() {
        return sODMVideoBorderColor;
    }

    public static int getTimingRecordColor() {
        return sODMTimingRecordColor;
    }

    public static int getMotionRecordColor() {
        return sODMMotionRecordColor;
    }


    /**
     * 是否显示预览的总开关
     */
    public static boolean isShowPreviewEnabled() {
        return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().isShowPreviewEnable();
    }

    /**
     * Stay null until initPanorama runs; the getters below return these same list objects, not
     * copies.
     */
    private static List<DisplayItemInfo> sDisplayModeItemsOfWall;
    private static List<DisplayItemInfo> sPortDisplayModeItemsCeil;
    private static List<DisplayItemInfo> sLandDisplayModeItemsCeil;

    public static void initPanorama() {
        // Only the wall list is checked, so a second call does nothing even when the ceiling lists
        // are empty.
        if (sDisplayModeItemsOfWall != null) return;

        sDisplayModeItemsOfWall = new ArrayList<>();
        sPortDisplayModeItemsCeil = new ArrayList<>();
        sLandDisplayModeItemsCeil = new ArrayList<>();

        JAPreviewPlayback jaPreviewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        // Display-mode value for wall installs; 0 means no restriction, and then every wall mode
        // is offered.
        int wallDisplayMode = jaPreviewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getWall().getDisplayMode();
        DeviceDisplayModeManager deviceDisplayModeManager = new DeviceDisplayModeManager();
        deviceDisplayModeManager.setFlag(wallDisplayMode);
        // Index i ties the flag in DISPLAY_MODE_WALL to the same index in each DeviceType180
        // array, so these arrays must keep the same length and order. For example, if only flag 16
        // is reported, just index 0 passes and one item with parameter 3 is added.
        for (int i = 0; i < DISPLAY_MODE_WALL.length; i++) {
            if (wallDisplayMode == 0 || deviceDisplayModeManager.isHasDisplayMode(DISPLAY_MODE_WALL[i])) {
                DisplayItemInfo displayItemInfo = new DisplayItemInfo();
                displayItemInfo.setModeParameter(DeviceType180.MODE_DISPLAY_JA_PARAMETER[i]);
                displayItemInfo.setIconNormal(DeviceType180.ICON_DISPLAY_MODE_NORMAL_180[i]);
                displayItemInfo.setIconPress(DeviceType180.ICON_DISPLAY_MODE_PRESS_180[i]);
                displayItemInfo.setIconDisplay(DeviceType180.ICON_DISPLAY_MODE_DISPLAY_180[i]);
                displayItemInfo.setIconDisplayLand(DeviceType180.ICON_DISPLAY_MODE_DISPLAY_LAND_180[i]);
                sDisplayModeItemsOfWall.add(displayItemInfo);
            }
        }

        // When ceiling mounting is disabled, both ceiling lists stay empty rather than null.
        boolean ceilEnable = jaPreviewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().isEnable();
        if (ceilEnable) {
            int ceilDisplayMode = jaPreviewPlayback.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().getDisplayMode();
            deviceDisplayModeManager.setFlag(ceilDisplayMode);
            for (int i = 0; i < DISPLAY_MODE_CEIL.length; i++) {
                // If the manager reports only flags 8 and 2, indices 0 and 2 pass, and items with
                // parameters 5 and 2 go into both lists.
                if (ceilDisplayMode == 0 || deviceDisplayModeManager.isHasDisplayMode(DISPLAY_MODE_CEIL[i])) {
                    DisplayItemInfo displayItemInfo = new DisplayItemInfo();
                    displayItemInfo.setModeParameter(DeviceType360.MODE_DISPLAY_JA_PARAMETER_360[i]);
                    displayItemInfo.setIconNormal(DeviceType360.ICON_DISPLAY_MODE_NORMAL_360[i]);
                    displayItemInfo.setIconPress(DeviceType360.ICON_DISPLAY_MODE_PRESS_360[i]);
                    displayItemInfo.setIconDisplay(DeviceType360.ICON_DISPLAY_MODE_DISPLAY_360[i]);
                    displayItemInfo.setIconDisplayLand(DeviceType360.ICON_DISPLAY_MODE_DISPLAY_LAND_360[i]);
                    sPortDisplayModeItemsCeil.add(displayItemInfo);
                    // The same item object is added to both lists, so changing an item in one list
                    // also changes it in the other.
                    sLandDisplayModeItemsCeil.add(displayItemInfo);
                }

            }

            //横屏额外提供 VR 模式
            DisplayItemInfo displayItemInfo = new DisplayItemInfo();
            // Parameter 6 is added only to the landscape list, after the flag-matched items, so it
            // is always the last landscape entry when ceiling mode is enabled.
            displayItemInfo.setModeParameter(6);
            displayItemInfo.setIconNormal(R.mipmap.icon_landscape_vr);
            displayItemInfo.setIconPress(R.mipmap.icon_landscape_vr_pre);
            displayItemInfo.setIconDisplay(R.mipmap.icon_landscape_vr);
            displayItemInfo.setIconDisplayLand(R.mipmap.icon_landscape_vr);
            sLandDisplayModeItemsCeil.add(displayItemInfo);
        }
    }

    public static List<DisplayItemInfo> getDisplayModeItemsOfWall() {
        return sDisplayModeItemsOfWall;
    }

    public static List<DisplayItemInfo> getPortDisplayModeItemsCeil() {
        return sPortDisplayModeItemsCeil;
    }

    public static List<DisplayItemInfo> getLandDisplayModeItemsCeil() {
        return sLandDisplayModeItemsCeil;
    }

    /**
     * These arrays run in parallel with DISPLAY_MODE_WALL {16, 1}: index 0 is original ratio
     * (parameter 3) and index 1 is full-screen (parameter 1).
     */
    public static class DeviceType180 {
        /**
         * 180
         * 显示模式
         */

        //按下图标 自适应 全屏展示
        static public final int[] ICON_DISPLAY_MODE_PRESS_180 = {R.mipmap.icon_preview_unfold_pre, R.mipmap.icon_preview_show_pre};
        //默认图标 自适应 全屏展示
        static public final int[] ICON_DISPLAY_MODE_NORMAL_180 = {R.mipmap.icon_unfold, R.mipmap.icon_preview_show};
        // 原始比例 3
        // 全屏至边缘 1
        static public final int[] MODE_DISPLAY_JA_PARAMETER = {3, 1};
        //显示模式 竖屏展示 自适应 全屏
        static public final int[] ICON_DISPLAY_MODE_DISPLAY_180 = {R.mipmap.qj_display_open_icon, R.mipmap.qj_display_icon};
        //显示模式 横屏展示 自适应 全屏
        static public final int[] ICON_DISPLAY_MODE_DISPLAY_LAND_180 = {R.mipmap.qj_display_open_bottom_icon, R.mipmap.qj_qj_pattern_normal_icon};

    }

    /**
     * These arrays run in parallel with DISPLAY_MODE_CEIL {8, 4, 2, 1}, giving player parameters
     * 5, 4, 2 and 1 for quad split, dual split, cylinder unfold and normal view.
     */
    public static class DeviceType360 {
        /**
         * 360
         * 显示模式 note ODM
         */

        //按下图标 四分屏pre 二分屏pre 圆柱形pre 正常显示pre
        static public final int[] ICON_DISPLAY_MODE_PRESS_360 = {R.mipmap.icon_preview_show_4_pre, R.mipmap.icon_preview_show_2_pre, R.mipmap.icon_preview_show_cylindrical_pre, R.mipmap.icon_preview_show_pre};

        //默认图标 四分屏 二分屏 圆柱形 正常显示
        static public final int[] ICON_DISPLAY_MODE_NORMAL_360 = {R.mipmap.icon_preview_show_4, R.mipmap.icon_preview_show_2, R.mipmap.icon_preview_show_cylindrical, R.mipmap.icon_preview_show};
        // 四分屏展示 5
        // 两分屏 4
        // 柱形全景 2
        // 正常模式 1
        static public final int[] MODE_DISPLAY_JA_PARAMETER_360 = {5, 4, 2, 1};
        //显示模式 竖屏展示 ODM 四分割 8 二分屏 4 圆柱形展开 2 全屏 1
        static public final int[] ICON_DISPLAY_MODE_DISPLAY_360 = {R.mipmap.qj_display_four_segmentation_icon, R.mipmap.qj_display_split_screen_icon, R.mipmap.qj_display_panorama_icon, R.mipmap.qj_display_icon};
        //显示模式 横屏展示 ODM 四分割 8 二分屏 4 圆柱形展开 2 全屏 1
        static public final int[] ICON_DISPLAY_MODE_DISPLAY_LAND_360 = {R.mipmap.qj_hp_foursegmentation_bottom_icon, R.mipmap.qj_hp_two_pointscreen_bottom_icon, R.mipmap.qj_hp_cylinder_bottom_icon, R.mipmap.qj_qj_pattern_normal_icon};
    }


    /**
     * 获得设置显比例的配置对象
     *
     * @param deviceType 设备类型
     */
    private static JAPreviewPlayback.VideoRatioBean getVideoRatioBean(int deviceType) {
        // A NullPointerException from any missing level of the configuration is swallowed and
        // gives null, the same result as an unknown device type. NVR and group devices share the
        // NVR ratio settings.
        try {
            switch (deviceType) {
                case DEVICE_TYPE_SINGLE:
                    return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getSingleDevice().getGeneral().getVideoRatio();
                case DEVICE_TYPE_GATEWAY:
                    return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getGateway().getVideoRatio();
                case DEVICE_TYPE_NVR:
                case DEVICE_TYPE_GROUP:
                    return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getNVR().getVideoRatio();
                default:
                    break;
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    /**
     * ODM  获得默认的显示比例  null 表示不支持该协议
     *
     * @return 显示比例
     */
    public static String getODMDefaultDisplayAspect(DeviceWrapper deviceWrapper) {

        // Returns null when the device type is unknown, the configuration is missing, or ratio
        // setup is disabled for that type.
        JAPreviewPlayback.VideoRatioBean ratioBean = getVideoRatioBean(getDeviceType(deviceWrapper));
        if (ratioBean != null && ratioBean.isEnable()) {
            return ratioBean.getVideoRatio();
        }
        return null;
    }

    /**
     * ODM  是否支持显示比例   false 不支持   true 支持
     */
    public static boolean isODMSupportDisplayAspectSetup(DeviceWrapper deviceWrapper) {
        List<String> odmSupportDisplayAspectOptions = getODMDisplayAspectOptions(deviceWrapper);
        // Needs at least two options; a single option leaves nothing to choose, so it counts as
        // not supported.
        return odmSupportDisplayAspectOptions != null && odmSupportDisplayAspectOptions.size() > 1;
    }

    /**
     * ODM  获得显示比例的选项  null 表示不支持该协议
     *
     * @return 显示比例的选项
     */
    public static List<String> getODMDisplayAspectOptions(DeviceWrapper deviceWrapper) {
        JAPreviewPlayback.VideoRatioBean ratioBean = getVideoRatioBean(getDeviceType(deviceWrapper));
        if (ratioBean != null && ratioBean.isEnable()) {
            return ratioBean.getVideoRatioOptions();
        }
        return null;
    }

    /**
     * 是否支持这个比例
     */
    public static boolean isODMSupportAspectMode(DeviceWrapper deviceWrapper, int ratioType) {
        // Each option string is converted before comparing. Because unknown strings convert to
        // ASPECT_16_9, a ratioType of ASPECT_16_9 matches any unrecognized option.
        List<String> odmSupportDisplayAspectOptions = getODMDisplayAspectOptions(deviceWrapper);
        if (odmSupportDisplayAspectOptions != null) {
            for (String str : odmSupportDisplayAspectOptions) {
                if (ratioType == convertAspectStringToAspectMode(str)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 通过ODM 显示比例枚举 获得比例 Mode
     */
    public static int convertAspectStringToAspectMode(String aspectString) {
        // Null or unmatched strings keep the 16:9 default; "auto" maps to ASPECT_ORIGIN (3). For
        // example, "4:3" gives 1, while "1:1" gives 2.
        int defaultRadio = ASPECT_16_9;
        if (aspectString != null) {
            switch (aspectString) {
                case "4:3"://ODM  4:3
                    defaultRadio = ASPECT_4_3;
                    break;
                case "16:9"://ODM  16:9
                    defaultRadio = ASPECT_16_9;
                    break;
                case "auto"://ODM  auto
                    defaultRadio = ASPECT_ORIGIN;
                    break;
            }
        }
        return defaultRadio;
    }

    /**
     * The order of checks matters: gateway comes first, then NVR or touch NVR, then single
     * channel, then group. A one-channel group is therefore classed as a single device, and a null
     * wrapper gives UNKNOWN.
     */
    private static int getDeviceType(DeviceWrapper deviceWrapper) {
        if (deviceWrapper != null) {
            if (deviceWrapper.isGateway()) {
                return DEVICE_TYPE_GATEWAY;
            } else if (deviceWrapper.isNVR() || deviceWrapper.isTouchNVR()) {
                return DEVICE_TYPE_NVR;
            } else if (deviceWrapper.getChannelCount() == 1) {
                return DEVICE_TYPE_SINGLE;
            } else if (deviceWrapper.isGroup()) {
                return DEVICE_TYPE_GROUP;
            }
        }
        return DEVICE_TYPE_UNKNOWN;
    }


}
