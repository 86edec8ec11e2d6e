/*
 * Lists devices found by smart link, one row each, showing getEseeid and a check mark when the
 * device is marked. The adapter works on the list reference passed to its constructor. A tap that
 * flips a row's check flag in onClick therefore changes the caller's list entries directly, and
 * the selection can be read from that list.
 */
package com.dalvafen.device.adapter;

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

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.pojo.SmartLinkDeviceInfo;

import java.util.List;

public class SmartLinkDeviceRecyclerAdapter extends RecyclerView.Adapter {
    private List<SmartLinkDeviceInfo> mData;
    private Context mContext;

    public SmartLinkDeviceRecyclerAdapter(Context context, List<SmartLinkDeviceInfo> data) {
        // The list is stored as given, not copied; getItemCount and every bind read it directly,
        // so it has to be non-null.
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.device_item_smart_link_device_layout, parent, false);
        return new SmartLinkDeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmartLinkDeviceInfo deviceInfo = mData.get(position);
        handleView(deviceInfo, (SmartLinkDeviceViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void handleView(SmartLinkDeviceInfo deviceInfo, SmartLinkDeviceViewHolder holder) {
        // GONE rather than INVISIBLE, so an unmarked row's check mark takes no space.
        holder.checkStatusIv.setVisibility(deviceInfo.isCheck() ? View.VISIBLE : View.GONE);
        holder.contentTv.setText(deviceInfo.getEseeid());
    }

    /**
     * An inner, non-static class, so onClick can reach the enclosing adapter's mData and
     * notifyItemChanged.
     */
    class SmartLinkDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.content_tv)
        public TextView contentTv;
        @BindView(R2.id.check_status_iv)
        public ImageView checkStatusIv;

        public SmartLinkDeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * getAdapterPosition can be -1 during layout changes, and this method ignores the click then.
         * It flips the flag in place and redraws only this row.
         */
        @OnClick(R2.id.layout_ll)
        public void onClick() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean tempCheck = !mData.get(position).isCheck();
            mData.get(position).setCheck(tempCheck);
            notifyItemChanged(position);
        }
    }
}
