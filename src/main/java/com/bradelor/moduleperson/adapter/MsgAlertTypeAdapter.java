/*
 * Lists alert-type filters in a RecyclerView. Clicking a row reports that row's code together with
 * its displayed name. The constructor reads the baby-bed display flag first, and that flag picks
 * both the code array and whether extra types are appended. The display list is built once by
 * initData, and no method changes it afterward. Row i's text comes from mTypeStringList.get(i) and
 * its code from mTypeENList[i], so the two must stay aligned by index.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class MsgAlertTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mTypeStringList;
    /**
     * The order here sets each row's position, and it must match the order of entries in the
     * chosen code array. Index 0 is the all-types row.
     */
    private int[] mTypeList = new int[]{
            SrcStringManager.SRC_AlarmMessage_all_type,
            SrcStringManager.SRC_alarmMessage_msgType_md,
            SrcStringManager.SRC_devicesetting_Humanoid_detection1,
            SrcStringManager.SRC_devicesetting_face_detection,
            SrcStringManager.SRC_aperson_alarm_Doorbell_push,
            SrcStringManager.SRC_cloud_is_about_expire,
            SrcStringManager.SRC_devicesetting_flow_alarm_push,
            SrcStringManager.SRC_person_alarm_Low_battery_alarm,
            SrcStringManager.SRC_play_video_loss,
            SrcStringManager.SRC_devSetting_hardDisk_cannotFind,
            SrcStringManager.SRC_devSetting_hardDisk_error,
            SrcStringManager.SRC_devSetting_hardDisk_insufficient,
            SrcStringManager.SRC_person_alarm_tf_abnormal,
            SrcStringManager.SRC_person_alarm_not_exist
    };

    /**
     * ENCODE is the code array used without baby-bed support, and ENCODE2 is used with it. Each
     * array needs at least as many entries as mTypeStringList has rows, or a click on a late row
     * indexes past the end.
     */
    private static final int ENCODE=R.array.alert_type_en_code_list1;
    private static final int ENCODE2=R.array.alert_type_en_code_list3;

    private String[] mTypeENList;

    private boolean supportBabyBedDisplay;

    /**
     * The flag keeps its default false when getJaGeneral returns null, so the plain list and
     * ENCODE are used. The flag must be set before initData runs, because initData reads it.
     */
    public MsgAlertTypeAdapter(Context context) {
        mContext = context;
        mTypeStringList = new ArrayList<>();

        JAGeneral jaGeneral = JAODMManager.mJAODMManager.getJaGeneral();
        if (jaGeneral != null) {
            supportBabyBedDisplay = jaGeneral.isSupportBabyBedDisplay();
        }

        if (supportBabyBedDisplay) {
            mTypeENList = mContext.getResources().getStringArray(ENCODE2);

        } else {
            mTypeENList = mContext.getResources().getStringArray(ENCODE);

        }
        initData();
    }

    /**
     * The 14 base strings are added in mTypeList order. With baby-bed support, 5 more are appended
     * at positions 14 to 18, for 19 rows in total.
     */
    private void initData() {
        mTypeStringList = new ArrayList<>();
        for (int i = 0; i < mTypeList.length; i++) {
            mTypeStringList.add(mContext.getResources().getString(mTypeList[i]));
        }
        if (supportBabyBedDisplay) {
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_bracelet_fall));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_fever_warning));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_bracelet_power_low));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_ox_blood));
            mTypeStringList.add(mContext.getResources().getString(SrcStringManager.SRC_alarm_baby_heart));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.person_item_alert_type_select, viewGroup, false);
        return new MsgAlertTypeItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final String alertType = mTypeStringList.get(i);
        MsgAlertTypeItemHolder itemHolder = (MsgAlertTypeItemHolder) viewHolder;
        itemHolder.mTypeTv.setText(alertType);

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, clicks are silently ignored.
                if (mListener != null) {
                    mListener.onAlertTypeItemClick(mTypeENList[i], alertType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeStringList.size();
    }

    class MsgAlertTypeItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.person_alarm_type_tv)
        TextView mTypeTv;
        @BindView(R2.id.person_alarm_check_iv)
        ImageView mCheckIv;

        public MsgAlertTypeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnMsgAlertTypeItemClickListener mListener = null;

    public void setMsgAlertTypeItemClickListener(OnMsgAlertTypeItemClickListener listener){
        mListener = listener;
    }

    /**
     * The type argument is the entry from the code array, and name is the localized text shown in
     * the row.
     */
    public interface OnMsgAlertTypeItemClickListener{
        void onAlertTypeItemClick(String type, String name);
    }
}
