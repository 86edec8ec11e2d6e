/*
 * The second scan screen: the role of CodeScanActivity (share codes, device IDs and SSIDs, JSON
 * code info, album pictures, torch, manual entry) on the v2 layout, with a LAN search running
 * while the camera is open so a scanned ID that answers on the LAN is added through it.
 * CodeScanV3Activity and CodeScanV4Activity extend it and override the protected steps: execTask,
 * parseResult, handleShareScan / useShareQRCode, handleIDScan / handleIDResult,
 * handleTutkQRCodeInfo, getDeviceInfo and goToAdd.
 */
package com.dalvafen.device.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.common.ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceV2Activity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As an OnTaskChangedListener it receives the LAN search task's callbacks; only results tagged
 * SEARCH_DEVICE_1 are kept, and they are moved to the main thread before use.
 */
public class CodeScanV2Activity extends CaptureActivity implements OnTaskChangedListener {

    private static final String TAG = "CodeScanV2Activity";

    /**
     * Request code of the picture picker; subclasses match it (655) in onActivityResult.
     */
    protected static final int REQUEST_CODE_SCAN_ALBUM = 0x028F;
    /**
     * onRequestPermissionsResult opens the album only for a permission result carrying this code.
     */
    private static final int REQUEST_CODE_SD_CARD = 101;

    // Bound by CodeScanV2Activity_ViewBinding.
    TextView mCommonTitleTv;
    TextView mCommonTitleRightTv;
    TextView mPromptTv;
    LinearLayout mAlbumLl;
    TextView mAlbumTv;
    ImageView mAlbumIv;
    ImageView mFlashlightIv;
    LinearLayout mAddManualLl;
    TextView mAddManualTv;
    TextView mNotFoundTv;
    TextView mLightTv;
    LinearLayout mPromptLl;
    ImageView mPromptIv;

    /**
     * Whether this screen runs its own LAN search while scanning; set before onCreate by a
     * subclass that searches another way.
     */
    protected boolean mExecScanLanTask = true;
    /**
     * Whether execTask asks for Wi-Fi to be turned on when it is off; set before onCreate.
     */
    protected boolean mCheckConnectWifi = true;
    /**
     * Set once a shared device has been added; the buttons are ignored while the screen returns.
     */
    protected boolean mIsFinish;
    /**
     * Whether the account's add-device kinds allow adding by ID (config way 3 or 4).
     */
    protected boolean isSupportAddViaID;

