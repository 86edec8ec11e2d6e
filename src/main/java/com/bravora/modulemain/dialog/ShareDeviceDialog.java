/*
 * Renders a device-sharing QR code with its device label and expiry, and passes the picture to
 * another app. update, updateDeviceID and updateDeviceName only store values and call refresh, so
 * they may be called before or after the dialog is created. Until onCreate binds the views,
 * refresh does nothing, and onCreate's own refresh then shows whatever was stored. The QR bitmap
 * is cached and rebuilt only after update drops it. The share button saves that bitmap to the
 * shared image store, opens a chooser with it and closes the dialog.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.utils.EncodingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the QR code that shares a device, the device it is for and how long the code is valid.
 * The share button hands the code picture to another app (chat, mail...).
 */
public class ShareDeviceDialog extends CommonDialog {

    @BindView(R2.id.dialog_device_id_tv)
    TextView dialogDeviceIDTv;
    @BindView(R2.id.dialog_time_tv)
    TextView dialogTimeTv;
    @BindView(R2.id.dialog_qr_iv)
    ImageView dialogQRIv;
    @BindView(R2.id.dialog_share_btn)
    Button dialogShareBtn;

    private String mShareUrl;
    private boolean mForever;
    private long mValidTime;
    private String mDeviceID;
    private String mDeviceName;
    private Bitmap mQRBitmap;
    private ClickListener mClickListener;

    public ShareDeviceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_device_dialog_layout);
        ButterKnife.bind(this);
        refresh();
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /**
     * @param url       the share address the QR code holds
     * @param forever   true when the code never expires
     * @param validTime how long the code stays valid from now, in seconds (the share screen's validity)
     */
    public void update(String url, boolean forever, long validTime) {
        mShareUrl = url;
        mForever = forever;
        // Converts the duration in seconds to an absolute expiry in milliseconds, e.g. 3600
        // becomes now + 3,600,000 ms. Zero or negative gives 0, and refresh then shows no expiry
        // time unless forever is set.
        mValidTime = validTime > 0 ? System.currentTimeMillis() + validTime * 1000L : 0;
        // The old bitmap belongs to the previous address, so it is released and cleared here so
        // that refresh encodes the new one.
        if (mQRBitmap != null) {
            mQRBitmap.recycle();
            mQRBitmap = null;
        }
        refresh();
    }

    public void updateDeviceID(String deviceID) {
        mDeviceID = deviceID;
        refresh();
    }

    public void updateDeviceName(String deviceName) {
        mDeviceName = deviceName;
        refresh();
    }

    private void refresh() {
        // The bound views are null until ButterKnife.bind runs in onCreate, so earlier calls only
        // keep their values for onCreate's refresh.
        if (dialogDeviceIDTv == null) {
            return;
        }
        // The name and ID are joined with a space, e.g. name "Cam" and ID "A1" give "Cam ID: A1".
        // Only the ID gives "ID: A1", and neither gives an empty label.
        StringBuilder device = new StringBuilder();
        if (!TextUtils.isEmpty(mDeviceName)) {
            device.append(mDeviceName);
        }
        if (!TextUtils.isEmpty(mDeviceID)) {
            if (device.length() > 0) {
                device.append(" ");
            }
            device.append("ID: ").append(mDeviceID);
        }
        dialogDeviceIDTv.setText(device);
        // A code that never expires ignores any stored expiry time.
        if (mForever) {
            dialogTimeTv.setText(SrcStringManager.SRC_devicelist_share_equipment_Always_effective);
        } else if (mValidTime > 0) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(mValidTime));
            dialogTimeTv.setText(getContext().getString(SrcStringManager.SRC_devicelist_share_equipment_valid_time) + " " + time);
        } else {
            dialogTimeTv.setText("");
        }
        if (mQRBitmap == null && !TextUtils.isEmpty(mShareUrl)) {
            // The square QR side is three fifths of the screen width, e.g. 1080 px gives 648 px.
            // It is encoded only once per address.
            int size = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 5;
            mQRBitmap = EncodingUtil.createQRCodeImage(mShareUrl, size, size);
        }
        // With no address the bitmap is null, which clears the image.
        dialogQRIv.setImageBitmap(mQRBitmap);
    }

    @OnClick(R2.id.dialog_share_btn)
    void onClickShare(View view) {
        // The listener is told even when there is no picture to share.
        if (mClickListener != null) {
            mClickListener.shareClicked();
        }
        if (mQRBitmap == null) {
            return;
        }
        // insertImage writes the picture into the media store and returns its content URI as a
        // string, or null on failure. That URI is what the receiving app reads.
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), mQRBitmap,
                "share_" + (mDeviceID == null ? "" : mDeviceID), mDeviceName);
        if (path == null) {
            Toast.makeText(getContext(), R.string.main_share_qr_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        // NEW_TASK lets the activity start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(Intent.createChooser(intent,
                getContext().getString(SrcStringManager.SRC_devicelist_share_equipment_QR_code))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dismiss();
    }

    /**
     * Told when the share button is pressed, before another app is opened.
     */
    public interface ClickListener {

        void shareClicked();
    }
}
