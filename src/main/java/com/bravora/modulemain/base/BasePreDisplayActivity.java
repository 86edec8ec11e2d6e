/*
 * Base preview activity that manages a camera's PTZ presets and direction controls. Opening the
 * preset window loads the preset list for the current channel, waiting for it if needed, fills a
 * PresetDialog, and shows it in vertical or horizontal form. Adding a preset first captures a
 * thumbnail: isCapturePresetImage marks a capture as pending, a 4000 ms animator ends it with a
 * failure toast, and the subclass's onCaptureImageSuccess or onCaptureImageFail ends it earlier. A
 * PresetHintDialog then confirms a delete (event 1) or asks for a name (event 2), and onClickItem
 * applies the result to the device, the image files and the list. Touch and cruise handlers send
 * PTZ codes through handleClickPtr, which also keeps the cruise icon and flag in step.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.jagles.util.DisplayUtil;
import com.app.jagles.video.GLVideoDisplay;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.bussiness.device.ptz.PTZPresetCallback;
import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.PresetAdapter;
import com.bravora.modulemain.dialog.PresetDialog;
import com.bravora.modulemain.dialog.PresetHintDialog;
import com.bravora.modulemain.pojo.PresetItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.List;

/**
 * 预览相关的基类
 *
 */

public abstract class BasePreDisplayActivity extends BaseActivity implements PresetHintDialog.DialogItemListener {
    public static final String TAG = "BasePreDisplayActivity";
    public static final int KEY_NOT_FOUND = -1;
    /**
     * Cap on list entries: the trailing add item is shown only while the preset count is below
     * this, and it is removed once the dialog holds more than this many entries.
     */
    protected static final int MAX_PRESET_NUM = 255;

    protected String PRESET_TEXT;//默认预置点

    /**
     * Volatile because it is written by the capture path and the capture callbacks and read on the
     * UI thread by the timeout listener. While it is true, the preset list ignores delete, call
     * and setting clicks.
     */
    protected volatile boolean isCapturePresetImage;

    /**
     * List order is up, down, left, right. PtzActionTouch reaches the icons by index 0 to 3 in
     * this same order.
     */
    @BindViews({R.id.display_ptz_up_fl, R.id.display_ptz_down_fl, R.id.display_ptz_left_fl, R.id.display_ptz_right_fl})
    public List<FrameLayout> mPtzActionFlList;
    @BindViews({R.id.display_ptz_up_iv, R.id.display_ptz_down_iv, R.id.display_ptz_left_iv, R.id.display_ptz_right_iv})
    public List<ImageView> mPtzActionIvList;

    //当前预置点item选择的位置
    protected int mCurrentSelectPosition;

    //预置点弹框
    protected PresetHintDialog mPresetHintDialog;
    /**
     * Created once on the first showPresetWindow call and reused after that; only the data is
     * cleared and rebuilt each time.
     */
    private PresetDialog mPresetDialog;
    /**
     * Device presets as of the last load or delete. onClickItem checks new names against it and
     * uses it to decide whether an add is the first one.
     */
    private List<PTZPreset> mPresets;

    protected DeviceInfoCacheInfo.DeviceDisplayBean deviceDisplayCacheBean;

    /**
     * Holds the same path as mPresetPath once a capture starts; both are reset to "" when the
     * capture times out.
     */
    protected String currentScreenshotPath;

    //预置点截图路径
    protected String mPresetPath;
    /**
     * Orientation used at the last open, kept so the dialog can be shown again in the same form
     * after a preset is added.
     */
    protected boolean isVertical;

    protected int mFromType;

    /**
     * Passed as the file-name index and as the camera index for captures; currentChannel selects
     * the camera used for PTZ commands.
     */
    protected int currentIndex = 0;
    protected String connectKey = "";
    protected int currentChannel = 0;

    //预置点倒计时
    private ValueAnimator mPresetTimeoutAnimator;

    /**
     * When 1, the left and right controls swap both their PTZ codes and their pressed icons.
     */
    protected int mDirection;

    /**
     * Defaults come from resource colours in onCreate. initOdm may then replace each one
     * separately.
     */
    protected int mOdmButtonMenuColor;
    protected int mOdmTimingRecordColor;
    protected int mOdmMoveRecordColor;
    /**
     * Set by initOdm from the ODM PTZ display mode; it stays VISIBLE when no option is given.
     */
    protected int mCustomizationPtzStatus = View.VISIBLE;

