/*
 * Reads the app's preview and playback configuration from JAODMManager when the activity is
 * created, and turns it into fields that subclasses read: parsed colours, per-orientation lists of
 * display-mode buttons, and panorama install-mode beans for 180 and 360 devices. onCreate runs
 * super.onCreate first and then initODMJson, so these fields are filled only after the base
 * class's onCreate returns. The aspect-ratio helpers pick a VideoRatioBean by device kind through
 * mDeviceWrapper. They map its option strings to the same integers as the ASPECT_ constants.
 * DeviceType_180 and DeviceType_360 hold index-aligned parameter and icon arrays that the mode
 * lists draw from, and DisplayItemInfo is the item type stored in those lists.
 */
package com.bravora.modulemain.activity.display;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BasePreDisplayActivity;
import com.bravora.modulemain.pojo.DevicePanoramaInfo;
import com.bravora.modulemain.utils.DeviceDisplayModeManager;

import java.util.ArrayList;
import java.util.List;

public class ODMDisplayActivity extends BasePreDisplayActivity {

    protected int odmDisplayMode;
    protected int odmDefaultDisplayMode;

    protected boolean odmEnablePatrol;//是否支持自动巡航
    protected boolean odmDefaultStartPatrol;//是否默认启动自动巡航

    protected DevicePanoramaInfo odmPanoramaInfo_180;
    protected DevicePanoramaInfo odmPanoramaInfo_360;


    protected DeviceWrapper mDeviceWrapper;

    /**
     * Configuration snapshot taken in initODMJson; the accessors below read it, so they need
     * onCreate to have run.
     */
    protected JAPreviewPlayback jaODMInfo;
    /**
     * Colour ints produced by Color.parseColor in initODMJson.
     */
    protected int odmColorBackground;
    protected int odmColorNavBar;
    protected int odmColorToolBar;
    protected int odmColorVideoBorder;

    /**
     * Built in initODMJson: the two ceiling lists hold the same DisplayItemInfo objects, and the
     * landscape one can carry one extra entry.
     */
    protected List<DisplayItemInfo> displayModeItemList_Ceil_Port;
    protected List<DisplayItemInfo> displayModeItemList_Ceil_Land;
    protected List<DisplayItemInfo> displayModeItemList_Wall_Port;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first; initODMJson comes after it, so base-class code running
        // inside super.onCreate sees these ODM fields still unset.
        super.onCreate(savedInstanceState);

