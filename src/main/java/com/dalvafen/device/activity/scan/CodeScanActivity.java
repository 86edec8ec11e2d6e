/*
 * Drives a scan screen that turns barcode text, from the live camera or from a picked album image,
 * into one of three add-device paths. A URI carrying a token query parameter is redeemed as a
 * shared device through the share API. When ID adding is enabled, a device ID or an SSID that maps
 * to one is forwarded as a string. Otherwise the text is parsed as JSON code info and forwarded as
 * an object. mIsFromID decides whether these values go back to the caller through setResult or
 * open AddIDDeviceActivity. mHandler carries delayed preview restarts and album bitmaps, and
 * mScanner holds the running still-image decode so it can be cancelled.
 */
package com.dalvafen.device.activity.scan;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Registers the activity with the router under this fully qualified string, so callers can start
 * it by that path.
 */
@Route("com.dalvafen.device.activity.scan.CodeScanActivity")
public class CodeScanActivity extends CaptureActivity {

    private static final String TAG = "CodeScanActivity";
    /**
     * Boolean extra read once in initData; when true, scanned values are returned to the launching
     * screen instead of opening the add screen.
     */
    public static final String KEY_FORM_ID = "key_from_id";
    /**
     * Extra key for the parsed JSON code-info object, used both in the returned result and in the
     * intent that opens AddIDDeviceActivity.
     */
    public static final String KEY_CODE_DATA = "key_code_data";
    /**
     * Extra key for a device ID string, either scanned directly or derived from an SSID, used the
     * same two ways as KEY_CODE_DATA.
     */
    public static final String KEY_CONTENT_DATA = "key_content_data";

    /**
     * Message code that LoadDataSourcet uses to pass its decoded bitmap to mHandler, which is the
     * only message code the handler reacts to.
     */
    public static final int BITMAP_MESSAGE = 111;
    /**
     * Request code for the image picker, started from onAlbumClicked and
     * onRequestPermissionsResult and matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_SCAN_ALBUM = 0x028F;

    @BindView(com.bravora.modulemain.R.layout.device_activity_capture_v2)
    FrameLayout mCommonTitleRightFl;
    @BindView(com.bravora.modulemain.R.layout.device_activity_connect_device)
    TextView mCommonTitleRightTv;
    @BindView(com.bravora.modulemain.R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;
    @BindView(com.bravora.modulemain.R.layout.activity_cloud_service_not_buy)
    LinearLayout mAddManualLl;
    @BindView(R.layout.activity_demo_connect)
    TextView mAddManualTv;
    @BindView(R.layout.common_include_network_error_layout)
    LinearLayout mAlbumLl;
    @BindView(R.layout.common_item_date_select)
    TextView mAlbumTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_service_type_content)
    TextView mPromptTv;

    /**
     * The three dialogs are created lazily on first use and the same instance is re-shown
     * afterwards.
     */
    private AlertDialog mCameraDialog;
    private AlertDialog mSDWriteDialog;
    private AlertDialog mResultDialog;

    /**
     * Set only after a shared device is added successfully; it blocks the flash, manual and album
     * buttons while the delayed return to the first activity is pending.
     */
    protected boolean mIsFinish;
    private LinearLayout mLight_ll;//闪光灯
    private boolean mIsFromID;
    /**
     * When true, share codes are refused locally with a toast and no request is sent.
     */
    private boolean mIsLocalAPI;

    /**
     * Still-image scanner for the current album scan; it is null when none is running and is
     * interrupted and cleared in onLoadingDismiss.
     */
    private StaticPictureScanner mScanner;

