/*
 * A grid dialog of device actions built from a DeviceWrapper, where each item carries one of the
 * integer codes below. onCreate adds items in a fixed order: pin or unpin, capture, edit and cloud
 * for devices not from a share, delete, and alarm push when its conditions hold. It then attaches
 * the adapter and registers this dialog as the adapter's click listener. Clicks come back through
 * onForStyleItemClick, which forwards the name, selection state and code to the outer listener.
 * The alarm switch can be refreshed later through updateItem once the mapping status arrives.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.ForStyleMoreDialogAdapter;
import com.bravora.modulesrc.SrcStringManager;

public class ForStyleDialog extends Dialog implements ForStyleMoreDialogAdapter.ForStyleMoreItemOnClickListener{

    private Context mContext;

    /**
     * Item codes handed to the adapter and returned in clicks; onForStyleItemClick compares
     * against them.
     */
    public static final int GOTOTOP = 0x10;
    public static final int CAPTURE = 0x20;
    public static final int EDIT    = 0x40;
    public static final int YUNCUN  = 0x80;
    public static final int ALARM   = 0xF0;
    public static final int DELECT  = 0x16;

    private JARecyclerView recyclerView;
    private DeviceWrapper wrapper;

    private ForStyleMoreDialogAdapter adapter;

    public interface ForStyleDialogListener {
        void onForStyleItemClick(String name, boolean isSelect, int code);
    }

    private ForStyleDialogListener listener;

    public void setListener(ForStyleDialogListener listener) {
        this.listener = listener;
    }

    public ForStyleDialog(@NonNull @androidx.annotation.NonNull Context context, DeviceWrapper wrapper) {
        super(context);
        this.mContext = context;
        this.wrapper = wrapper;
    }

    public ForStyleDialog(@NonNull @androidx.annotation.NonNull Context context, DeviceWrapper wrapper,int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.wrapper = wrapper;
    }

    /**
     * Sets neither mContext nor wrapper, though onCreate and the mapping callback both read them.
     */
    protected ForStyleDialog(@NonNull @androidx.annotation.NonNull Context context, boolean cancelable, @Nullable @androidx.annotation.Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forstyle_dialog);
        recyclerView = (JARecyclerView) findViewById(R.id.more_Rv);
        // Lays the items out three per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(manager);
        adapter = new ForStyleMoreDialogAdapter(getContext());
        /**
         * gotoTop
         */
        if (wrapper.getSettingTopPriority() == -1) {
            adapter.AddItem(GOTOTOP, R.mipmap.iten_top_icon,getString(SrcStringManager.SRC_devicelist_topping_device));
        }else {
            adapter.AddItem(GOTOTOP,R.mipmap.unpin_bottom_icon,getString(SrcStringManager.SRC_devicelist_unpin));
        }
        /**
         * capture
         */
        adapter.AddItem(CAPTURE,R.mipmap.devicelist_screenshot_icon,getString(SrcStringManager.SRC_photos)+"/"+ getString(SrcStringManager.SRC_record));
        /**
         * EDIT
         */
        if (!wrapper.isFromShare()) {
            adapter.AddItem(EDIT,R.mipmap.item_edit_icon,getString(SrcStringManager.SRC_edit));

            /**
             * yuncun
             */
            // 是否支持云存储
            if (wrapper.getCloud().isSupport()) {
                // Any result of 0 or more counts as bought, and the same call is reused below as
                // the index into the camera list.
                boolean isBought = wrapper.getCloud().findFirstBoughtChannel() >= 0;
                int bgResId = R.drawable.forstyle_yuncun_bg_org;
                String yunCunText ;
                if (isBought) {
                    yunCunText = getString(SrcStringManager.SRC_tfCard_normal);
                    bgResId = R.drawable.forstyle_yuncun_bg;
                    // The end time is multiplied by 1000 and compared with currentTimeMillis, so
                    // it is treated as seconds. Example: an end time 3 days ahead gives about
                    // 259,200,000 ms, which is under the 604,800,000 ms limit, so the red
                    // background and the expiring text are chosen.
                    long deadline =  (wrapper.getInfo().getCameralist().get(wrapper.getCloud().findFirstBoughtChannel()).getEndtime()*1000L)- System.currentTimeMillis();
                    // 剩余不足 7 天（毫秒）时提示即将到期
                    if (deadline < 604800L * 1000L) {
                        yunCunText = getString(R.string.cloud_be_about_to_expire);
                        bgResId = R.drawable.forstyle_yuncun_bg_red;
                    }

                } else {
                    yunCunText = getString(SrcStringManager.SRC_CLOUD_NO_PURCHASE);
                    bgResId = R.drawable.forstyle_yuncun_bg_org;
                }
                // Only the cloud item carries a status text and background, chosen above as
                // bought, expiring or not purchased.
                adapter.AddItem(YUNCUN, R.mipmap.item_cloud_video_icon, getString(SrcStringManager.SRC_devicelist_cloud_video),yunCunText , R.color.common_utils_white, bgResId);
            }
        }
        adapter.AddItem(DELECT,R.mipmap.item_delete_icon,getString(SrcStringManager.SRC_delete));
        /**
         * Alarm
         */
        if (!OpenAPIManager.getInstance().isLocalMode() && wrapper.hasConnectedBefore() && !wrapper.isIPDDNSDev() && !wrapper.isTemporaryDev() && !wrapper.isFromShare()) {
            Boolean isMapped = wrapper.isMapped();
            if (isMapped == null) {
                // While the mapping state is unknown, the switch is shown as on and the actual
                // state is requested.
                isMapped = true;
                wrapper.checkMappingStatus(new CommandResultListener() {
                    @Override
                    public void onCommandResult(String s, int msgId, int requestId) {
                        // The result may arrive after the dialog has closed, in which case the
                        // update is skipped. The cast requires the dialog to have been built with
                        // an Activity context, and runOnUiThread moves the adapter update onto the
                        // UI thread.
                        if (isShowing()) {
                            Activity activity = (Activity)mContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateItem(ALARM,wrapper.isMapped());
                                }
                            });
                        }
                    }
                });
            }
            adapter.AddItem(ALARM,isMapped, getString(SrcStringManager.SRC_devicelist_alarm_push));
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    private String getString(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Valid only after onCreate, because the adapter is created there.
     */
    public void updateItem(int code,boolean isChecked) {
        adapter.updateItem(code,isChecked);
    }

    @Override
    public void onForStyleItemClick(String name,boolean isSelect, int code) {
        /**
         * 仅推送选项点击之后无需dismiss
         */
        if (code != ALARM) {
            dismiss();
        }
        if (listener != null) {
            // The listener is called after dismiss, so for items other than alarm it sees a dialog
            // that is already closing.
            listener.onForStyleItemClick(name,isSelect, code);
        }
    }
}