        initODMJson();
    }

    @Override
    protected BaseDevWrapper getDeviceWrapper() {
        // Hands the base class whatever a subclass stored in mDeviceWrapper; getVideoRatioBean
        // reads the same field.
        return mDeviceWrapper;
    }



    /**
     * These values match what convertAspectStringToAspectMode returns: "4:3" gives 1, "16:9" gives
     * 2, "auto" gives 3, and any other string, including "1:1", falls to 0.
     */
    protected static final int ASPECT_16_9 = 2;
    protected static final int ASPECT_4_3 = 1;
    protected static final int ASPECT_1_1 = 0;
    protected static final int ASPECT_ORIGIN = 3;
    /**
     * Display-mode flags tested against the wall config; position i pairs with index i of the
     * DeviceType_180 arrays, so 16 pairs with parameter 3 and 1 with parameter 1.
     */
    private static final int[] DISPLAY_MODE_WALL = new int[]{16
            , 1};
    /**
     * Ceiling flags; position i pairs with index i of the DeviceType_360 arrays: 8 with parameter
     * 5, 4 with 4, 2 with 2 and 1 with 1.
     */
    private static final int[] DISPLAY_MODE_CEIL = new int[]{8
            , 4
            , 2
            , 1};



    /**
     * Reads the whole configuration and rebuilds all three lists and both panorama beans from
     * scratch, so a repeated call replaces rather than appends. Color.parseColor throws
     * IllegalArgumentException for an unparseable colour, and a null at any level of the long
     * getter chains ends in a NullPointerException, since nothing here catches either.
     */
    private void initODMJson() {
        jaODMInfo = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        odmColorBackground = Color.parseColor(jaODMInfo.getColor().getBackgroundColor());
        odmColorNavBar = Color.parseColor(jaODMInfo.getColor().getNavBarColor());
        odmColorToolBar = Color.parseColor(jaODMInfo.getColor().getToolBarColor());
        // the configured border colour carries a 4-character prefix before the RGB part
        odmColorVideoBorder = Color.parseColor("#" + jaODMInfo.getColor().getVideoBorderColor().substring(4));


        // All three lists are allocated before the mode config is read, so they exist, possibly
        // empty, even when a mode is disabled.
        displayModeItemList_Wall_Port = new ArrayList<>();
        displayModeItemList_Ceil_Port = new ArrayList<>();
        displayModeItemList_Ceil_Land = new ArrayList<>();
        {
            int displayMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getWall().getDisplayMode();
            // One manager is reused: setFlag loads the wall flags here and is called again with
            // the ceiling flags before the second loop.
            DeviceDisplayModeManager manager = new DeviceDisplayModeManager();
            manager.setFlag(displayMode);
            for (int i = 0; i < DISPLAY_MODE_WALL.length; i++) {
                // A flag value of 0 selects every entry; otherwise only flags the manager reports
                // are kept, so if it reports only 16 the list holds just the parameter-3 entry.
                if (displayMode == 0 || manager.isHasDisplayMode(DISPLAY_MODE_WALL[i])) {
                    DisplayItemInfo info = new DisplayItemInfo();
                    info.setModeParameter(DeviceType_180.MODE_DISPLAY_JA_PARAMETER[i]);
                    info.setIconNormal(DeviceType_180.ICON_DISPLAY_MODE_NORMAL_180[i]);
                    info.setIconPress(DeviceType_180.ICON_DISPLAY_MODE_PRESS_180[i]);
                    displayModeItemList_Wall_Port.add(info);
                }
            }
            {
                int defaultDisplayMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getWall().getDefaultDisplayMode();
                boolean enable = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getWall().getPatrol().isEnable();
                boolean defaultStart = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getWall().getPatrol().isDefaultStart();
                // Copies the wall default mode and patrol switches into a fresh bean tree; each
                // nested bean is created before the setter that writes into it.
                odmPanoramaInfo_180=new DevicePanoramaInfo();
                odmPanoramaInfo_180.setInstallMode(new DevicePanoramaInfo.InstallModeBean());
                odmPanoramaInfo_180.getInstallMode().setWall(new DevicePanoramaInfo.InstallModeBean.WallBean());
                odmPanoramaInfo_180.getInstallMode().getWall().setPatrol(new DevicePanoramaInfo.InstallModeBean.WallBean.PatrolBeanX());
                odmPanoramaInfo_180.getInstallMode().getWall().setDefaultDisplayMode(defaultDisplayMode);
                odmPanoramaInfo_180.getInstallMode().getWall().getPatrol().setDefaultStart(defaultStart);
                odmPanoramaInfo_180.getInstallMode().getWall().getPatrol().setEnable(enable);
            }


            boolean isOpenCeilMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().isEnable();
            int displayMode2 = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().getDisplayMode();
            manager.setFlag(displayMode2);
            // isOpenCeilMode sits in the loop condition, so a disabled ceiling mode leaves both
            // ceiling lists empty whatever the flags say.
            for (int i = 0; isOpenCeilMode && i < DISPLAY_MODE_CEIL.length; i++) {
                if (displayMode2 == 0 || manager.isHasDisplayMode(DISPLAY_MODE_CEIL[i])) {
                    DisplayItemInfo info = new DisplayItemInfo();
                    // The 180 device's ceiling config selects from the DeviceType_360 arrays,
                    // which line up index by index with DISPLAY_MODE_CEIL.
                    info.setModeParameter(DeviceType_360.MODE_DISPLAY_JA_PARAMETER_360[i]);
                    info.setIconNormal(DeviceType_360.ICON_DISPLAY_MODE_NORMAL_360[i]);
                    info.setIconPress(DeviceType_360.ICON_DISPLAY_MODE_PRESS_360[i]);
                    // The same DisplayItemInfo object goes into both lists, so changing an item
                    // through one list changes it in the other.
                    displayModeItemList_Ceil_Port.add(info);
                    displayModeItemList_Ceil_Land.add(info);
                }
            }
            // Only the landscape ceiling list gets this extra parameter-6 entry, so when the ceiling
            // mode is enabled it is one item longer than the portrait list.
            DisplayItemInfo info = new DisplayItemInfo();
            info.setModeParameter(6);
            info.setIconNormal(R.mipmap.icon_landscape_vr);
            info.setIconPress(R.mipmap.icon_landscape_vr_pre);
            if (isOpenCeilMode) displayModeItemList_Ceil_Land.add(info);


            Log.i("xxx", "initODMJson: ----->" + displayModeItemList_Ceil_Land.size());


            {
                // The ceiling default mode and patrol switches are copied into odmPanoramaInfo_180
                // even when isOpenCeilMode is false; this relies on the install-mode bean created
                // in the wall block above.
                int defaultDisplayMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().getDefaultDisplayMode();
                boolean enable = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().getPatrol().isEnable();
                boolean defaultStart = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$180().getInstallMode().getCeil().getPatrol().isDefaultStart();
                odmPanoramaInfo_180.getInstallMode().setCeil(new DevicePanoramaInfo.InstallModeBean.CeilBean());
                odmPanoramaInfo_180.getInstallMode().getCeil().setPatrol(new DevicePanoramaInfo.InstallModeBean.CeilBean.PatrolBean());
                odmPanoramaInfo_180.getInstallMode().getCeil().setDefaultDisplayMode(defaultDisplayMode);
                odmPanoramaInfo_180.getInstallMode().getCeil().getPatrol().setDefaultStart(defaultStart);
                odmPanoramaInfo_180.getInstallMode().getCeil().getPatrol().setEnable(enable);
            }


        }


        {
            int displayMode2 = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getCeil().getDisplayMode();

            {
                int defaultDisplayMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getCeil().getDefaultDisplayMode();
                boolean enable = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getCeil().getPatrol().isEnable();

                boolean defaultStart = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getCeil().getPatrol().isDefaultStart();

                // odmPanoramaInfo_360 gets beans only, no mode lists, and its ceiling part is
                // filled on every call.
                odmPanoramaInfo_360=new DevicePanoramaInfo();
                odmPanoramaInfo_360.setInstallMode(new DevicePanoramaInfo.InstallModeBean());
                odmPanoramaInfo_360.getInstallMode().setCeil(new DevicePanoramaInfo.InstallModeBean.CeilBean());
                odmPanoramaInfo_360.getInstallMode().getCeil().setPatrol(new DevicePanoramaInfo.InstallModeBean.CeilBean.PatrolBean());
                odmPanoramaInfo_360.getInstallMode().getCeil().setDefaultDisplayMode(defaultDisplayMode);
                odmPanoramaInfo_360.getInstallMode().getCeil().getPatrol().setDefaultStart(defaultStart);
                odmPanoramaInfo_360.getInstallMode().getCeil().getPatrol().setEnable(enable);
            }



            boolean isOpenWallMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall().isEnable();
            // The wall bean is attached only when the 360 wall mode is enabled; otherwise
            // initODMJson sets no wall bean on odmPanoramaInfo_360, so readers should check for it
            // before use.
            if (isOpenWallMode) {
                int displayMode3 = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall().getDisplayMode();
                int defaultDisplayMode = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall().getDefaultDisplayMode();
                boolean enable = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall().getPatrol().isEnable();
                boolean defaultStart = jaODMInfo.getDeviceOption().getSingleDevice().getPanorama().get_$360().getInstallMode().getWall().getPatrol().isDefaultStart();
                odmPanoramaInfo_360.getInstallMode().setWall(new DevicePanoramaInfo.InstallModeBean.WallBean());
                odmPanoramaInfo_360.getInstallMode().getWall().setPatrol(new DevicePanoramaInfo.InstallModeBean.WallBean.PatrolBeanX());
                odmPanoramaInfo_360.getInstallMode().getWall().setDefaultDisplayMode(defaultDisplayMode);
                odmPanoramaInfo_360.getInstallMode().getWall().getPatrol().setDefaultStart(defaultStart);
                odmPanoramaInfo_360.getInstallMode().getWall().getPatrol().setEnable(enable);
            }

        }


    }


    protected final boolean isODMShowPreviewEnable() {
        // Dereferences jaODMInfo directly, so it needs onCreate to have completed.
        return jaODMInfo.getDeviceOption().isShowPreviewEnable();
    }



    /**
     * Checks gateway, then NVR, then standalone, and returns the first match's bean. A device that
     * is none of these gets null. A NullPointerException anywhere in the chain, including from a
     * null mDeviceWrapper, is caught and also turned into null.
     */
    private JAPreviewPlayback.VideoRatioBean getVideoRatioBean() {
        try {
            if (mDeviceWrapper.isGateway()) {
                return jaODMInfo.getDeviceOption().getGateway().getVideoRatio();
            } else if (mDeviceWrapper.isNVR()) {
                return jaODMInfo.getDeviceOption().getNVR().getVideoRatio();
            } else if (mDeviceWrapper.isStandaloneDev()) {
                return jaODMInfo.getDeviceOption().getSingleDevice().getGeneral().getVideoRatio();
            }
        } catch (NullPointerException e) {
            return null;
        }
        return null;
    }


    /**
     * 返回配置的默认视频比例
     * 当返回null时表示配置文件没有配置默认视频比例，则以播放前端库的自动以为准
     */
    protected final String getDefaultDisplayAspect() {
        // A bean that exists but is disabled is treated like no bean; when enabled, the raw string
        // such as "16:9" is returned unconverted.
        JAPreviewPlayback.VideoRatioBean ratioBean = getVideoRatioBean();
        if (null != ratioBean && ratioBean.isEnable()) {
            return ratioBean.getVideoRatio();
        }

        return null;
    }


    protected final boolean isSupportDisplayAspectSetup() {
        JAPreviewPlayback.VideoRatioBean ratioBean = getVideoRatioBean();
        if (null != ratioBean && ratioBean.isEnable()) {
            List<String> options = ratioBean.getVideoRatioOptions();
            // At least two options are needed for a choice to exist: ["16:9"] gives false,
            // ["16:9", "4:3"] gives true.
            if (null != options && options.size() > 1) {
                return true;
            }
        }

        return false;
    }


    protected final List<String> getDisplayAspectOptions() {
        JAPreviewPlayback.VideoRatioBean ratioBean = getVideoRatioBean();
        if (null != ratioBean && ratioBean.isEnable()) {
            // Disabled or absent configuration yields null rather than an empty list, which
            // isSupportAspectMode checks for.
            return ratioBean.getVideoRatioOptions();
        }

        return null;
    }



    /**
     * @param aspectMode 1:4/3  2:16/9  3:原始比例
     */
    protected final boolean isSupportAspectMode(int aspectMode) {
        // Each option is converted and compared: for aspectMode 2 and options ["4:3", "16:9"], the
        // second converts to 2 and the method returns true. Passing 0 matches any unrecognised
        // string, and a null entry in the list makes the switch throw NullPointerException.
        List<String> options = getDisplayAspectOptions();
        if (null != options) {
            for (String op : options) {
                if (aspectMode == convertAspectStringToAspectMode(op)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 字符转换成参数
     * @return 1：4:3， 2：16:9， 3：auto， 其他：0
     */
    protected final int convertAspectStringToAspectMode(String a) {
        // A switch on a String throws NullPointerException for a null argument; matching is exact
        // and case-sensitive, so "Auto" or "16 : 9" return 0.
        switch (a) {
            case "4:3":
                return 1;
            case "16:9":
                return 2;
            case "auto":
                return 3;
            default:
                return 0;
        }
    }


    /**
     * Two entries per array, index-aligned with each other and with DISPLAY_MODE_WALL; initODMJson
     * reads the parameter array and both icon arrays at the same index.
     */
    public static class DeviceType_180{

        public static final int[] ICON_DISPLAY_MODE_PRESS_180 = new int[]{R.mipmap.icon_preview_unfold_pre//原图
                , R.mipmap.icon_preview_show_pre};
        public static final int[] ICON_DISPLAY_MODE_NORMAL_180 = new int[]{R.mipmap.icon_unfold, R.mipmap.icon_preview_show};
        public static final int[] MODE_DISPLAY_JA_PARAMETER = new int[]{3, 1};//显示模式

        public static final int [] ICON_DISPLAY_MODE_DISPLAY_180 = new int[]{
                R.mipmap.qj_display_open_icon//原图
                ,R.mipmap.qj_display_icon};

        public static final int [] ICON_DISPLAY_MODE_DISPLAY_LAND_180 = new int[]{
                R.mipmap.qj_display_open_bottom_icon//原图
                ,R.mipmap.qj_qj_pattern_normal_icon};

    }



    /**
     * Four entries per array, index-aligned with DISPLAY_MODE_CEIL; the ceiling lists in
     * initODMJson take the parameter and icons from the same index.
     */
    public static class DeviceType_360{
        public static final int[] ICON_DISPLAY_MODE_PRESS_360 = new int[]{
                R.mipmap.icon_preview_show_4_pre,//四分屏
                R.mipmap.icon_preview_show_2_pre,//二分屏
                R.mipmap.icon_preview_show_cylindrical_pre,//圆柱
                R.mipmap.icon_preview_show_pre};//原图

        public static final int[] ICON_DISPLAY_MODE_NORMAL_360 = new int[]{
                R.mipmap.icon_preview_show_4,//四分屏
                R.mipmap.icon_preview_show_2,//二分屏
                R.mipmap.icon_preview_show_cylindrical,//圆柱
                R.mipmap.icon_preview_show};//原图

        public static final int[] MODE_DISPLAY_JA_PARAMETER_360 = new int[]{
                5,//四分屏
                4,//二分屏
                2,//圆柱
                1};//原图

        public static final int [] ICON_DISPLAY_MODE_DISPLAY_360 = new int[]{
                R.mipmap.qj_display_four_segmentation_icon//四分屏
                ,R.mipmap.qj_display_split_screen_icon//二分屏
                ,R.mipmap.qj_display_panorama_icon//圆柱
                ,R.mipmap.qj_display_icon};//原图

        public static final int [] ICON_DISPLAY_MODE_DISPLAY_LAND_360 = new int[]{
                R.mipmap.qj_hp_foursegmentation_bottom_icon//四分屏
                ,R.mipmap.qj_hp_two_pointscreen_bottom_icon//二分屏
                ,R.mipmap.qj_hp_cylinder_bottom_icon//圆柱
                ,R.mipmap.qj_qj_pattern_normal_icon};//原图

    }




    /**
     * A non-static inner class, so each instance keeps a reference to its activity and can only be
     * created from an ODMDisplayActivity instance.
     */
    public class DisplayItemInfo{
        /**
         * Holds a value from the parameter arrays, or 6 for the extra landscape ceiling entry.
         */
        private int modeParameter;// 相应的模式参数
        private int iconNormal;// 正常图标
        private int iconPress;// 按下的图标

        public int getIconPress() {
            return iconPress;
        }

        public void setIconPress(int iconPress) {
            this.iconPress = iconPress;
        }

        public int getIconNormal() {
            return iconNormal;
        }

        public void setIconNormal(int iconNormal) {
            this.iconNormal = iconNormal;
        }

        public int getModeParameter() {
            return modeParameter;
        }

        public void setModeParameter(int modeParameter) {
            this.modeParameter = modeParameter;
        }
    }


}