    /**
     * Set by initODM before initView runs; it decides whether the manual-entry button is shown and
     * whether ID or SSID content is recognised in parseResult.
     */
    private boolean isSupportAddViaID = false;//是否需要添加扫描ID以逻辑

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_capture;
    }

    /**
     * initODM must run before initView, because initView reads isSupportAddViaID to decide the
     * button layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initODM();
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the camera dialog from staying on screen over the paused activity;
        // showNoCameraDialog shows the same instance again later.
        super.onPause();

        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every callback drops pending preview restarts, album bitmaps and the delayed
        // backToFirstActivity, so none of them run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Enables ID adding when any configured kind has config way 3 or 4; the loop stops at the
     * first match. A missing config or kinds list leaves the flag false.
     */
    private void initODM() {
        JAAddDeviceKinds addDeviceKinds = mODMManager.getJaAddDeviceKinds();
        if (addDeviceKinds == null) {
            return;
        }

        List<JAAddDeviceKinds.KindsBean> kinds = addDeviceKinds.getKinds();
        if (kinds == null) {
            return;
        }

        for (JAAddDeviceKinds.KindsBean bean : kinds) {
            if (bean.getConfigWay() == 3 || bean.getConfigWay() == 4) {
                isSupportAddViaID = true;
                break;
            }
        }
    }

    private void initData() {
        // Read once, so the flow stays fixed for the life of the screen even if the intent is
        // changed later.
        mIsFromID = getIntent().getBooleanExtra(KEY_FORM_ID, false);
        mIsLocalAPI = OpenAPIManager.getInstance().isLocalMode();
        // Clears earlier log data so the AddDevice entries written later in this screen start from
        // an empty record.
        ApplicationHelper.getLogEventListener().resetLogData();
    }


    private void initView() {
        bindBack();

        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice_scan_once);
        mCommonTitleTv.setVisibility(View.GONE);
        mPromptTv.setText(SrcStringManager.SRC_addDevice_point);

        mAlbumTv.setText(SrcStringManager.SRC_photo_album);

        findViewById(R.id.common_title_bottom_line).setVisibility(View.GONE);

        // Without ID adding, the manual button is hidden and the album button's end margin is set
        // to zero, so it no longer leaves space for the missing neighbour.
        if (isSupportAddViaID) {
            mAddManualTv.setText(SrcStringManager.SRC_adddevice_add_manully);
        } else {
            mAddManualLl.setVisibility(View.GONE);
            //还需要将相册的图标margin end = 0
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAlbumLl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMarginEnd(0);
                mAlbumLl.setLayoutParams(layoutParams);
            }
        }

        mLight_ll = (LinearLayout) findViewById(R.id.light_ll);
        mLight_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flash toggling is ignored once mIsFinish is set, matching onLightClicked.
                if (!mIsFinish) {
                    toggleFlash();
                }
            }
        });

        FrameLayout titleBgFl = findViewById(R.id.common_title_bg_fl);
        // Colour 0 is fully transparent, so the camera preview shows through behind the title bar.
        titleBgFl.setBackgroundColor(0);

        TextView flashTv = findViewById(R.id.light_iv2);
        flashTv.setText(getSourceString(SrcStringManager.SRC_adddevice_flashlight));

        TextView tipTv = findViewById(R.id.prompt_tv2);
        tipTv.setText(SrcStringManager.SRC_addDevice_point);

        // 1. 设置状态栏可用
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);

        // 2. 获取状态栏高度
        int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(this);
        // Because the root view no longer fits system windows, the title would sit under the
        // status bar; its top margin is set to the status bar height to push it down.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBgFl.getLayoutParams();
        if (layoutParams != null) {
            // 3.给自定义title，留出状态栏高度
            layoutParams.topMargin = statusBarHeight;
            titleBgFl.setLayoutParams(layoutParams);
        }

        // 4. 设置状态栏全透明
        StatusBarCompatUtil.setStatusBarFullTransparent(this);
    }

    @OnClick(2131493231)
    public void onLightClicked() {
        if (!mIsFinish) {
            toggleFlash();
        }
    }

    /**
     * In the ID flow the screen only finishes, without setting a result, so the caller takes over;
     * otherwise AddIDDeviceActivity is opened first. Both paths close this screen.
     */
    @OnClick(2131492893)
    public void onManualClicked() {
        if (!mIsFinish) {
            if (!mIsFromID) {
                Intent intent = new Intent(CodeScanActivity.this, AddIDDeviceActivity.class);
                startActivity(intent);
            }

            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any request code other than 101 is ignored.
        if (requestCode != PermissionUtil.REQUEST_CODE_SDCARD_WRITE) {
            return;
        }

        // An empty results array, as on a cancelled request, does nothing; a grant of the first
        // permission opens the picker exactly as onAlbumClicked does, and a denial shows the
        // storage dialog.
        if (null != grantResults && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
            } else {
                showNoSDWriteDialog();
            }
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor, boolean silence) {
        // The base class handles the decode first; the text is then routed, with silence forwarded
        // as the share-scan restart flag.
        super.handleDecode(rawResult, barcode, scaleFactor, silence);
        handleDecodeResult(rawResult, silence);
    }

    private void handleDecodeResult(Result rawResult, boolean silence) {
        // A null result only shows the invalid toast; unlike the fallback in parseResult, this
        // path does not schedule a preview restart.
        if (rawResult != null) {
            final String content = rawResult.getText();
            parseResult(content, silence);
        } else {
            showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
        }
    }

    /**
     * Tries the parsers in a fixed order: share token first, then ID or SSID when ID adding is
     * enabled, then JSON code info. Only the first handler that accepts the text runs. For
     * example, plain text with no token, not an ID and not valid JSON for the code-info type falls
     * through to the invalid toast.
     */
    private void parseResult(String content, boolean silence) {
        // 优先处理分享的二维码
        if (handleShareScan(content, silence)) {
            return;
        }

        boolean isIDScan = false;

        // 处理扫描ID添加
        if (isSupportAddViaID) {
            if (DeviceTool.isEseeId(content)) {
                isIDScan = true;
            } else {
                // 这里是ssid，然后获取ID
                String eseeidFromSSID = DeviceTool.getEseeIdFromSSID(content);
                if (eseeidFromSSID != null) {
                    isIDScan = true;
                    // 解析后，重新赋值
                    content = eseeidFromSSID;
                }
            }

            // Once content counts as an ID it is never tried as JSON; handleIDScan always returns
            // true, so this branch never reaches the invalid toast.
            if (isIDScan) {
                if (handleIDScan(content)) {
                    return;
                }

            } else {
                // 处理普通的二维码
                if (handleTutkQRCodeInfo(content)) {
                    return;
                }
            }

        } else {
            // 处理普通的二维码
            if (handleTutkQRCodeInfo(content)) {
                return;
            }
        }

        // Decoding resumes only after 2500 ms, so the invalid toast is not followed at once by
        // another decode of the same code. The restart is posted whether or not the scan came from
        // the camera.
        showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreviewAndDecode();
            }
        }, 2500);
    }

    /**
     * Any text that parses to a URI with a non-empty token query parameter counts as a share code,
     * whatever its scheme or path. For example, a query of token=abc passes abc on to
     * addSharedDevice. The restartPreview flag is passed through to addSharedDevice.
     */
    private boolean handleShareScan(String content, boolean restartPreview) {
        boolean isShareScan = false;
        String token = null;
        String scanData = content;
        // Uri.getQueryParameter throws for opaque URIs, such as a scheme followed directly by text
        // without slashes; the catch leaves token null so that text is treated as not shared.
        try {
            Uri uri = Uri.parse(scanData);
            token = uri.getQueryParameter("token");
        } catch (Exception e) {
            // 非层级结构的URI会抛异常，避免app崩溃
        }

        if (!TextUtils.isEmpty(token)) {
            // 带token，认为是分享的二维码
            isShareScan = true;
            // 添加分享的设备
            addSharedDevice(token, restartPreview);
        }
        return isShareScan;
    }

    /**
     * Always consumes the content and finishes. In the ID flow the launching intent itself gets
     * the ID extra and is returned with RESULT_OK; otherwise an AddDevice log entry with
     * ScanAddType 5 is added and the add screen is opened with the ID.
     */
    private boolean handleIDScan(String content) {
        if (mIsFromID) {
            Intent data = getIntent();
            data.putExtra(KEY_CONTENT_DATA, content);
            setResult(RESULT_OK, data);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ScanAddType", 5);
            ApplicationHelper.getLogEventListener().addData("AddDevice", map);

            Intent intent = new Intent(this, AddIDDeviceActivity.class);
            intent.putExtra(KEY_CONTENT_DATA, content);
            startActivity(intent);
        }
        finish();
        return true;
    }

    private boolean handleTutkQRCodeInfo(String content) {
        TutkQRCodeInfo codeInfo = null;
        try {
            // Malformed JSON is caught and leaves codeInfo null; Gson also returns null for empty
            // input, so both cases make the method return false and let parseResult show the
            // invalid toast.
            codeInfo = JAGson.getInstance().fromJson(content, TutkQRCodeInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (codeInfo != null) {
            // The result and forward paths mirror handleIDScan, except that the extra is the
            // parsed object under KEY_CODE_DATA.
            if (mIsFromID) {
                Intent data = getIntent();
                data.putExtra(KEY_CODE_DATA, codeInfo);
                setResult(RESULT_OK, data);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ScanAddType", 5);
                ApplicationHelper.getLogEventListener().addData("AddDevice", map);

                Intent intent = new Intent(this, AddIDDeviceActivity.class);
                intent.putExtra(KEY_CODE_DATA, codeInfo);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * Runs on the UI thread, so it can be called from a decode thread. The dialog is built only on
     * the first call, and its dismiss listener captures that call's isReset, so the first value
     * decides whether every later dismissal restarts the preview. Later calls only replace the
     * text and re-show it.
     */
    public final void showScanResult(final String content, final boolean isReset) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mResultDialog == null) {
                    mResultDialog = new AlertDialog(CodeScanActivity.this);
                    mResultDialog.show();
                    mResultDialog.setTitle(SrcStringManager.SRC_scan_results);
                    mResultDialog.setNegativeButtonVisibility(View.GONE);
                    mResultDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                            getResources().getColor(R.color.src_c1), null);
                    mResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isReset) {
                                restartPreviewAndDecode();
                            }
                        }
                    });
                }
                mResultDialog.setContent(content);
                if (!mResultDialog.isShowing()) {
                    mResultDialog.show();
                }
            }
        });
    }

    //扫描码是否为二维码
    public final boolean isQRCode(BarcodeFormat format) {
        // Two-dimensional formats count as QR here: QR, Data Matrix and PDF417 return true, and
        // every other format, including null, returns false.
        return format == BarcodeFormat.QR_CODE
                || format == BarcodeFormat.DATA_MATRIX
                || format == BarcodeFormat.PDF_417;
    }

    /**
     * 添加通过二维码分享的设备
     */
    private void addSharedDevice(String token, boolean isFormScan) {
        // In local mode no request is made; a camera scan restarts the preview at once, while an
        // album scan leaves it as it is.
        if (mIsLocalAPI) { // 本地模式的话，提示不支持分享
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_local_does_not_support_share);
            if (isFormScan) {
                restartPreviewAndDecode();
            }
        } else {
            useShareQRCode(token, isFormScan);
        }
    }


    /**
     * Created with the activity on the main thread, so its messages and posted runnables run
     * there. Besides handling BITMAP_MESSAGE, it carries the delayed restart in parseResult and
     * the delayed return after a successful share.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BITMAP_MESSAGE) {
                Log.i("mHandler", "111");
                scanPictureAddDevice((Bitmap) msg.obj);
            }
        }
    };


    /**
     * 使用二维码扫描添加。
     *
     * @param token 通过二维码分享得到的口令
     */
    private void useShareQRCode(String token, final boolean isFormScan) {
        // The loading indicator stays up until the callback; mHttpTag holds the request tag and is
        // reset to 0 once the answer arrives. A camera scan restarts the preview whatever the
        // outcome. Result 1 marks the screen finished, broadcasts action_update_list, shows
        // success and returns to the first activity after 1500 ms; -1 shows a network failure; any
        // other code goes to handleError. The outcome is logged in every case.
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getShareController()
                .useQRCodeNew(token, UserCache.getInstance().getAccessToken(),
                        DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DeviceInfo baseInfo, IOException e) {
                                Log.d(TAG, "onResultBack() called with: integer = [" + integer + "], baseInfo = [" + baseInfo + "]");
                                mHttpTag = 0L;
                                dismissLoading();
                                if (isFormScan) {
                                    restartPreviewAndDecode();
                                }
                                if (integer == 1) {
                                    mIsFinish = true;
                                    LocalBroadcastManager.getInstance(CodeScanActivity.this)
                                            .sendBroadcast(new Intent("action_update_list"));
                                    showImageToast(R.mipmap.icon_add_succeed_white,
                                            SrcStringManager.SRC_addDevice_success);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            backToFirstActivity(true);
                                        }
                                    }, 1500);
                                } else if (integer == -1) {
                                    showImageToast(R.mipmap.equipment_tip_1,
                                            SrcStringManager.SRC_addDevice_network_failure);
                                } else {
                                    handleError(baseInfo);
                                }
                                recordLogAndUpload(integer, baseInfo);
                            }
                        });
    }

    /**
     * Starts a fresh log record for each share attempt. For codes other than 1 and -1 with a
     * response present, the logged code is replaced by the server error. For example, integer 0
     * with error 3526 logs ConfigResult as [3526], while integer -1 keeps -1. A null response logs
     * the raw integer and no DeviceID.
     */
    protected void recordLogAndUpload(int integer, DeviceInfo baseInfo) {
        ApplicationHelper.getLogEventListener().resetLogData();

        HashMap<String, Object> map = new HashMap<>();
        if (baseInfo != null) {
            map.put("DeviceID", baseInfo.getEseeid());
            // 成功和连接中断是需要特殊处理的
            if (integer != 1 && integer != -1) {
                integer = baseInfo.getError();
            }
        }
        map.put("AddType", 5);
        JSONArray array = new JSONArray();
        array.put(integer);
        map.put("ConfigResult ", array);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    private void handleError(BaseInfo baseInfo) {
        // A null response leaves errorCode at 0, which falls to the default branch and, with no
        // description available, shows the generic add-failure message.
        int errorCode = 0;
        if (baseInfo != null) {
            errorCode = baseInfo.getError();
        }

        switch (errorCode) {
            case 3522:
            case 3523:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3524:
            case 3525:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3526: //分享不存在
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_device_share_noExist);
                break;
            case 3520:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3004:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_an_unknown_error);
                break;
            default:
                // Unlisted codes show the server's own error description when it is non-empty, and
                // otherwise the generic failure text.
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    showImageToast(R.mipmap.equipment_tip_1, baseInfo.getError_description());
                } else {
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }
    }


    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        // Dismissing the loading indicator interrupts any album scan still in progress and drops
        // the reference, so a later scan starts with a new scanner.
        if (mScanner != null) {
            mScanner.interrupt();
            mScanner = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the album pick is handled, and a cancelled pick, which is not RESULT_OK, does
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN_ALBUM) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                scanningImage(uri);
            }
        }
    }

    @OnClick(2131492921)
    public void onAlbumClicked() {
        if (!mIsFinish) {
            // Without storage permission the picker is not opened; the request's answer arrives in
            // onRequestPermissionsResult, which opens the picker after a grant.
            if (PermissionUtil.isHasSDCardWritePermission(this)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
            } else {
                PermissionUtil.requestSDCardWrite(this);
            }
        }
    }


    /**
     * Decodes twice: first only the bounds, then the pixels at a power-of-two sample size. A side
     * over 2800 uses 4, for example 3000x2000 to 750x500; a side over 1300 uses 2, for example
     * 1500x1000 to 750x500; anything up to 1300x1300 stays at full size. An unreadable file yields
     * null.
     */
    private Bitmap decodeFileToBitmap(String imagePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, opt);
        int sampleSize = 1;
        if (opt.outWidth > 2800 || opt.outHeight > 2800) {
            sampleSize = 4;
        } else if (opt.outWidth > 1300 || opt.outHeight > 1300) {
            sampleSize = 2;
        }
        opt.inSampleSize = sampleSize;
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, opt);
    }


    public void scanningImage(Uri uri) {

        // Above API 28 the image is read through the content resolver on LoadDataSourcet, and the
        // bitmap reaches scanPictureAddDevice through mHandler. Older versions resolve a file path
        // and decode it synchronously on the calling thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            new LoadDataSourcet().execute(uri);

        } else {

            String imagePath;
            // From API 19 the picker can return document URIs, which need the provider-specific
            // lookup in getImagePathOnKitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                imagePath = getImagePathOnKitKat(uri);
            } else {
                imagePath = getImagePath(uri, null);
            }
            Log.i("scanningImage", "imagePath-->" + imagePath);
            // A URI that resolves to no path ends the scan silently, with no toast and no loading
            // indicator.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            Bitmap bitmap = decodeFileToBitmap(imagePath);

            scanPictureAddDevice(bitmap);
        }
    }

    /**
     * A null bitmap, such as a failed decode in LoadDataSourcet, is ignored. Otherwise the loading
     * indicator is shown and a new scanner is started for the image. Its result is handled with
     * silence false, so a share code found in an album image does not restart the camera preview.
     */
    private void scanPictureAddDevice(Bitmap bitmap) {
        Log.i("scanningImage", "bitmap-->" + bitmap);

        if (bitmap == null) return;

        showLoading();
        mScanner = new StaticPictureScanner();
        mScanner.setBitmap(bitmap);
        mScanner.setCallbackListener(new StaticPictureScanner.OnResultCallbackListener() {
            @Override
            public void onResultCallback(final Result rawResult) {
                dismissLoading();
                // The scanner's callback thread is not assumed to be the UI thread, so result
                // handling, which starts activities and shows toasts, is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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


    /**
     * Media-store documents have IDs such as image:42; the part after the colon becomes the
     * selection _id=42 against external images. A numeric download document ID is appended to the
     * public downloads URI; any other form is queried through the document URI itself. Other
     * document authorities and other schemes return null, and file URIs return their path
     * directly.
     */
    @TargetApi(19)
    private String getImagePathOnKitKat(Uri uri) {
        String imagePath = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = getImagePath(uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();

        }
        return imagePath;
    }


    /**
     * Uses the same bounds pass and 1, 2 or 4 sampling as decodeFileToBitmap, but through a file
     * descriptor from the content resolver, so no file path is needed. A failure to open the URI
     * throws IOException, which LoadDataSourcet turns into a null bitmap.
     */
    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opt);
        int sampleSize = 1;
        if (opt.outWidth > 2800 || opt.outHeight > 2800) {
            sampleSize = 4;
        } else if (opt.outWidth > 1300 || opt.outHeight > 1300) {
            sampleSize = 2;
        }
        opt.inSampleSize = sampleSize;
        opt.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFileDescriptor(
                fileDescriptor, null, opt);
        parcelFileDescriptor.close();
        Log.i("scanningImage", "getBitmapFromUri" + image);
        return image;
    }


    /**
     * Returns the DATA column of the first row, or null when the query returns no cursor, no rows
     * or no such column; the cursor is closed whenever it exists.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Doubles the sample size while half of each side, divided by it, still reaches the target.
     * For example, 4000x3000 against 1000x1000 gives halves of 2000 and 1500: at 1 both pass and
     * it becomes 2, then 750 is below 1000, so 2 is returned. An image within the target on both
     * sides returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 在缩放后的宽和高仍不小于目标宽高时，将inSampleSize翻倍
            while (heightRatio / inSampleSize >= reqHeight
                    && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    protected void onCameraError() {
        showNoCameraDialog();
    }

    /**
     * Cancel closes the whole scan screen, since scanning cannot work without the camera, while
     * confirm opens the app's permission page. The title and buttons are set only when the dialog
     * is first created.
     */
    private void showNoCameraDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.setTitle(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.setContent(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            mCameraDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.gotoPermissionPage(CodeScanActivity.this);
                        }
                    });
        }
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Shown when the storage permission is denied. Confirm opens the permission page, and cancel
     * has no listener of its own, so the screen stays open.
     */
    private void showNoSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.setTitle(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.setContent(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent), null);
            mSDWriteDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.gotoPermissionPage(CodeScanActivity.this);
                        }
                    });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    /**
     * Decodes the picked image off the main thread; onPostExecute runs on the main thread and
     * forwards the bitmap, which may be null, to mHandler.
     */
    class LoadDataSourcet extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }


        @Override
        protected Bitmap doInBackground(Uri... params) {

            Uri uri = params[0];
            Bitmap bitmap = null;
            try {
                bitmap = getBitmapFromUri(uri);
                Log.i("scanningImage", "bitmap1" + bitmap);
            } catch (Exception e) {

            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Message message = new Message();
            message.what = BITMAP_MESSAGE;
            message.obj = bitmap;
            mHandler.sendMessage(message);
        }
    }

}
