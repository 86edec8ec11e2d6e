/*
 * Shows a list of channel name strings, one row per entry, and marks the row at the selected index
 * with an image. setData replaces the list and redraws every row. setSelectIndex only stores the
 * index, so the mark moves on the next bind. A tap on a row reads the row's current position and
 * passes that entry's string to the registered listener.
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

import java.util.ArrayList;
import java.util.List;

public class DeviceChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mData;
    /**
     * This defaults to 0, so the first row shows the mark until setSelectIndex is called.
     */
    private int mSelectIndex;

    private OnChannelItemClickListener mOnChannelItemClickListener;

    public DeviceChannelRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public ChannelItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView;
        ChannelItemHolder itemHolder;

        // The layout is inflated with a null parent, so the item layout's own layout_ params are
        // not resolved against the RecyclerView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.device_item_ip_channel, null);
        itemHolder = new ChannelItemHolder(rootView);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelItemHolder itemHolder;

        itemHolder = (ChannelItemHolder) viewHolder;
        itemHolder.contentTv.setText(mData.get(position));
        // Rows other than the selected one must clear the image, because a recycled holder may
        // still show the mark from an earlier position.
        if (position == mSelectIndex) {
            itemHolder.imgIv.setImageResource(R.mipmap.icon_setting_right_black);
        } else {
            itemHolder.imgIv.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns false and keeps the current list when data is null. An empty list is accepted and
     * clears all rows. The entries are added to mData, so later changes to the caller's list do
     * not show here.
     */
    public boolean setData(List<String> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * This does not notify the adapter, so call setData or a notify method afterwards to redraw
     * the mark.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    public void setOnChannelItemClickListener(OnChannelItemClickListener onChannelItemClickListener) {
        mOnChannelItemClickListener = onChannelItemClickListener;
    }

    public class ChannelItemHolder extends RecyclerView.ViewHolder {

        @BindView(com.bravora.modulemain.R.layout.device_activity_smart_link_device_layout)
        TextView contentTv;

        @BindView(com.talrebex.zosicloud.R.layout.main_dialog_play_error_help_layout)
        ImageView imgIv;

        public ChannelItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(2131493213)
        public void onItemClicked(View view) {
            // getAdapterPosition returns -1 while the holder is detached or the data is changing,
            // so the range check drops such taps. It also rejects an index past the end after the
            // list has shrunk.
            final int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }
            // With no listener registered, the tap is ignored.
            if (mOnChannelItemClickListener != null) {
                mOnChannelItemClickListener.onChannelItemClicked(mData.get(position));
            }
        }
    }

    public interface OnChannelItemClickListener {
        void onChannelItemClicked(String channel);
    }
}
