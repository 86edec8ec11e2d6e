/*
 * QR-code scanning screen, built on CaptureActivity, that hands the decoded text back to the
 * screen that opened it. A code can come from the live camera through handleDecode, or from a
 * gallery image that is located by URI, decoded to a downsampled Bitmap and scanned by
 * StaticPictureScanner. It can also come from text typed in QrCodeInputActivity. Each success path
 * puts the text under the extra ExchangeResult, sets RESULT_OK and finishes. Picking from the
 * gallery needs SD write permission, requested on demand, and a refusal or a camera error leads to
 * a dialog that offers the system permission page; each dialog is created once and reshown
 * afterwards.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.zxing.android.CaptureActivity;
import com.bradelor.moduleperson.zxing.android.StaticPictureScanner;
import com.google.zxing.Result;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Registered with the router under its fully qualified class name, so other modules can open it by
 * that string.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity")
public class CloudExchangeActivity extends CaptureActivity {

    private AlertDialog mResultDialog;//扫描结果弹对话框
    private AlertDialog mCameraDialog;//无摄像头弹对话框
    private AlertDialog mInputDialog;//输入框弹对话框
    private StaticPictureScanner mScanner;//从图库获取数据时的解码

    /**
     * Request codes that let onActivityResult tell a gallery pick apart from the manual-input
     * screen.
     */
    protected static final int REQUEST_CODE_SCAN_ALBUM = 0x28f;
    protected static final int REQUEST_CODE_INPUT = 0x290;
    /**
     * Dialog for refused read/write access; built on first need by showNoSDWriteDialog.
     */
    private AlertDialog mSDWriteDialog;

    //多语言替换
    @BindView(R.layout.main_activity_scroll_picker_default_item_layout)
    TextView mCommonTitleTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_preset_usage)
    TextView mCommonTitleRightTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_overlay)
    FrameLayout mCommonTitleRightFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_network_map_layout)
    FrameLayout mRightImageViewFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_platform_in)
    ImageView mInputImage;
    @BindView(2131493775)
    TextView mPromptTv;
    @BindView(com.bradelor.moduleperson.R.layout.common_utils_dialog_fragment_list)
    TextView mAlbumTv;
    @BindView(com.bradelor.moduleperson.R.layout.common_include_network_error_layout)
    TextView mAddManullyTv;
    @BindView(R.layout.clean_process_dialog)
    ImageView mAddManullyIv;
    @BindView(com.bradelor.moduleperson.R.layout.common_utils_alert_message_layout)
    ImageView mAlbumIv;
    @BindView(R.layout.select_type_device_activity)
    ImageView mLightIv;


    private static final String TAG = "CloudExchangeActivity";
    public static final String KEY_FORM_ID = "key_from_id";
    public static final String KEY_CONTENT_DATA = "key_content_data";
    public static final String KEY_CODE_DATA = "key_code_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Sets text and icons only; no listeners are attached here, because clicks arrive through the
     * Butter Knife bindings.
     */
    private void initView() {
        bindBack();
        mCommonTitleTv.setText(getSourceString(SrcStringManager.SRC_cloud_scan_code));
        mPromptTv.setText(getSourceString(SrcStringManager.SRC_cloud_put_in_scan_box));
        mAlbumTv.setText(getSourceString(SrcStringManager.SRC_adddevice_flashlight));
        mAddManullyTv.setText(SrcStringManager.SRC_photo_album);
        mLightIv.setVisibility(View.GONE);
        mAlbumIv.setImageResource(com.bradelor.moduleperson.R.mipmap.icon_add_picture_02);
        mAddManullyIv.setImageResource(com.bradelor.moduleperson.R.mipmap.icon_add_light_02);
        mRightImageViewFl.setVisibility(View.GONE);
        mInputImage.setImageResource(com.bradelor.moduleperson.R.mipmap.person_icon_edit);
    }


    private void initData() {
    }

    /**
     * Closes the camera-error dialog when the screen leaves the foreground; the same instance is
     * shown again on the next call to showNoCameraDialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }

    }


    /**
     * 点击闪光灯
     *
     */
    @OnClick(2131493528)
    void onLightClicked() {
        toggleFlash();
    }

    /**
     * 从相册选取二维码图片
     *
     */
    @OnClick(2131492920)
    void onManullayClicked() {
        // With permission, opens any app that can supply an image, and the pick comes back to
        // onActivityResult under REQUEST_CODE_SCAN_ALBUM. Without permission, a request is made
        // instead, and onRequestPermissionsResult launches the same picker once access is granted.
        if (PermissionUtil.isHasSDCardWritePermission(this)) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(i, REQUEST_CODE_SCAN_ALBUM);
        } else {
            PermissionUtil.requestSDCardWrite(this);
        }
    }

    /**
     * Handles only the SD write request code and looks only at the first grant result. A grant
     * launches the same image picker as onManullayClicked, and a refusal shows the dialog that
     * points to the permission page. Other request codes and empty result arrays are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //授权成功
        if (requestCode == PermissionUtil.REQUEST_CODE_SDCARD_WRITE && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, REQUEST_CODE_SCAN_ALBUM);
            } else {
                showNoSDWriteDialog();
            }
        }
    }

    /**
     * Entry point for results decoded by the parent capture pipeline; after the parent's own
     * handling, the result goes on to handleDecodeResult.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor, boolean isFromScan) {
        super.handleDecode(rawResult, barcode, scaleFactor, isFromScan);//成功显示效果
        handleDecodeResult(rawResult, isFromScan);
    }

    /**
     * Shared end point for camera and gallery decoding. A non-null result goes back to the caller
     * as the ExchangeResult extra with RESULT_OK, and the screen finishes. A null result only
     * shows an invalid-code toast and leaves the screen open. isFromScan is not consulted here.
     */
    private void handleDecodeResult(Result rawResult, boolean isFromScan) {
        if (rawResult != null) {
            String result = rawResult.getText();
            Intent i = new Intent();
            i.putExtra("ExchangeResult", result);
            setResult(RESULT_OK, i);
            finish();

        } else {
            Toast.makeText(this, SrcStringManager.SRC_addDevice_error_qrcodeInvalid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the result dialog on first use only. Its text and the confirm listener, which
     * restarts preview and decoding when isFromScan is true, are set at that point; later calls
     * just show the existing dialog again.
     */
    private void showScanResult(final String result, final boolean isFromScan) {
        if (mResultDialog == null) {
            mResultDialog = new AlertDialog(this);
            mResultDialog.show();
            mResultDialog.titleTv.setVisibility(View.VISIBLE);
            mResultDialog.titleTv.setText(SrcStringManager.SRC_scan_results);
            mResultDialog.contentTv.setText(result);
            mResultDialog.cancelBtn.setVisibility(View.GONE);
            mResultDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mResultDialog.confirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
            mResultDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CloudExchangeActivity.this.mResultDialog.dismiss();
                    if (isFromScan) {
                        restartPreviewAndDecode();
                    }
                }
            });
        }

        if (!mResultDialog.isShowing()) {
            mResultDialog.show();
        }
    }

    /**
     * 切换闪光灯
     */
    @OnClick(2131492930)
    void onAlbumClicked() {
        toggleFlash();
    }

    /**
     * Opens the manual-entry screen; the InputData extra it returns is relayed to the caller in
     * onActivityResult.
     */
    @OnClick(2131493128)
    void onClickEdit() {
        Intent intent = new Intent(CloudExchangeActivity.this, QrCodeInputActivity.class);
        CloudExchangeActivity.this.startActivityForResult(intent, REQUEST_CODE_INPUT);
    }

    /**
     * Results with any other request code, or without RESULT_OK (for example a cancelled picker),
     * are ignored, and the scanner stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN_ALBUM && resultCode == RESULT_OK) {
            // 返回的二维码信息
            Uri uri = data.getData();
            // Decoding continues asynchronously in scanningImage, whose callback finishes the
            // screen on success.
            scanningImage(uri);
        } else if (requestCode == REQUEST_CODE_INPUT && resultCode == RESULT_OK) {
            // The typed text is forwarded unchanged under the same ExchangeResult key the scan
            // paths use, so the caller reads one key whatever the source.
            String result = data.getStringExtra("InputData");
            Intent i = new Intent();
            i.putExtra("ExchangeResult", result);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * 扫描指定的二维码图片
     *
     * @param uri
     */
    void scanningImage(Uri uri) {
        // Resolves the URI to a file path; from KitKat on, document-provider URIs are handled as
        // well, since the picker may return one there.
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getImagePathOnKitKat(uri);
        } else {
            path = getImagePath(uri, null);
        }

        // An unresolvable path or an undecodable file ends the attempt silently, before any
        // loading indicator is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Bitmap bitmap = decodeFileToBitmap(path);
        if (bitmap == null) {
            return;
        }
        // Each call replaces mScanner with a fresh scanner for the new bitmap.
        showLoading();
        mScanner = new StaticPictureScanner();
        mScanner.setBitmap(bitmap);
        mScanner.setCallbackListener(new StaticPictureScanner.OnResultCallbackListener() {
            @Override
            public void onResultCallback(final Result result) {
                // The loading indicator is dismissed from the callback itself. Result handling is
                // posted with runOnUiThread, so the toast or finish happens on the main thread
                // whichever thread the scanner calls back on.
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isFromScan false marks the result as coming from a still image rather
                        // than the live preview.
                        handleDecodeResult(result, false);
                    }
                });
            }

            @Override
            public void onPreviewCallback(Bitmap bitmap, Bitmap barcode) {

            }
        });
        mScanner.start();
    }

    /**
     * Returns null when the URI is a document from a provider other than media or downloads, or
     * has a scheme other than content or file.
     */
    @TargetApi(19)
    private String getImagePathOnKitKat(Uri uri) {
        String imagePath = null;
        //4.4 以后 意图不再返回 图片的Uri 而是返回 对应的 documentId
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, e.g. image:42; the number after
                // the colon becomes the selection _id=42 on the external images table.
                String id = docId.split(":")[1];
                String where = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are taken as a numeric row id under the public downloads
                // URI; any other form is queried through the document URI itself.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads")
                            , Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = getImagePath(uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried directly for its data column.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Reads the MediaStore data column of the first matching row. Returns null if the query yields
     * no cursor, no rows or no such column, and selection may be null to match the URI alone. The
     * cursor is closed after reading.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index != -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 大图片的时候容易内存不足，进行适当的缩放
     *
     * @param path
     * @return
     */
    private Bitmap decodeFileToBitmap(String path) {
        // The first pass with inJustDecodeBounds fills only outWidth and outHeight, so the size
        // check costs no pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Either side over a limit picks the factor. For example, 3000x2000 gets 4 and decodes to
        // about 750x500, 2000x1000 gets 2 and gives 1000x500, and 1200x900 stays at full size.
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        // Switched back so that the second decodeFile returns real pixels; it yields null if the
        // file cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * CaptureActivity hook for camera failure; the dialog it opens lets the user leave or go to
     * the permission page.
     */
    @Override
    protected void onCameraError() {
        showNoCameraDialog();

    }

    /**
     * Built once: cancel finishes the activity, and confirm opens the system permission page
     * without dismissing the dialog. Later calls reshow it only if it is hidden.
     */
    private void showNoCameraDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.titleTv.setVisibility(View.VISIBLE);
            mCameraDialog.titleTv.setText(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.contentTv.setText(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.cancelBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.common_utils_black_20_transparent));
            mCameraDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mCameraDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mCameraDialog.confirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
            mCameraDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(CloudExchangeActivity.this);
                }
            });
        }

        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Same lazy pattern as showNoCameraDialog, for refused read/write access; confirm opens the
     * permission page.
     */
    private void showNoSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(SrcStringManager.SRC_access_readAndWrite);
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.common_utils_black_20_transparent));
            mSDWriteDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
            mSDWriteDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(CloudExchangeActivity.this);
                }
            });
        }

        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }
}
