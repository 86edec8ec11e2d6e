/*
 * Lists cloud service subscriptions, one row per CloudServiceInfo. Each row shows the service
 * name, the device id with its channel, and a status computed from the service's start and end
 * times against the current clock. setData replaces the whole list and refreshes every row. Each
 * row has a record entrance and a message entrance; tapping either calls the
 * OnClickEntranceListener with the row position and the matching type code.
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
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class CloudServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CloudServiceInfo> mList;
    /**
     * Type codes passed to OnClickEntranceListener to tell which of the two entrances was tapped.
     */
    public static final int TYPE_ENTRANCE_MSG = 0;
    public static final int TYPE_ENTRANCE_RECORD = 1;

    public CloudServiceAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, and viewType is ignored.
        return new ServiceListHolder(LayoutInflater.from(context).inflate(R.layout.person_item_cloud_service, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceListHolder sh = (ServiceListHolder) holder;
        CloudServiceInfo info = mList.get(position);
        if (info.getCloud_name() == null) {
            sh.mNameTv.setText("");
        } else {
            sh.mNameTv.setText(info.getCloud_name());
        }
        // The channel is shown one-based, so a stored channel 0 displays as 1. getBind_status must
        // not be null here.
        sh.mIdTv.setText(context.getResources().getString(SrcStringManager.SRC_text_ID) + ": "
                + info.getBind_status().getEseeid() + "  " + context.getResources().getString(SrcStringManager.SRC_channel) + " " + (info.getBind_status().getChannel() + 1));
        long nowTime = System.currentTimeMillis();
        // Start and end are in seconds and are multiplied by 1000L to compare them with the
        // millisecond clock in long arithmetic. Example: start 100, end 200 and now 150,000 ms
        // show the row as in use.
        if (info.getCloud_starttime() * 1000L <= nowTime && info.getCloud_endtime() * 1000L >= nowTime) {
            sh.mStatusTv.setText(context.getResources().getString(SrcStringManager.SRC_cloud_in_use));
            sh.mStatusTv.setTextColor(context.getResources().getColor(R.color.src_text_c11));
        } else if (info.getCloud_starttime() * 1000L > nowTime) {
            sh.mStatusTv.setText(context.getResources().getString(SrcStringManager.SRC_cloud_not_used));
            sh.mStatusTv.setTextColor(context.getResources().getColor(R.color.src_text_c2));
        } else {
            sh.mStatusTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the adapter's own list; changes made to it show only after a notify call.
     */
    public List<CloudServiceInfo> getData() {
        return mList;
    }

    /**
     * Null or empty input leaves an empty list; otherwise the elements are copied into the
     * adapter's list.
     */
    public void setData(List<CloudServiceInfo> data) {
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class ServiceListHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_cloud_iv)
        ImageView mCloudIv;

        @BindView(R2.id.item_device_id_tv)
        TextView mIdTv;

        @BindView(R2.id.item_cloud_name_tv)
        TextView mNameTv;

        @BindView(R2.id.item_cloud_status_tv)
        TextView mStatusTv;

        public ServiceListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.record_entrance_fl)
        void onClickRecord(View view) {
            // getAdapterPosition is passed unchecked, so the listener may receive
            // RecyclerView.NO_POSITION (-1) for a row that is being removed.
            if (mOnClickEntranceListener != null) {
                mOnClickEntranceListener.onClickEntrance(view, getAdapterPosition(), TYPE_ENTRANCE_RECORD);
            }
        }

        @OnClick(R2.id.msg_entrance_ll)
        void onClickMsg(View view) {
            if (mOnClickEntranceListener != null) {
                mOnClickEntranceListener.onClickEntrance(view, getAdapterPosition(), TYPE_ENTRANCE_MSG);
            }
        }
    }

    public interface OnClickEntranceListener {
        void onClickEntrance(View v, int pos, int type);
    }

    private OnClickEntranceListener mOnClickEntranceListener;

    public void setOnClickEntranceListener(OnClickEntranceListener onClickEntranceListener) {
        mOnClickEntranceListener = onClickEntranceListener;
    }

}
