/*
 * Shows channels as selectable tiles. setData copies the caller's channels into the adapter's own
 * list and redraws. Each row shows a numbered label, a checked or unchecked icon and a thumbnail,
 * and a tap toggles the channel's checked flag. The toggle is tentative: the registered listener
 * decides whether it stays, and without a listener taps do nothing. getData exposes the same list
 * the adapter draws from.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.device.R;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GroupChannelInfo> mData;
    private OnGroupItemChangedListener mOnGroupItemChangedListener;

    public GroupChannelRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public GroupChannelRecyclerAdapter.GroupChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.device_item_group_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupChannelHolder channelHolder = (GroupChannelHolder) holder;

        GroupChannelInfo info = mData.get(position);
        // Channels are zero-based in the data and shown one-based, so channel 0 is labelled with
        // the text followed by 1.
        channelHolder.itemNameTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel)
                + (info.getChannel() + 1));
        channelHolder.itemChooseIv.setImageResource(info.isChecked() ? R.mipmap.person_choose_checked : R.mipmap.person_choose_nor);
        // With no thumbnail path, a default picture is shown under the mask. With a path, the
        // image already in the view stays as the placeholder while the file loads, and dontAnimate
        // skips the fade.
        if(TextUtils.isEmpty(info.getThumbPath())) {
            channelHolder.itemMaskV.setVisibility(View.VISIBLE);
            channelHolder.itemThumbIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(R.mipmap.picture_split_screen_1).into(channelHolder.itemThumbIv);
        } else {
            channelHolder.itemMaskV.setVisibility(View.GONE);
            channelHolder.itemThumbIv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(info.getThumbPath()).dontAnimate()
                    .placeholder(channelHolder.itemThumbIv.getDrawable()).into(channelHolder.itemThumbIv);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list, so changes made through it appear only after the caller notifies the
     * adapter.
     */
    public List<GroupChannelInfo> getData() {
        return mData;
    }

    public void setData(List<GroupChannelInfo> data) {
        mData.clear();
        if(null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnGroupChannelItemClickListener(OnGroupItemChangedListener listener) {
        mOnGroupItemChangedListener = listener;
    }

    public class GroupChannelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_thumb_iv)
        JAImageView itemThumbIv;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_choose_iv)
        ImageView itemChooseIv;
        @BindView(R.id.item_mask_v)
        View itemMaskV;

        GroupChannelHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_fl)
        void onItemClicked(View view) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) or a position past the list end means the row no longer maps to
            // data, and the tap is ignored.
            if(0 > position || mData.size() <= position) {
                return;
            }
            GroupChannelInfo info = mData.get(position);
            if(null != mOnGroupItemChangedListener) {
                // The flag is flipped before the listener is asked, so the listener sees the new
                // state. A true result keeps the change, calls writeIndex when the channel is now
                // checked, and redraws the row. A false result flips the flag back and leaves the
                // row as drawn.
                info.setChecked(!info.isChecked());
                if(mOnGroupItemChangedListener.onGroupChannelItemClicked(view, info, 0)) {
                    if (info.isChecked()) {
                        info.writeIndex();
                    }
                    notifyItemChanged(position);
                } else {
                    info.setChecked(!info.isChecked());
                }
            }
        }
    }

    public interface OnGroupItemChangedListener {
        boolean onGroupChannelItemClicked(View view, GroupChannelInfo info, int position);

        void onGroupItemVisibilityChanged(int position, boolean visible);
    }
}
