/*
 * Lists cloud service subscriptions, showing each row's name, status, bound device name and
 * channel. The status compares the start and end times, given in seconds, with the current clock.
 * Tapping a row reports that row's order id, not its position, to the ItemClickListener. The click
 * handler is set up in the holder constructor and reads the adapter's list at click time, so it
 * follows later setData calls.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class CloudServiceAdapterV2 extends RecyclerView.Adapter {

    private Context mContext;
    private List<CloudServiceInfo> mList;

    public CloudServiceAdapterV2(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceItemHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.person_item_cloud_service_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceItemHolder hd = (ServiceItemHolder) holder;
        CloudServiceInfo info = mList.get(position);
        // Null and empty names both show as blank.
        if (info.getCloud_name() == null || info.getCloud_name().isEmpty()) {
            hd.mServiceNameTv.setText("");
        } else {
            hd.mServiceNameTv.setText(info.getCloud_name());
        }
        long nowTime = System.currentTimeMillis();
        // Seconds times 1000L are compared with the millisecond clock. The row is in use when
        // start ≤ now ≤ end and not used while the start is still ahead; it is blank otherwise,
        // for example after the end time.
        if (info.getCloud_starttime() * 1000L <= nowTime && info.getCloud_endtime() * 1000L >= nowTime) {
            hd.mServiceStatusTv.setText(mContext.getResources()
                    .getString(SrcStringManager.SRC_cloud_in_use));
            hd.mServiceStatusTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c11));
        } else if (info.getCloud_starttime() * 1000L > nowTime) {
            hd.mServiceStatusTv.setText(mContext.getResources()
                    .getString(SrcStringManager.SRC_cloud_not_used));
            hd.mServiceStatusTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
        } else {
            hd.mServiceStatusTv.setText("");
        }
        hd.mServiceDeviceTv.setText(info.getBind_status().getDev_name());
        // The channel label and the one-based number are joined with no space between them;
        // channel 0 shows the label followed directly by 1.
        hd.mServiceChannelTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel)
                + (info.getBind_status().getChannel() + 1));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<CloudServiceInfo> getData() {
        return mList;
    }

    /**
     * Null or empty input empties the list, and every row is refreshed.
     */
    public void setData(List<CloudServiceInfo> data) {
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class ServiceItemHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.service_item_ll)
        LinearLayout mItemViewLl;

        @BindView(R2.id.service_name_tv)
        TextView mServiceNameTv;

        @BindView(R2.id.service_status_tv)
        TextView mServiceStatusTv;

        @BindView(R2.id.service_device_tv)
        TextView mServiceDeviceTv;

        @BindView(R2.id.service_channel_tv)
        TextView mServiceChannelTv;

        public ServiceItemHolder(View itemView) {
            super(itemView);
            // bind has to run before the listener is set, because it is what fills mItemViewLl.
            ButterKnife.bind(this, itemView);
            mItemViewLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the order id matches the row's current position after
                    // inserts or removals. A negative position means the holder has no adapter
                    // position, and the click is dropped.
                    int pos = getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }
                    if (mItemClickListener != null) {
                        // The listener field is read at click time, so a listener set after the
                        // holder was created still receives clicks.
                        mItemClickListener.onItemClick(mList.get(pos).getOrder_id());
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(int order_id);
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