    /**
     * Resource colour defaults must be set before initOdm, so that a colour missing or failing to
     * parse keeps its default. The timeout animator exists from here on, and the capture and
     * cancel code relies on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOdmButtonMenuColor = getResources().getColor(R.color.src_c1);
        mOdmTimingRecordColor = getResources().getColor(R.color.src_c15);
        mOdmMoveRecordColor = getResources().getColor(R.color.src_c16);
        initPresetData();
        initOdm();
    }

    //预置点控制命令
    protected void startPresetPositionCtrl(int action, int iPresetIndex) {
        // Sends ptzControl(action, 1, iPresetIndex, 0) to the camera of the current channel. Any
        // exception in the chain, such as a missing device or camera, is printed and swallowed.
        try {
            getDeviceWrapper().getDevice().getCamera(getCurrentChannel()).ptzControl(action, 1, iPresetIndex, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the default preset name and the capture timeout. Both are used only after the preset
     * window has been opened.
     */
    private void initPresetData() {
        PRESET_TEXT = getString(SrcStringManager.SRC_preview_preset_name);
        // A single value means the animator runs from 0 to 10 over 4000 ms. Only the final frame
        // reaches 10, so the failure branch runs about four seconds after the start unless
        // cancelTimeCount stops it first.
        mPresetTimeoutAnimator = ValueAnimator.ofFloat(10);
        mPresetTimeoutAnimator.setDuration(4000);
        mPresetTimeoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The flag check lets a success or failure callback that cleared the flag in time
                // win the race. A timed-out capture then shows the failure toast and drops its
                // path.
                if (value >= 10 && isCapturePresetImage) {
                    isCapturePresetImage = false;
                    JAToast.show(getApplicationContext(), getSourceString(SrcStringManager.SRC_preset_current_location_fail));
                    mPresetPath = "";
                    currentScreenshotPath = "";
                }
            }
        });
    }

    //首次进入预置点的缓存初始化
    private void initPresetCache(final boolean isVertical) {
        // Remembers the orientation for redisplay. If the camera's PTZ has already loaded its
        // presets, the list is filled at once; otherwise it is filled from the loadPresets
        // callback.
        this.isVertical = isVertical;
        final String key = getPresetKey();
        getPresetSaveKey(key, getCurrentIndex());
        final MonitorCamera cameraPresetCache = getDeviceWrapper().getDevice().getCamera(getCurrentChannel());
        if(cameraPresetCache.getPTZ().isPresetLoaded()) {
            updatePresetData(isVertical, key);
        } else {
            cameraPresetCache.getPTZ().loadPresets(new PTZPresetCallback() {
                @Override
                public void onPresetAvailable(boolean hasPreset) {
                    updatePresetData(isVertical, key);
                }
            });
        }
    }

    /**
     * Rebuilds the dialog rows from the camera's current preset list and resets the selection to
     * 0. It can run from the loadPresets callback, so only the display step is posted to the UI
     * thread.
     */
    private void updatePresetData(final boolean isVertical, String connectKey) {

        mPresetDialog.clearData();
        mCurrentSelectPosition = 0;

        mPresets = getDeviceWrapper().getDevice().getCamera(getCurrentChannel()).getPTZ().getPresets();
        // A null or empty list shows the first-add view instead of rows. Each preset's thumbnail
        // path is rebuilt from connectKey, the current index and its value; for example key K1,
        // index 0, value 3 gives the file K1_0_3.jpeg.
        int presetSize = mPresets != null ? mPresets.size() : 0;
        if (presetSize == 0) {
            mPresetDialog.setAddPresetVisible(true);
        } else {
            mPresetDialog.setAddPresetVisible(false);
            for (PTZPreset preset : mPresets) {
                int value = preset.value();
                int position = preset.getPosition();
                String name = preset.getName();
                String imagePath =FileUtil.getPresetImage(getFileName(connectKey, getCurrentIndex(), value));

                mPresetDialog.addNormalItemInfo(imagePath, value, name, position);

            }
            // With 254 presets the add item is appended, making 255 rows; with 255 presets no add
            // item is shown.
            if (presetSize < MAX_PRESET_NUM) {
                mPresetDialog.addAddItemInfo();
            }
        }
        // The cruise toggle in the dialog mirrors isPtzCruise at the moment the list is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresetDialog.setAutoPtrPresetVisible(isPtzCruise);
                if (isVertical) {
                    mPresetDialog.showVertical(mGLVideoDisplay);
                } else {
                    mPresetDialog.showHorizontal();
                }
            }
        });

    }

    /**
     * Called after a capture success. Only a file that really exists on disk leads to the naming
     * dialog; otherwise the failure toast is shown.
     */
    private void handleSetPreset(String path) {
        File file = new File(path);
        boolean isExists = file.exists();
        if (isExists) {
            showPresetHintDialog(path);
        } else {
            JAToast.show(this, SrcStringManager.SRC_preset_current_location_fail);
        }
    }

    //显示预置点窗口
    protected void showPresetWindow(boolean isVertical) {
        // Listeners are attached once, when the dialog is created. Every call, including the
        // first, goes on to reload the list through initPresetCache.
        if (mPresetDialog == null) {
            mPresetDialog = new PresetDialog(this);
            mPresetDialog.setOnClickPtrListener(new PresetDialog.OnClickPtrListener() {
                @Override
                public void onClickPtr(int ptrId, int presetId) {//预置点云台操作回调,显示自动巡航成功后更新巡航按钮景象
                    handleClickPtr(ptrId, presetId);
                }
            });
            mPresetDialog.setOnClickListener(new PresetAdapter.OnClickListener() {
                @Override
                public void onClickDel(int position, PresetItemInfo itemInfo) {
                    // The selected row is recorded so that onClickItem can find the preset to
                    // delete after the user confirms.
                    if (isCapturePresetImage) {
                        return;
                    }
                    mCurrentSelectPosition = position;
                    showPresetHintDialog();
                }

                @Override
                public void onClickCall(int position, PresetItemInfo itemInfo) {
                    if (isCapturePresetImage) {
                        return;
                    }
                    // The adapter position is converted by getPresetPosition, for example 0 to 1,
                    // and sent with action 30.
                    mCurrentSelectPosition = position;
                    //调用预置点
                    startPresetPositionCtrl(30, getPresetPosition(itemInfo.getPresetPosition()));//预置点索引从1开始
                }

                @Override
                public void onClickSetting(int position) {
                    if (isCapturePresetImage) {
                        return;
                    }
                    mCurrentSelectPosition = position;

                    // Asks the PTZ layer for the next unused preset position and names the
                    // thumbnail after it. The naming dialog opens only after the capture callback
                    // reports success.
                    int nextPos = getDeviceWrapper().getDevice().getCamera(getCurrentChannel()).getPTZ().genNextNotExistPosition();
                    screenShotPresetThumb(getCurrentIndex(), nextPos);
                }
            });
        }

        initPresetCache(isVertical);
    }

    private void showPresetHintDialog() {
        showPresetHintDialog(true, null);
    }

    private void showPresetHintDialog(String path) {
        showPresetHintDialog(false, path);
    }

    /**
     * Posted to the UI thread because it can be reached from capture callbacks. One
     * PresetHintDialog is reused for both flows and reconfigured on each call, with event 1 for
     * delete and 2 for set.
     */
    private void showPresetHintDialog(final boolean isDelete, final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initPresetDialog(isDelete ? PresetHintDialog.DEL_PRESET : PresetHintDialog.SETTING_PRESET);
                if (isDelete) {
                    mPresetHintDialog.setEditVisible(false);
                    mPresetHintDialog.setTitleText(getString(SrcStringManager.SRC_preview_delete_preset));
                    mPresetHintDialog.setConfirmText(getString(SrcStringManager.SRC_delete));
                    mPresetHintDialog.setConfirmTextColor(R.color.src_c32);
                    mPresetHintDialog.setEvent(PresetHintDialog.DEL_PRESET);
                } else {
                    // The suggested name is the preset label plus nextPos + 1, so a next free
                    // position of 2 suggests the number 3.
                    int nextPos = getDeviceWrapper().getDevice().getCamera(getCurrentChannel()).getPTZ().genNextNotExistPosition();
                    mPresetHintDialog.setEditVisible(true);
                    mPresetHintDialog.setEditHint(PRESET_TEXT);
                    mPresetHintDialog.setPresetImage(path);
                    mPresetHintDialog.setTitleText(getString(SrcStringManager.SRC_preview_set_preset));
                    mPresetHintDialog.setConfirmText(getString(SrcStringManager.SRC_confirm));
                    mPresetHintDialog.setEditText(getString(SrcStringManager.SRC_preview_Preset) + (nextPos + 1));
                    mPresetHintDialog.setConfirmTextColor(R.color.src_c1);
                    mPresetHintDialog.setEvent(PresetHintDialog.SETTING_PRESET);
                }
                // The check avoids calling showDialog on a dialog that initPresetDialog has just
                // shown.
                if (!mPresetHintDialog.isShowing()) {
                    mPresetHintDialog.showDialog();
                }
            }
        });
    }

    /**
     * The event passed here matters only on the first creation; later calls reuse the dialog and
     * rely on setEvent. This activity is registered as its listener, so confirms and cancels reach
     * onClickItem.
     */
    private void initPresetDialog(final int event) {
        if (mPresetHintDialog == null) {
            mPresetHintDialog = new PresetHintDialog(this, event);
            mPresetHintDialog.show();
            mPresetHintDialog.setDialogItemListener(this);
        }
    }

    protected abstract BaseDevWrapper getDeviceWrapper();

    /**
     * Returns quietly without the write permission or when DisplayUtil.enoughMemory fails; in both
     * cases no toast, flag or timer is set. The thumbnail path uses getPresetKey, index and
     * position, for example K1, 0, 2 giving K1_0_2.jpeg.
     */
    private void screenShotPresetThumb(int index, int position) {
        Log.i(TAG, "screenShotPresetThumb: ------->" + Thread.currentThread().getName() + "\t" + index);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }
        if (!DisplayUtil.enoughMemory(52428800)) {
            return;
        }
        JAToast.show(this, SrcStringManager.SRC_preset_current_location);

        currentScreenshotPath = FileUtil.getPresetImage(getFileName(getPresetKey(), index, position));
        mPresetPath = currentScreenshotPath;
        // Set before the capture starts (its result can come back on the capture thread before
        // the call returns), and so even if the call throws.
        isCapturePresetImage = true;

        try {
            // NVR, gateway and standalone devices capture through the camera at index, and
            // panorama devices capture through the GL renderer. A DeviceWrapper matching none of
            // these starts no capture, so only the timeout ends the pending state.
            if (getDeviceWrapper() instanceof DeviceWrapper) {
                DeviceWrapper deviceWrapper = (DeviceWrapper) getDeviceWrapper();

                if (deviceWrapper.isNVR()) {//子设备
                    MonitorCamera monitorCamera = deviceWrapper.getDevice().getCamera(index);
                    //截图
                    monitorCamera.startCaptureImage(mPresetPath, 0, 0);
                } else if (deviceWrapper.isGateway() || deviceWrapper.isStandaloneDev()) {
                    MonitorCamera monitorCamera = deviceWrapper.getDevice().getCamera(index);
                    monitorCamera.startCaptureImage(mPresetPath, 0, 0);
                } else if (deviceWrapper.isPanoramaDev()) {
                    mGLVideoDisplay.mRender.CaptureImage(currentScreenshotPath, 0);
                }
            } else {
                getDeviceWrapper().getDevice().getCamera(index).startCaptureImage(mPresetPath, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancel and start are both posted to the UI thread in order, so a timer that was already
        // running restarts from 0.
        // 开启定时器
        cancelTimeCount();
        startTimeCount();
    }

    private void startTimeCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresetTimeoutAnimator.start();
            }
        });
    }

    /**
     * Returns false when the capture belonged to the preset flow and was handled here, and true
     * when no preset capture was pending, so the caller can treat it as an ordinary capture.
     */
    protected boolean onCaptureImageSuccess(int index) {
        if (isCapturePresetImage) {
            isCapturePresetImage = false;
            cancelTimeCount();
            handleSetPreset(mPresetPath);
            return false;
        }
        return true;
    }

    /**
     * Posted to the UI thread because ValueAnimator must be driven from the thread that runs it.
     * Cancelling before the final frame skips the timeout branch.
     */
    private void cancelTimeCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresetTimeoutAnimator.isRunning()) {
                    mPresetTimeoutAnimator.cancel();
                }
            }
        });
    }

    /**
     * Like onCaptureImageSuccess: false means a pending preset capture was ended with the failure
     * toast, and true means there was nothing to end.
     */
    protected boolean onCaptureImageFail() {
        if (isCapturePresetImage) {
            isCapturePresetImage = false;
            cancelTimeCount();
            JAToast.show(BasePreDisplayActivity.this, SrcStringManager.SRC_preset_current_location_fail);
            return false;
        }
        return true;
    }

    /**
     * Key, index and position make the file name unique per device view and preset slot, for
     * example K1, 1, 4 giving K1_1_4.jpeg.
     */
    protected String getFileName(String connectKey, int index, int position) {
        //截图名字确保全局唯一

        return connectKey + "_" + (index) + "_" + position + ".jpeg";

    }

    private String getPresetSaveKey(String connectKey, int index) {

        return connectKey + "_" + index;

    }

    //获取预置点存储key
    protected String getPresetKey() {
        // When isIPDDNSDev() is true, the device id is used instead of the connect key. Thumbnails
        // saved here are therefore named after that id.
        if (getDeviceWrapper() instanceof DeviceWrapper) {
            DeviceWrapper deviceWrapper = (DeviceWrapper) getDeviceWrapper();
            if(deviceWrapper.isIPDDNSDev()) {
                return String.valueOf(deviceWrapper.getInfo().getDevice_id());
            }
        }

        return getDeviceWrapper().getDevice().getConnectKey();
    }

    /**
     * Both dialogs are dismissed on a configuration change, since each was laid out for the
     * orientation it was opened in.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPresetHintDialog != null && mPresetHintDialog.isShowing()) {
            mPresetHintDialog.dismiss();
        }
        if (mPresetDialog != null && mPresetDialog.isShowing()) {
            mPresetDialog.dismiss();
        }
    }

    /**
     * Handles both PresetHintDialog flows. It returns false only when a new name is rejected,
     * either empty or already in use, and true otherwise, including on cancel.
     */
    @Override
    public boolean onClickItem(int event, boolean isConfirm, String message, String otherMessage) {
        if (!isConfirm) {//取消按钮
            return true;
        }
        String key = getPresetKey();
        String path = getPresetSaveKey(key, getCurrentIndex());

        // Delete: the dialog turns the selected row into a preset position, the device preset is
        // deleted if it exists, and then the thumbnail file and the row are removed.
        if (event == PresetHintDialog.DEL_PRESET) {
            int realIndex = mPresetDialog.getPresetPosition(mCurrentSelectPosition);

            MonitorCamera monitorCamera = getDeviceWrapper().getDevice().getCamera(getCurrentChannel());

            PTZPreset preset = monitorCamera.getPTZ().getPreset(realIndex);
            if (preset != null) {
                preset.delete();
            }
            //删除图片
            FileUtil.deletePresetImage(mPresetDialog.getPresetImage(mCurrentSelectPosition));
            mPresetDialog.removePreset(mCurrentSelectPosition);
            int size = mPresetDialog.getDataSize();

            // The preset list is re-read after the delete. With none left, the add item is
            // replaced by the first-add view; otherwise the add item is restored while the row
            // count is under the cap.
            mPresets = monitorCamera.getPTZ().getPresets();
            int presetSize = mPresets != null ? mPresets.size() : 0;
            if (presetSize <= 0) {
                //展示首个新增预置点
                mPresetDialog.removeAddItem();
                mPresetDialog.setAddPresetVisible(true);
            } else {
                if (size < MAX_PRESET_NUM) {
                    mPresetDialog.setAddPresetVisible(false);
                    mPresetDialog.addAddItem();
                }
            }
        } else if (event == PresetHintDialog.SETTING_PRESET) {//设置预置点
            //判断重名
            if (TextUtils.isEmpty(message)) {
                JAToast.show(this, SrcStringManager.SRC_preset_name_cnanot_empty);
                return false;
            }
            // Names must match exactly; the check uses mPresets as of the last load or delete.
            if (mPresets != null) {
                for (PTZPreset preset : mPresets) {
                    String name = preset.getName();
                    if (message.equals(name)) {
                        JAToast.show(this, SrcStringManager.SRC_preview_preset_name_unsame);
                        return false;
                    }
                }
            }

            // An add counts as first only when the loaded preset list is missing or empty and the
            // dialog has no rows. In that case the add item has to be created here as well as the new row.
            boolean isFirstAdd = true;//首次没有任何预置点新增首个预置点
            if (mPresets != null && !mPresets.isEmpty()) {
                isFirstAdd = false;
            } else {
                if (mPresetDialog.getDataSize() != 0) {
                    isFirstAdd = false;
                }
            }

            //创建新增预置点
            PTZPreset preset = getDeviceWrapper().getDevice().getCamera(getCurrentChannel()).getPTZ().addPreset(message);

            mPresetDialog.setAddPresetVisible(false);
            // A later preset is inserted at size() - 1, which keeps the existing last entry, the
            // add item, at the end.
            if (isFirstAdd) {
                mPresetDialog.addNormalItemInfo(mPresetPath, preset.getPosition(), message, preset.getPosition());
                mPresetDialog.addAddItemInfo();
            } else {
                //添加普通item
                mPresetDialog.insertPresetPosition(mPresetPath, message, preset.getPosition(), mPresetDialog.getData().size() - 1);
            }

            // For example, 255 rows plus the add item make 256, which is over 255, so the add item
            // is removed.
            if (mPresetDialog.getDataSize() > MAX_PRESET_NUM) {
                mPresetDialog.removeAddItem();
            }

            // The dialog is shown again in the orientation recorded by initPresetCache so that the
            // new row appears.
            if (isVertical) {
                mPresetDialog.showVertical(mGLVideoDisplay);
            } else {
                mPresetDialog.showHorizontal();
            }
        }
        return true;
    }

    protected int getCurrentIndex() {
        return currentIndex;
    }

    //自动巡航
    @OnClick(R.id.display_ptz_cruise_fl)
    void onClickPtzCruise(View view) {
        // Toggles cruise: code 8 starts it and code 15 stops it. handleClickPtr also sets the icon
        // and flag, and the lines after it repeat the same state.
        if (!isPtzCruise) {
            handleClickPtr(8);
            mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise_pre);
            isPtzCruise = true;
        } else {
            handleClickPtr(15);
            mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise);
            isPtzCruise = false;
        }
    }

    protected String getConnectKey() {
        return getDeviceWrapper().getDevice().getConnectKey();
    }

    /**
     * True while cruise runs. handleClickPtr clears it for every code except 8, so any direction
     * or preset action ends cruise in the UI.
     */
    protected boolean isPtzCruise;
    @BindView(R.id.display_ptz_cruise_iv)
    public ImageView mDisplayPtzCruiseIv;

    private void handleClickPtr(int ptrId) {
        handleClickPtr(ptrId, 0);
    }

    /**
     * In this class only codes 28, 29 and 30 reach the device, with presetId as the preset index.
     * All codes, including the direction codes and 15, update the cruise icon and flag.
     */
    protected void handleClickPtr(int ptrId, int presetId) {
        if (ptrId == 8) {
            mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise_pre);
            isPtzCruise = true;
        } else {
            mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise);
            isPtzCruise = false;
        }

        if (ptrId == 29) {
            startPresetPositionCtrl(29, presetId);
        } else if (ptrId == 30) {
            startPresetPositionCtrl(30, presetId);
        } else if (ptrId == 28) {
            startPresetPositionCtrl(28, presetId);
        }
    }

    protected int getCurrentChannel() {
        return currentChannel;
    }

    @BindView(R.id.display_sdv)
    public GLVideoDisplay mGLVideoDisplay;

    /**
     * Dismisses dialogs that are still showing when the activity is destroyed. Preset rows are
     * cleared only if the preset dialog was visible.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresetHintDialog != null && mPresetHintDialog.isShowing()) {
            mPresetHintDialog.dismiss();
        }
        if( mPresetDialog != null && mPresetDialog.isShowing()) {
            mPresetDialog.dismiss();
            mPresetDialog.clearData();
        }
    }

    /**
     * Each ODM colour is parsed separately, so one invalid colour string keeps only its own
     * default.
     */
    private void initOdm() {
        JAPreviewPlayback jaPreviewPlayback = mODMManager.getJaPreviewPlayback();
        if (jaPreviewPlayback != null) {
            if (jaPreviewPlayback.getColor() != null) {
                try {
                    mOdmButtonMenuColor = Color.parseColor(jaPreviewPlayback.getColor().getButtonSelectedColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mOdmTimingRecordColor = Color.parseColor(jaPreviewPlayback.getColor().getTimingRecordColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mOdmMoveRecordColor = Color.parseColor(jaPreviewPlayback.getColor().getMoveRecordColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jaPreviewPlayback.getPtzOption() != null) {
                // A display mode above 0 shows the PTZ controls, 0 hides them but keeps their
                // space, and a negative value removes them from the layout.
                int dis = jaPreviewPlayback.getPtzOption().getDisplayMode();
                if (dis > 0) {
                    mCustomizationPtzStatus = View.VISIBLE;
                } else if (dis == 0) {
                    mCustomizationPtzStatus = View.INVISIBLE;
                } else {
                    mCustomizationPtzStatus = View.GONE;
                }
            }
        }
    }

    /**
     * Turns a zero-based item position into the one-based index sent to the device, for example 2
     * becomes 3.
     */
    private int getPresetPosition(int itemPosition) {
        return itemPosition + 1;
    }

    /**
     * Touch handler for the four direction frames. Press sends a direction code and shows the
     * pressed icon; release restores the icon and sends 15.
     */
    protected class PtzActionTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int viewId = v.getId();
            // On press of any direction frame, a running cruise is stopped first by sending 15. A
            // 50 ms vibration follows, using VibrationEffect on API 26 and later and the older
            // call below that.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (R.id.display_ptz_up_fl == viewId || R.id.display_ptz_down_fl == viewId ||
                        R.id.display_ptz_left_fl == viewId || R.id.display_ptz_right_fl == viewId) {
                    if (isPtzCruise) {
                        isPtzCruise = false;
                        mDisplayPtzCruiseIv.clearColorFilter();
                        mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise);
                        handleClickPtr(15);
                    }

                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if (null != vibrator) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(50);
                        }
                    }
                }
                if (R.id.display_ptz_up_fl == viewId) {
                    handleClickPtr(0);
                    mPtzActionIvList.get(0).setImageResource(R.mipmap.icon_preview_up_pre);
                } else if (R.id.display_ptz_down_fl == viewId) {
                    handleClickPtr(1);
                    mPtzActionIvList.get(1).setImageResource(R.mipmap.icon_preview_down_pre);
                } else if (R.id.display_ptz_left_fl == viewId) {
                    // With mDirection 1, pressing left sends 3 and shows the right icon, so the
                    // mirrored picture still moves the expected way.
                    mPtzActionIvList.get(2).setImageResource(mDirection == 1 ? R.mipmap.icon_preview_right_pre : R.mipmap.icon_preview_left_pre);
                    handleClickPtr(mDirection == 1 ? 3 : 2);
                } else if (R.id.display_ptz_right_fl == viewId) {
                    mPtzActionIvList.get(3).setImageResource(mDirection == 1 ? R.mipmap.icon_preview_left_pre : R.mipmap.icon_preview_right_pre);
                    handleClickPtr(mDirection == 1 ? 2 : 3);
                }
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                if (R.id.display_ptz_up_fl == viewId) {
                    mPtzActionIvList.get(0).setImageResource(R.mipmap.icon_preview_up);
                } else if (R.id.display_ptz_down_fl == viewId) {
                    mPtzActionIvList.get(1).setImageResource(R.mipmap.icon_preview_down);
                } else if (R.id.display_ptz_left_fl == viewId) {
                    mPtzActionIvList.get(2).setImageResource(mDirection == 1 ? R.mipmap.icon_preview_right : R.mipmap.icon_preview_left);
                } else if (R.id.display_ptz_right_fl == viewId) {
                    mPtzActionIvList.get(3).setImageResource(mDirection == 1 ? R.mipmap.icon_preview_left : R.mipmap.icon_preview_right);
                }
                // Sent on every release, whichever view was touched.
                handleClickPtr(15);
            }

            // Consuming every event, ACTION_DOWN included, is what makes the view keep receiving
            // events, so the matching ACTION_UP arrives and the stop code is sent.
            return true;
        }
    }
}
