/*
 * Shows recording durations as a single-select list. addItem supplies the items, and binding shows
 * each duration with a check mark on the selected row while recording that row's index. A click
 * clears the previous selection, marks the clicked row, rebinds both rows and reports the duration
 * and position to the listener set through setOnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制时长选项
 * */
public class DeviceSettingLaRecDurationAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order, whose contents addItem replaces.
     */
    private List<DeviceSettingLaRecDurationAdapter.ItemInfo> mItemInfoList;
    private DeviceSettingLaRecDurationAdapter.OnDurationSecItemClickListener mOnDurationSecItemClickListener;
    private Context mContext;
    /**
     * Index of the row holding the check mark; it is only set while binding a selected item, so it
     * is -1 until then.
     */
    private int mCurrentSelectedPos = -1;

    public DeviceSettingLaRecDurationAdapter(Context context) {
        mContext = context;
        mItemInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceSettingLaRecDurationAdapter.DurationSecSelectItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_item_setting_la_rec_duration, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemInfo itemInfo = mItemInfoList.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (itemInfo != null) {
            DurationSecSelectItemHolder durationSecSelectItemHolder = (DurationSecSelectItemHolder) holder;
            boolean isSelected = itemInfo.isSelected();
            durationSecSelectItemHolder.mCheckIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // The SRC_plural format string is filled with the item's duration in seconds.
            String durationStr = String.format(mContext.getResources().getString(SrcStringManager.SRC_plural),
                    itemInfo.getDuration());
            durationSecSelectItemHolder.mDurationSecondTv.setText(durationStr);
            if (isSelected) {
                mCurrentSelectedPos = position;
            }
            // The listener keeps the position from this bind, and that position is both compared
            // with and stored into mCurrentSelectedPos.
            durationSecSelectItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected does nothing, and the listener is
                    // not called.
                    if (mCurrentSelectedPos == position) return;
                    // 清除之前选中项
                    if (mCurrentSelectedPos >= 0) {
                        DeviceSettingLaRecDurationAdapter.ItemInfo preSelectedItemInfo = mItemInfoList.get(mCurrentSelectedPos);
                        preSelectedItemInfo.setSelected(false);
                        notifyItemChanged(mCurrentSelectedPos);
                    }
                    // 更新当前选中项
                    mCurrentSelectedPos = position;
                    DeviceSettingLaRecDurationAdapter.ItemInfo info = mItemInfoList.get(mCurrentSelectedPos);
                    info.setSelected(true);
                    // Both the old and the new rows are notified, so each rebinds and updates its
                    // check mark visibility.
                    notifyItemChanged(mCurrentSelectedPos);
                    // The listener is optional and runs only after the selection state has been
                    // updated.
                    if (mOnDurationSecItemClickListener != null) {
                        mOnDurationSecItemClickListener.onDurationSecItemClick(info.getDuration(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * A null or empty list keeps the current items. Otherwise the contents are replaced, but the
     * RecyclerView is not notified here.
     */
    public void addItem(List<ItemInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mItemInfoList == null) {
            mItemInfoList = new ArrayList<>();
        } else {
            mItemInfoList.clear();
        }
        // Indexes restart with the new items, so the selection is forgotten until a selected item
        // is bound.
        mCurrentSelectedPos = -1;
        mItemInfoList.addAll(list);
    }

    public void setOnItemClickListener(OnDurationSecItemClickListener itemClickListener) {
        mOnDurationSecItemClickListener = itemClickListener;
    }

    /**
     * item数据源
     * */
    public static class ItemInfo {
        /**
         * mDuration is shown in the row and passed to the listener, and mSelected controls the
         * check mark.
         */
        private int mDuration;
        private boolean mSelected;

        public int getDuration() {
            return mDuration;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }
    }

    /**
     * Invoked from a row click that changes the selection.
     */
    public interface OnDurationSecItemClickListener {
        /**
         * 录制时长项点击事件
         * @param second item时长
         * @param position 索引，从0开始
         * */
        void onDurationSecItemClick(int second, int position);
    }

    /**
     * Holds the duration text and check mark of one row.
     */
    static class DurationSecSelectItemHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.la_rec_duration_second_tv)
        TextView mDurationSecondTv;
        @BindView(R2.id.la_rec_duration_check_iv)
        ImageView mCheckIv;

        DurationSecSelectItemHolder(View view) {
            super(view);
            // Fills the two @BindView fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
