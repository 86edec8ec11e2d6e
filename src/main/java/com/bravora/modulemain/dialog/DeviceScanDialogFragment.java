package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog of the devices found by a Wi-Fi scan (their hotspots): a title (e.g. "new device found")
 * over the list. A tap on a device goes to the listener given with setDeviceClickListener and
 * closes the dialog; the screen then leads to adding the device.
 */
public class DeviceScanDialogFragment extends DialogFragment {

    private DeviceScanRecyclerAdapter mAdapter;
    private DeviceScanRecyclerAdapter.OnDeviceItemChangedListener mDeviceClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private final List<ScanResult> mData = new ArrayList<>();
    private int mTitleId = SrcStringManager.SRC_device_new;
    private TextView mTitleTv;

    public void setDeviceClickListener(DeviceScanRecyclerAdapter.OnDeviceItemChangedListener listener) {
        mDeviceClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setTitle(int titleId) {
        mTitleId = titleId;
        if (mTitleTv != null) {
            mTitleTv.setText(titleId);
        }
    }

    /**
     * Replaces the scanned hotspots; the adapter keeps the ones that are devices.
     */
    public void setData(List<ScanResult> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        DeviceScanRecyclerAdapter adapter = getAdapter(null);
        if (adapter != null) {
            adapter.setData(new ArrayList<>(mData));
        }
    }

    /**
     * Whether no device is in the list, so there is nothing to show.
     */
    public boolean isEmpty() {
        DeviceScanRecyclerAdapter adapter = getAdapter(null);
        return adapter != null ? adapter.isEmpty() : mData.isEmpty();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * The adapter is made with the first context at hand (the app's, or the dialog's when shown),
     * so the list can be filled before the dialog is shown.
     */
    private DeviceScanRecyclerAdapter getAdapter(Context context) {
        if (mAdapter == null) {
            if (context == null && ApplicationHelper.getInstance() != null) {
                context = ApplicationHelper.getInstance().getContext();
            }
            if (context == null) {
                return null;
            }
            mAdapter = new DeviceScanRecyclerAdapter(context);
            mAdapter.setData(new ArrayList<>(mData));
        }
        mAdapter.setOnDeviceItemChangedListener(new DeviceScanRecyclerAdapter.OnDeviceItemChangedListener() {
            @Override
            public void onDeviceItemClicked(View view, String eseeId, Object param, boolean isEnable) {
                if (isShowing()) {
                    dismiss();
                }
                if (mDeviceClickListener != null) {
                    mDeviceClickListener.onDeviceItemClicked(view, eseeId, param, isEnable);
                }
            }

            @Override
            public void onAdapterNotify() {
                if (mDeviceClickListener != null) {
                    mDeviceClickListener.onAdapterNotify();
                }
            }
        });
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, padding, 0, padding);

        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextSize(17);
        mTitleTv.setTextColor(Color.BLACK);
        mTitleTv.setPadding(padding, 0, padding, padding);
        mTitleTv.setText(mTitleId);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(getAdapter(context));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleTv = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