    /**
     * Carries task and HTTP results onto the main thread; onDestroy clears it, so pending map
     * writes and the delayed return after a share are dropped once the screen is gone.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * LAN devices keyed by each ID form they report; written only through mMainHandler, and a
     * later answer for the same key replaces the earlier one.
     */
    private final Map<String, LanDeviceInfo> mLanDevices = new HashMap<>();
    /**
     * Stays null when mExecScanLanTask is false; every use checks for null. It is stopped on
     * pause, run again on resume and released on destroy.
     */
    private BaseTask mScanLanTask;
    /**
     * The picture decode now running; onLoadingDismiss interrupts and drops it.
     */
    private StaticPictureScanner mScanner;
    /**
     * Keeps the Wi-Fi prompt to one per screen instance even though execTask runs on every resume.
     */
    private boolean mWifiTipShown;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_capture_v2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initODM must run before initView, which reads isSupportAddViaID to show or hide manual
        // entry.
        initODM();
        initView();
        // Read after super.onCreate, so a subclass must change mExecScanLanTask before this point,
        // for example in a field initializer.
        if (mExecScanLanTask) {
            // The tag given here is the one onTaskChanged filters on; results with any other tag
            // are ignored.
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 0);
            mScanLanTask.setCallback(this);
        }
        // Clears the add-device log data before logScanAdd adds this scan's entry.
        ApplicationHelper.getLogEventListener().resetLogData();
    }

    private void initODM() {
        // With no ODM manager, no add-device kinds or no kind list, isSupportAddViaID stays false.
        // Manual entry is then hidden, and IDs that are not found on the LAN go to the hotspot
        // confirm screen.
        JAODMManager odmManager = JAODMManager.mJAODMManager;
        JAAddDeviceKinds addDeviceKinds = odmManager != null ? odmManager.getJaAddDeviceKinds() : null;
        if (addDeviceKinds == null || addDeviceKinds.getKinds() == null) {
            return;
        }
        List<JAAddDeviceKinds.KindsBean> kinds = addDeviceKinds.getKinds();
        for (JAAddDeviceKinds.KindsBean bean : kinds) {
            // Any one kind is enough. For example, kinds with config ways 1 and 4 set the flag at
            // the second kind, and the loop stops there.
            if (bean.getConfigWay() == 3 || bean.getConfigWay() == 4) {
                isSupportAddViaID = true;
                break;
            }
        }
    }

    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_scan_code_add);
        mPromptTv.setText(SrcStringManager.SRC_addDevice_point);
        mAlbumTv.setText(SrcStringManager.SRC_photo_album);
        mLightTv.setText(SrcStringManager.SRC_adddevice_flashlight);
        mNotFoundTv.setText(getSourceString(SrcStringManager.SRC_adddevice_not_find_other));
        if (isSupportAddViaID) {
            mAddManualTv.setText(SrcStringManager.SRC_adddevice_add_manully);
        } else {
            mAddManualLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which restarts the LAN search that onPause stopped.
        execTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only asks the task to stop; the object is kept so execTask can run it again on the next
        // resume.
        if (mScanLanTask != null && mScanLanTask.isRunning()) {
            mScanLanTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        if (mScanLanTask != null) {
            // Set to null after release so execTask's guard skips it from then on.
            mScanLanTask.release();
            mScanLanTask = null;
        }
        mLanDevices.clear();
        super.onDestroy();
    }

    /**
     * Starts the work that runs beside the camera: the LAN search (when this screen runs it) and
     * the Wi-Fi check (a prompt, once, when Wi-Fi is off).
     */
    protected void execTask() {
        // The isRunning check keeps a second resume from starting a parallel search.
        if (mExecScanLanTask && mScanLanTask != null && !mScanLanTask.isRunning()) {
            mScanLanTask.exec(0, null, true, true, true, false);
        }
        if (mCheckConnectWifi && !mWifiTipShown) {
            // Only checks whether Wi-Fi is switched on, not which network it is joined to.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                mWifiTipShown = true;
                showToast(SrcStringManager.SRC_adddevice_turn_on_wifi_prompt);
            }
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object object, boolean finish) {
        // The finish flag is ignored; every device found is kept while the search runs.
        if (taskTag != DeviceSetupTag.SEARCH_DEVICE_1) {
            return;
        }
        final LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(object);
        // Results that convertToLanDeviceInfo cannot turn into a LanDeviceInfo are dropped.
        if (info == null) {
            return;
        }
        // Stored under every key a code may carry: device ID, the ID inside it, and the ID field.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(info.getDeviceID())) {
                    mLanDevices.put(info.getDeviceID(), info);
                    // For example, a device ID "IPC123456789" is also stored as "123456789". That
                    // plain form is what parseResult extracts from a scanned code.
                    String eseeId = DeviceTool.getEseeIdFromSSID(info.getDeviceID());
                    if (!TextUtils.isEmpty(eseeId)) {
                        mLanDevices.put(eseeId, info);
                    }
                }
                if (!TextUtils.isEmpty(info.getEseeId())) {
                    mLanDevices.put(info.getEseeId(), info);
                }
            }
        });
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object object, long currentSec) {
        // The search runs as long as the screen is open.
        return false;
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object object) {
        // Errors are only logged; the search is not restarted here but on the next resume.
        Log.d(TAG, "onTaskError: " + taskTag + " " + object);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Without a camera manager the link keeps its layout from the XML.
        if (mCameraManager == null) {
            return;
        }
        Rect frame = mCameraManager.getFramingRect(false);
        ViewGroup.LayoutParams params = mNotFoundTv.getLayoutParams();
        if (frame != null && params instanceof FrameLayout.LayoutParams) {
            // Only FrameLayout parameters are moved; a null return from an override leaves the
            // link as it is.
            FrameLayout.LayoutParams resized = reSizeNotFoundLayout((FrameLayout.LayoutParams) params, frame);
            if (resized != null) {
                mNotFoundTv.setLayoutParams(resized);
            }
        }
    }

    /**
     * Places the "device not found" link under the scanning frame, as wide as the frame.
     */
    protected FrameLayout.LayoutParams reSizeNotFoundLayout(FrameLayout.LayoutParams params, Rect rect) {
        // Changes and returns the same parameters. For example, a frame with left 60, width 600
        // and bottom 900 at density 3 gives leftMargin 60, width 600 and topMargin 990 (30 dp is
        // 90 px).
        if (params != null) {
            params.leftMargin = rect.left;
            params.width = rect.width();
            params.topMargin = rect.bottom + (int) DisplayUtil.dip2px(this, 30.0F);
        }
        return params;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor, boolean fromLiveScan) {
        // The base class handles the decode first; fromLiveScan then becomes isFromScan, which
        // tells the share path whether to resume the camera.
        super.handleDecode(rawResult, barcode, scaleFactor, fromLiveScan);
        handleDecodeResult(rawResult, fromLiveScan);
    }

    protected void handleDecodeResult(Result result, boolean isFromScan) {
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            parseResult(result.getText(), isFromScan);
        } else {
            // An empty result is refused, and decoding is restarted so scanning goes on.
            showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
            restartPreviewAndDecode();
        }
    }

    /**
     * Tries, in order: a share code, a device ID (plain, from an SSID, or followed by extra
     * fields), JSON code info, then a serial looked up on the server; anything else is refused
     * with the invalid-code message and decoding resumes.
     */
    protected void parseResult(String resultInfo, boolean isFromScan) {
        // The share check sees the untrimmed text; every later form is matched against the trimmed
        // text.
        if (handleShareScan(resultInfo, isFromScan)) {
            return;
        }
        String content = resultInfo.trim();
        String eseeId = null;
        // For example, "123456789&k=v" yields "123456789" from the extra-field form, and
        // "JA1234567890x" yields "1234567890" from the SSID form.
        if (DeviceTool.isEseeId(content)) {
            eseeId = content;
        } else if (DeviceTool.isExtraEseeId(content)) {
            eseeId = content.substring(0, content.indexOf('&'));
        } else {
            eseeId = DeviceTool.getEseeIdFromSSID(content);
        }
        if (eseeId != null) {
            // handleIDScan in this class always returns true; only a subclass returning false
            // falls through to the invalid-code message.
            if (handleIDScan(eseeId)) {
                return;
            }
        } else if (handleTutkQRCodeInfo(content)) {
            return;
        } else if (!OpenAPIManager.getInstance().isLocalMode() && content.matches("[A-Za-z0-9]{6,40}")) {
            getDeviceInfo(content);
            return;
        }
        showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
        restartPreviewAndDecode();
    }

    /**
     * A code whose URI carries a token (or a second-form token2) query parameter is a share code.
     */
    protected boolean handleShareScan(String content, boolean isFromScan) {
        String token = null;
        String token2 = null;
        try {
            Uri uri = Uri.parse(content);
            // getQueryParameter throws for a non-hierarchical URI; the catch turns that into "no
            // token".
            token = uri.getQueryParameter("token");
            token2 = uri.getQueryParameter("token2");
        } catch (Exception e) {
            // Not a hierarchical URI: not a share code.
        }
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(token2)) {
            return false;
        }
        // In local mode a share code is still consumed (true is returned), so parseResult does not
        // try it as another form. The preview resumes only for a live scan.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_local_does_not_support_share);
            if (isFromScan) {
                restartPreviewAndDecode();
            }
            return true;
        }
        useShareQRCode(token, token2, isFromScan);
        return true;
    }

    /**
     * Redeems a share code for this account; on success the list is refreshed and the screen
     * returns to the first one.
     */
    protected void useShareQRCode(String shareToken, String inviteToken, final boolean autoClose) {
        // The token parameter wins when both are present.
        String token = !TextUtils.isEmpty(shareToken) ? shareToken : inviteToken;
        showLoading();
        // The request's tag stays in mHttpTag until the answer arrives; it is then reset to 0L.
        mHttpTag = OpenAPIManager.getInstance().getShareController().useQRCodeNew(token,
                UserCache.getInstance().getAccessToken(), DeviceInfo.class,
                new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final DeviceInfo info, IOException e) {
                        // The listener may be called off the main thread; all UI work here is
                        // posted to it.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0L;
                                dismissLoading();
                                // Success: mIsFinish blocks the buttons and the list-update
                                // broadcast goes out. The return to the first screen waits 1500 ms
                                // so the toast can be seen. Returning early skips the preview
                                // restart.
                                if (integer != null && integer == 1) {
                                    mIsFinish = true;
                                    LocalBroadcastManager.getInstance(CodeScanV2Activity.this)
                                            .sendBroadcast(new Intent("action_update_list"));
                                    showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_addDevice_success);
                                    mMainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            backToFirstActivity(true);
                                        }
                                    }, 1500);
                                    return;
                                }
                                // A result of -1 means a network failure. Otherwise the server's
                                // error description is shown when it has one, else the generic
                                // failure.
                                if (integer != null && integer == -1) {
                                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
                                } else if (info != null && !TextUtils.isEmpty(info.getError_description())) {
                                    showImageToast(R.mipmap.equipment_tip_1, info.getError_description());
                                } else {
                                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                                }
                                // Only a live scan resumes the camera; after an album pick the
                                // camera is not restarted.
                                if (autoClose) {
                                    restartPreviewAndDecode();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * A scanned device ID: a device found on the LAN is added through it (handleIDResult);
     * otherwise it is added by ID when the account allows that, or through its hotspot.
     */
    protected boolean handleIDScan(String idNum) {
        logScanAdd();

        // handleIDResult already opens the add screen when it returns 1.
        int result = handleIDResult(idNum);
        if (result == 1) {
            return true;
        }
        // The device answered on the LAN but cannot be added; decoding resumes so another code can
        // be scanned.
        if (result == -1) {
            showToast(SrcStringManager.SRC_adddevice_device_not_support_direct_connect);
            restartPreviewAndDecode();
            return true;
        }
        // Not found on the LAN: add by ID when the account allows it, otherwise the hotspot
        // confirm screen with wiredMode false.
        goToAdd(isSupportAddViaID, idNum, false);
        return true;
    }

    /**
     * Records in the add-device log that this device came from a scanned code (add type 5).
     */
    private void logScanAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ScanAddType", 5);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
    }

    /**
     * 1: the ID answered on the LAN and its set-up screen is open; -1: it did, but it needs adding
     * by ID and the account does not allow that; 0: not found on the LAN.
     */
    protected int handleIDResult(String content) {
        // The lookup uses the exact extracted ID, which is why onTaskChanged also stores the plain
        // ID form.
        LanDeviceInfo info = mLanDevices.get(content);
        if (info == null) {
            return 0;
        }
        // The device's own reported ID is preferred, so the add screen gets, for example,
        // "IPC123456789" rather than the scanned "123456789".
        String deviceId = TextUtils.isEmpty(info.getDeviceID()) ? content : info.getDeviceID();
        // Outcomes: with ID adding allowed, any device goes to ID mode. Without it, a
        // single-channel device goes to the confirm screen over the cable, and a device with more
        // than one channel gets -1. In ID mode goToAdd ignores wiredMode.
        if (info.getChannelCount() > 1) {
            if (!isSupportAddViaID) {
                return -1;
            }
            goToAdd(true, deviceId, true);
        } else if (isSupportAddViaID) {
            goToAdd(true, deviceId, true);
        } else {
            goToAdd(false, deviceId, true);
        }
        return 1;
    }

    protected boolean handleTutkQRCodeInfo(String resultInfo) {
        TutkQRCodeInfo info = null;
        try {
            // A syntax error is logged and treated as "not code info". parseResult then goes on to
            // the serial lookup.
            info = JAGson.getInstance().fromJson(resultInfo, TutkQRCodeInfo.class);
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "not code info: " + e.getMessage());
        }
        if (info == null) {
            return false;
        }
        logScanAdd();

        Intent intent = new Intent(this, AddIDDeviceActivity.class);
        // Passing it as an extra requires TutkQRCodeInfo to be Parcelable or Serializable. This
        // screen stays open behind AddIDDeviceActivity.
        intent.putExtra(CodeScanActivity.KEY_CODE_DATA, info);
        startActivity(intent);
        return true;
    }

    /**
     * Looks a scanned serial up on the server and adds the device it names by its ID.
     */
    protected void getDeviceInfo(String decodeResult) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(decodeResult,
                DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final DeviceStaticInfo info, IOException e) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0L;
                                dismissLoading();
                                // Success needs result 1, an answer and a non-empty serial. The
                                // device is then added in ID mode whether or not the account's
                                // kinds allow ID adding.
                                if (integer != null && integer == 1 && info != null && !TextUtils.isEmpty(info.getSn())) {
                                    goToAdd(true, info.getSn(), false);
                                    return;
                                }
                                // On failure decoding resumes first, and the toast shows the
                                // server's description in parentheses when there is one, as in
                                // "failure(reason)".
                                restartPreviewAndDecode();
                                if (info != null && !TextUtils.isEmpty(info.getError_description())) {
                                    showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure)
                                            + "(" + info.getError_description() + ")");
                                } else {
                                    showToast(SrcStringManager.SRC_addDevice_add_failure);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opens the add screen: by ID (AddIDDeviceActivity), or the confirm screen that sets the device
     * up over its hotspot, or over the cable when it answered on the LAN (wiredMode).
     */
    protected void goToAdd(boolean isIDMode, String content, boolean wiredMode) {
        // This screen is not finished, so going back returns to scanning, and onResume starts the
        // LAN search again.
        Intent intent;
        if (isIDMode) {
            intent = new Intent(this, AddIDDeviceActivity.class);
            intent.putExtra(CodeScanActivity.KEY_CONTENT_DATA, content);
        } else {
            intent = new Intent(this, ConfirmScanDeviceActivity.class);
            intent.putExtra(CodeScanActivity.KEY_CONTENT_DATA, content);
            // key_wired_mode is only set for the confirm screen; AddIDDeviceActivity gets just the
            // content.
            intent.putExtra("key_wired_mode", wiredMode);
        }
        startActivity(intent);
    }

    public void onLightClicked() {
        if (mIsFinish) {
            return;
        }
        // Only a return of 1 is shown as lit; any other value shows the torch as off on both the
        // icon and the label.
        boolean on = toggleFlash() == 1;
        mFlashlightIv.setSelected(on);
        mLightTv.setSelected(on);
    }

    public void onManualClicked() {
        if (!mIsFinish) {
            // Unlike goToAdd, this opens the ID screen with no content and closes the scanner.
            startActivity(new Intent(this, AddIDDeviceActivity.class));
            finish();
        }
    }

    public void onQRCodeNotFound() {
        if (!mIsFinish) {
            // The scanner stays open beneath the other add screen.
            startActivity(new Intent(this, AddCommonDeviceV2Activity.class));
        }
    }

    /**
     * Dims the album button while it is pressed; the click itself goes to onAlbumClicked.
     */
    public boolean onTouchAlbum(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAlbumIv.setAlpha(0.5f);
                mAlbumTv.setAlpha(0.5f);
                break;
            // ACTION_CANCEL also restores full alpha, so a cancelled press does not leave the
            // button dimmed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mAlbumIv.setAlpha(1.0f);
                mAlbumTv.setAlpha(1.0f);
                break;
            default:
                break;
        }
        // Returns false so the event goes on to the view's own click handling.
        return false;
    }

    public void onAlbumClicked() {
        if (mIsFinish) {
            return;
        }
        if (PermissionUtil.isHasSDCardWritePermission(this)) {
            openAlbum();
        } else {
            // When permission is granted later, onRequestPermissionsResult opens the album.
            PermissionUtil.requestSDCardWrite(this);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request was interrupted, so nothing is opened then.
        if (requestCode == REQUEST_CODE_SD_CARD && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                showToast(SrcStringManager.SRC_access_readAndWrite_toWatch);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a picture Uri is decoded, off the main thread through
        // LoadPictureTask.
        if (requestCode == REQUEST_CODE_SCAN_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new LoadPictureTask().execute(data.getData());
        }
    }

    /**
     * Decodes the picked picture, halving it while a side is over 1300 pixels.
     */
    private Bitmap readPicture(Uri uri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // First pass reads only the size; the stream is consumed, so it is opened again for the
        // real decode.
        opt.inJustDecodeBounds = true;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, opt);
            in.close();
            int sampleSize = 1;
            // For example, 4000 x 3000 gives sample size 2 (2000 still too wide), then 4 (1000 x
            // 750), so the picture decodes at about 1000 x 750.
            while (opt.outWidth / sampleSize > 1300 || opt.outHeight / sampleSize > 1300) {
                sampleSize *= 2;
            }
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "picture: " + e.getMessage());
            return null;
        }
    }

    private void scanPicture(Bitmap bitmap) {
        if (bitmap == null) {
            // No preview restart here, since the camera was never paused for the picture.
            showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
            return;
        }
        showLoading();
        mScanner = new StaticPictureScanner();
        mScanner.setBitmap(bitmap);
        // The scanner reports on its own thread; the result is posted to the UI thread and handled
        // as a non-live scan.
        mScanner.setCallbackListener(new StaticPictureScanner.OnResultCallbackListener() {
            @Override
            public void onResultCallback(final Result rawResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        handleDecodeResult(rawResult, false);
                    }
                });
            }

            @Override
            public void onPreviewCallback(Bitmap preview, Bitmap screenshot) {
            }
        });
        mScanner.start();
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        // Interrupts the picture scanner whenever the loading view is dismissed, so it stops once
        // the wait ends.
        if (mScanner != null) {
            mScanner.interrupt();
            mScanner = null;
        }
    }

    @Override
    protected void onCameraError() {
        showToast(SrcStringManager.SRC_addDevice_allow_access_camera);
    }

    /**
     * readPicture runs on a background thread; onPostExecute hands the bitmap, or null, to
     * scanPicture on the main thread.
     */
    private class LoadPictureTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            return readPicture(uris[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            scanPicture(bitmap);
        }
    }
}
