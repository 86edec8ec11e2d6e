package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Asks before switching a device's PIR (body heat) detection on or off and, on confirm, writes
 * the switch to the device. Without a device set it only explains what PIR detection is.
 */
public class PirDialog extends CommonTipDialog {

    private DeviceWrapper mWrapper;
    private int mPosition;
    private boolean mOpen;
    private OnPirDialogClickListener mListener;

    public PirDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText(SrcStringManager.SRC_devicelist_pir);
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View v) {
            }

            @Override
            public void confirm(View v) {
                applyPir();
            }

            @Override
            public void dismiss(boolean clickBtn) {
            }
        });
        updateContent();
    }

    public void setOnPirDialogClickListener(OnPirDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * @param wrapper  the device to switch
     * @param position the channel of the switch (0 on a single camera's card)
     * @param open     true to switch PIR detection on
     */
    public void setData(DeviceWrapper wrapper, int position, boolean open) {
        mWrapper = wrapper;
        mPosition = position;
        mOpen = open;
        updateContent();
    }

    public int getPosition() {
        return mPosition;
    }

    private void updateContent() {
        if (mContentTv == null) {
            return;
        }
        if (mWrapper == null) {
            mContentTv.setText(R.string.main_pir_explain);
        } else {
            mContentTv.setText(mOpen ? R.string.main_pir_open_confirm : R.string.main_pir_close_confirm);
        }
    }

    private void applyPir() {
        final DeviceWrapper wrapper = mWrapper;
        if (wrapper == null) {
            return;
        }
        final boolean open = mOpen;
        final int position = mPosition;
        final Context context = getContext();
        wrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableChannelSetting(position)
                .enablePIR(open)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                        if (sessionType == 0) {
                            // the state the card reads: a single camera's motion detection, a gateway's channel PIR
                            if (wrapper.getChannelCount() == 1) {
                                monitorDevice.getOptions().updateMotionEnabled(open);
                            } else {
                                monitorDevice.getOptions().updatePIREnabled(open, position);
                            }
                            if (mListener != null) {
                                // status: 2 on, 1 off, as the device reports PIR per channel
                                mListener.onSuccess(wrapper, ret, open ? 2 : 1);
                            }
                        } else {
                            Toast.makeText(context, SrcStringManager.SRC_addDevice_settingFail_timeOut,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .commit();
    }

    /**
     * Told when the device accepted the new PIR state.
     */
    public interface OnPirDialogClickListener {

        void onSuccess(DeviceWrapper wrapper, int code, int status);
    }
}
