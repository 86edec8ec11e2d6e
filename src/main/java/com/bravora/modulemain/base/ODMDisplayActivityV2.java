/*
 * Base activity that reads preview colours and per-device-type video aspect settings from the ODM
 * configuration. Colours are parsed once in onCreate and served by final getters. Aspect queries
 * call getVideoRatioBean each time; it picks the config section for a device type and yields null
 * when that section is missing or the type is unknown. A ratio bean that is present but not
 * enabled is treated the same as a missing one, so every aspect query returns null or false for
 * it.
 */
package com.bravora.modulemain.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.modulemain.R;

import java.util.List;

public abstract class ODMDisplayActivityV2 extends BaseActivity {

    /**
     * Device type codes accepted by the aspect methods. GROUP shares the NVR configuration, and
     * UNKNOWN matches no section.
     */
    protected static final int DEVICE_TYPE_UNKNOWN = -1;
    protected static final int DEVICE_TYPE_SINGLE = 0;
    protected static final int DEVICE_TYPE_GATEWAY = 1;
    protected static final int DEVICE_TYPE_NVR = 2;
    protected static final int DEVICE_TYPE_GROUP = 3;

    private int mODMVideoBorderColor;
    private int mODMButtonMenuColor;
    private int mODMTimingRecordColor;
    private int mODMMotionRecordColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the colour getters return 0 until this has run.
        initDisplayODM();
    }

    private void initDisplayODM() {
        try {
            JAPreviewPlayback.ColorBean color = JAODMManager.mJAODMManager.getJaPreviewPlayback().getColor();
            // The configured border colour loses its first four characters and gets a '#' prefix
            // before parsing.
            mODMVideoBorderColor = Color.parseColor("#" + color.getVideoBorderColor().substring(4));
            mODMButtonMenuColor = Color.parseColor(color.getButtonSelectedColor());
            mODMTimingRecordColor = Color.parseColor(color.getTimingRecordColor());
            mODMMotionRecordColor = Color.parseColor(color.getMoveRecordColor());
        } catch (Exception e) {
            e.printStackTrace();
            mODMVideoBorderColor = 0xFFFFC617;
            mODMButtonMenuColor = getResources().getColor(R.color.src_c1);
            mODMTimingRecordColor = getResources().getColor(R.color.src_c16);
            mODMMotionRecordColor = getResources().getColor(R.color.src_c42);
        }
    }

    protected final int getODMVideoBorderColor() {
        return mODMVideoBorderColor;
    }

    protected final int getODMButtonMenuColor() {
        return mODMButtonMenuColor;
    }

    protected final int getODMTimingRecordColor() {
        return mODMTimingRecordColor;
    }

    protected final int getODMMotionRecordColor() {
        return mODMMotionRecordColor;
    }

    protected final boolean isODMShowPreviewEnable() {
        return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().isShowPreviewEnable();
    }

    private JAPreviewPlayback.VideoRatioBean getVideoRatioBean(int deviceType) {
        JAPreviewPlayback.VideoRatioBean videoRatioBean = null;
        switch (deviceType) {
            case DEVICE_TYPE_SINGLE:
                try {
                    // A null anywhere along the config chain ends as a null bean rather than an
                    // error.
                    videoRatioBean = JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getSingleDevice().getGeneral().getVideoRatio();
                } catch (NullPointerException e) {
                    // missing config: no video ratio
                }
                break;
            case DEVICE_TYPE_GATEWAY:
                try {
                    videoRatioBean = JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getGateway().getVideoRatio();
                } catch (NullPointerException e) {
                    // missing config: no video ratio
                }
                break;
            case DEVICE_TYPE_NVR:
            case DEVICE_TYPE_GROUP:
                try {
                    videoRatioBean = JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().getNVR().getVideoRatio();
                } catch (NullPointerException e) {
                    // missing config: no video ratio
                }
                break;
            default:
                break;
        }
        return videoRatioBean;
    }

    protected final String getODMDefaultDisplayAspect(int deviceType) {
        String defaultVideoRatio = null;
        JAPreviewPlayback.VideoRatioBean videoRatioBean = getVideoRatioBean(deviceType);
        // Returns null when the bean is missing or disabled, so callers must supply their own
        // default.
        if (videoRatioBean != null && videoRatioBean.isEnable()) {
            defaultVideoRatio = videoRatioBean.getVideoRatio();
        }
        return defaultVideoRatio;
    }

    /**
     * Setup is offered only when there are at least two options. For example, ["16:9"] gives
     * false, while ["4:3", "16:9"] gives true.
     */
    protected final boolean isODMSupportDisplayAspectSetup(int deviceType) {
        List<String> videoRatioOptions = getODMDisplayAspectOptions(deviceType);
        return videoRatioOptions != null && videoRatioOptions.size() > 1;
    }

    protected final List<String> getODMDisplayAspectOptions(int deviceType) {
        List<String> videoRatioOptions = null;
        JAPreviewPlayback.VideoRatioBean videoRatioBean = getVideoRatioBean(deviceType);
        if (videoRatioBean != null && videoRatioBean.isEnable()) {
            videoRatioOptions = videoRatioBean.getVideoRatioOptions();
        }
        return videoRatioOptions;
    }

    protected final boolean isODMSupportAspectMode(int deviceType, int videoRatioMode) {
        boolean isSupport = false;
        List<String> videoRatioOptions = getODMDisplayAspectOptions(deviceType);
        if (videoRatioOptions != null) {
            for (String optionStr : videoRatioOptions) {
                // Options are compared by mode number. With options ["4:3", "auto"], mode 3
                // matches "auto" and returns true, while mode 2 finds no match and returns false.
                // Unrecognised option strings map to 0, so mode 0 matches them.
                if (videoRatioMode == convertAspectStringToAspectMode(optionStr)) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    // Maps "4:3" -> 1, "16:9" (and null) -> 2, "auto" -> 3, anything else -> 0
    protected final int convertAspectStringToAspectMode(String videoRatioStr) {
        // As a result, a null entry in an options list matches mode 2 in isODMSupportAspectMode.
        if (videoRatioStr == null) {
            return 2;
        }
        switch (videoRatioStr) {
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
}
