/*
 * Builds the device's menu entries when the dialog is created and hands them, with the device, to
 * MoreFunctionAadpter. They are laid out as a single-column list with a thin border around each
 * item. A tap on an entry closes the dialog, then forwards the device and the entry's id to the
 * listener, which is read at that moment and may be null. Cancel only closes the dialog. The
 * window sits at the bottom, spans the screen width and slides in.
 */
package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravora.commonutils.data.MoreFunctionInfo;
import com.bravora.commonutils.decoration.MyItemDecorationV2;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.MoreFunctionAadpter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of a device in the device list, at the bottom of the screen: message,
 * playback, cloud video, settings, share, edit and delete (ids 1 to 7). The adapter greys out what
 * the device's state and share permissions do not allow; a click closes the menu and reports the
 * device and the id.
 */
public class MoreFunctionDialog extends Dialog {

    private final Context mContext;
    /**
     * The device this menu belongs to. It decides whether the cloud video entry appears and is
     * passed to the adapter, so it must not be null by the time onCreate runs.
     */
    private final DeviceInfo mInfo;
    private OnMoreFunctionClick mOnMoreFunctionClick;

    public MoreFunctionDialog(@NonNull Context context, DeviceInfo info) {
        super(context);
        mContext = context;
        mInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_morefunction_layout_v2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_function);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);

        // Entries carry fixed ids rather than list positions, so id 4 means settings whether or
        // not entry 3 is present.
        List<MoreFunctionInfo> dataList = new ArrayList<>();
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_massage, R.mipmap.message_icon, 1));
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_devicelis_playback, R.mipmap.playback_chang_icon, 2));
        // Cloud video appears only when the device has cloud recording enabled; otherwise the list
        // has six entries.
        if (mInfo.isEnableCloudRecord()) {
            dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_devicelist_cloud_video, R.mipmap.cloud_video_icon, 3));
        }
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_setting, R.mipmap.set_icon, 4));
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_share, R.mipmap.share_icon, 5));
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_edit, R.mipmap.edit_icon, 6));
        dataList.add(new MoreFunctionInfo(SrcStringManager.SRC_delete, R.mipmap.delete_icon, 7));

        MoreFunctionAadpter adapter = new MoreFunctionAadpter(mContext, dataList, mInfo);
        adapter.setmOnMoreFunctionItemClickListener(new MoreFunctionAadpter.OnMoreFunctionItemClickListener() {
            @Override
            public void onMoreFunctionItem(DeviceInfo deviceInfo, int menuId) {
                // The menu closes before forwarding, so anything the listener opens appears with
                // this menu already gone.
                dismiss();
                if (mOnMoreFunctionClick != null) {
                    mOnMoreFunctionClick.onMoreFunctionClick(deviceInfo, menuId);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new MyItemDecorationV2(mContext) {
            @Override
            public void getBroaderWith(Rect rect, int borderWith) {
                // Half a dp in pixels, cut to an int by the cast. The same value is used on all
                // four sides of each item.
                int defaultBorder = (int) DisplayUtil.dip2px(mContext, 0.5f);
                rect.set(defaultBorder, defaultBorder, defaultBorder, defaultBorder);
            }
        });
        recyclerView.setAdapter(adapter);

        cancelBtn.setText(SrcStringManager.SRC_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getWindow().setGravity(Gravity.BOTTOM);
        // A no-argument ColorDrawable is transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // MATCH_PARENT on the window's attributes stretches the sheet across the full screen
        // width.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The input method animation makes the menu slide up from the bottom edge like a keyboard.
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    public void setOnMoreFunctionClickListener(OnMoreFunctionClick onMoreFunctionClick) {
        mOnMoreFunctionClick = onMoreFunctionClick;
    }

    public interface OnMoreFunctionClick {

        void onMoreFunctionClick(DeviceInfo info, int itemId);
    }
}
