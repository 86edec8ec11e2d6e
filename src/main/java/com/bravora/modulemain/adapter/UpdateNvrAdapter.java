/*
 * Shows a list of update entries, one row per DeviceNvrUpdateInfo, with the device name and a
 * status icon and text. onBindViewHolder picks the icon and text from the status code and also
 * stores that code as the status view's tag. onViewAttachedToWindow reads the tag back to start a
 * spinning animation for status 1 and to clear it for any other status. update swaps in a whole
 * new list and redraws every row.
 */
package com.bravora.modulemain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class UpdateNvrAdapter extends RecyclerView.Adapter<UpdateNvrAdapter.ItemViewHolder> {

    private static final String TAG = "UpdateNvrAdapter";

    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<DeviceNvrUpdateInfo> mUpdateInfos;
    public UpdateNvrAdapter(List<DeviceNvrUpdateInfo> list) {
        mUpdateInfos = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.update_nvr_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        DeviceNvrUpdateInfo info = mUpdateInfos.get(position);
        holder.mNameTv.setText(info.getDeviceName());
        // The status is kept as the view's tag because onViewAttachedToWindow gets only the
        // holder, not the position or the list.
        holder.mStatusTv.setTag(info.getStatus());
        // 1 shows the loading icon and updating text, 2 the success icon and text, and 3 the
        // failure icon and text; any other value shows the same icon as 3 with empty status text.
        switch (info.getStatus()) {
            case 1:
                holder.mIv.setImageResource(R.mipmap.icon_loading_device);
                holder.mStatusTv.setText(SrcStringManager.SRC_devicelist_firmware_updating);
                break;

            case 2:
                holder.mIv.setImageResource(R.mipmap.icon_update_success);
                holder.mStatusTv.setText(SrcStringManager.SRC_devicelist_firmware_update_success);
                break;

            case 3:
                holder.mIv.setImageResource(R.mipmap.icon_login_no);
                holder.mStatusTv.setText(SrcStringManager.SRC_devicelist_firmware_update_failure);
                break;
            default:
                holder.mIv.setImageResource(R.mipmap.icon_login_no);
                holder.mStatusTv.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mUpdateInfos == null ? 0 : mUpdateInfos.size();
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Without a tag no animation change is made; the cast expects the boxed int stored by
        // onBindViewHolder.
        if (holder != null && holder.mStatusTv.getTag() != null) {
            switch ((int) holder.mStatusTv.getTag()) {
                case 1:
                    animationOperation(holder.mIv, false);
                    break;
                case 2:
                    animationOperation(holder.mIv, true);
                    break;
                case 3:
                    animationOperation(holder.mIv, true);
                    break;
                default:
                    animationOperation(holder.mIv, true);
                    break;
            }
        }
    }

    /**
     * A non-null view always loses its current animation first, so a recycled view that was
     * spinning stops; only when stop is false is a new endless rotation about the view's centre
     * started.
     */
    private void animationOperation(ImageView iv, boolean stop) {
        if (iv != null) {
            iv.clearAnimation();
            if (!stop) {
                //顺时针旋转360°，时间1.5s，无限重复
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1500);
                // -1 is Animation.INFINITE, so the spin lasts until clearAnimation is called.
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setFillAfter(true);
                iv.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Keeps the given list reference rather than copying it, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void update(List<DeviceNvrUpdateInfo> data) {
        this.mUpdateInfos = data;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.update_nvr_item_iv)
        ImageView mIv;

        @BindView(R2.id.update_nvr_name_tv)
        TextView mNameTv;

        @BindView(R2.id.update_nvr_status_tv)
        TextView mStatusTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
