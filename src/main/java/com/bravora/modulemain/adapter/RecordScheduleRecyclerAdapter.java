/*
 * Shows recording schedule entries in a RecyclerView, each with a from/to time and seven weekday
 * flags, and offers an edit mode for selecting and deleting entries. The adapter owns its own copy
 * of the list; setData, addData and deleteSelectedData change it and report the new size to the
 * count listener. Row taps go through the inner holder. Outside edit mode a tap records the row in
 * mSelectIndex and hands the entry to the schedule listener, after which the caller can edit it
 * and call updateData to redraw that row. In edit mode a tap toggles the entry's checked flag and
 * keeps mIsAllChecked in step.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class RecordScheduleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RecordScheduleInfo> mData;

    private boolean mIsEditMode;
    /**
     * Tracks whether every entry is checked; getNoneSelectedData relies on it to skip scanning.
     */
    private boolean mIsAllChecked;

    private OnScheduleChangedListener mOnScheduleChangedListener;
    /**
     * Position of the last row tapped outside edit mode; updateData redraws this row, and it is 0
     * until a tap happens.
     */
    private int mSelectIndex;

    private OnCountChangeListener mCountChangeListener;

    public RecordScheduleRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    @Override
    public RecordScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_item_setting_schedule_layout, null);
        return new RecordScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Index i of dayChecked drives cell i of itemViewList, with Sunday at 0, so the flag array
        // may hold at most seven entries.
        RecordScheduleInfo info = mData.get(position);
        RecordScheduleHolder rsHolder = (RecordScheduleHolder) holder;
        rsHolder.itemFromTv.setText(info.getFromTime());
        rsHolder.itemToTv.setText(info.getToTime());

        boolean[] dayArrs = info.getDayChecked();
        for (int i = 0; i < dayArrs.length; i++) {
            if (dayArrs[i]) {
                rsHolder.itemViewList.get(i).setBackgroundResource(R.drawable.main_shape_item_schedule_week_selected);
            } else {
                rsHolder.itemViewList.get(i).setBackgroundResource(R.drawable.main_shape_item_schedule_week_normal);
            }
        }

        if (mIsEditMode) {
            rsHolder.itemCheckIv.setVisibility(View.VISIBLE);
            if (info.isChecked()) {
                rsHolder.itemCheckIv.setBackgroundResource(R.mipmap.icon_profile_elect);
            } else {
                rsHolder.itemCheckIv.setBackgroundResource(R.mipmap.icon_profile_choose_2);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows do not shift when edit
            // mode is toggled.
            rsHolder.itemCheckIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<RecordScheduleInfo> getData() {
        return mData;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; null simply empties the list.
     */
    public void setData(List<RecordScheduleInfo> infos) {
        mData.clear();
        if (infos != null) {
            mData.addAll(infos);
        }
        notifyDataSetChanged();

        if (mCountChangeListener != null) {
            mCountChangeListener.onCountChange(mData.size());
        }
    }

    public void addData(RecordScheduleInfo info) {
        if (info != null) {
            // New entries go to the top, so an entry added with addData appears as the first row.
            mData.add(0, info);
            notifyItemInserted(0);

            if (mCountChangeListener != null) {
                mCountChangeListener.onCountChange(mData.size());
            }
        }
    }

    /**
     * Meant to follow an edit of the entry last handed to onScheduleItemClicked, which is the same
     * object that sits in mData at mSelectIndex.
     */
    public void updateData() {
        notifyItemChanged(mSelectIndex);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void deleteSelectedData() {
        RecordScheduleInfo tmp;
        for (int i = 0; i < mData.size(); i++) {
            tmp = mData.get(i);
            if (tmp.isChecked()) {
                mData.remove(i);
                notifyItemRemoved(i);
                // Removing shifts the next entry down into index i, so i steps back to look at it
                // again. Example: checked entries at 1 and 2, so 1 is removed, the old 2 becomes
                // 1, and the loop revisits 1 and removes it too.
                i--;
            }
        }

        if (mCountChangeListener != null) {
            mCountChangeListener.onCountChange(mData.size());
        }
    }

    public List<RecordScheduleInfo> getNoneSelectedData() {
        List<RecordScheduleInfo> infoList = new ArrayList<>();
        // When everything is checked, no unselected entry can exist, so an empty list is returned
        // without scanning.
        if (mIsAllChecked) {
            return infoList;
        }

        RecordScheduleInfo tmp;
        for (int i = 0; i < mData.size(); i++) {
            tmp = mData.get(i);
            if (!tmp.isChecked()) {
                infoList.add(tmp);
            }
        }

        return infoList;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        // Leaving edit mode clears every check flag; setAllChecked then refreshes the whole list,
        // which also hides the icons.
        if (!isEditMode) {
            setAllChecked(isEditMode);
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isAllChecked() {
        return mIsAllChecked;
    }

    public void setAllChecked(boolean isAllChecked) {
        mIsAllChecked = isAllChecked;
        for (RecordScheduleInfo info : mData) {
            info.setChecked(mIsAllChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets mIsAllChecked to false at the first unchecked entry if it was set, and sets it to true
     * when every entry is checked; an empty list counts as all checked (0 == 0). Each return path
     * yields true, so doCheck reports the flag after every toggle.
     */
    private boolean checkAllCheckedChanged() {
        int count = 0;
        for (RecordScheduleInfo info : mData) {
            if (info.isChecked()) {
                count++;
            } else {
                if (mIsAllChecked) {
                    mIsAllChecked = false;
                    return true;
                }
            }
        }
        if (count == mData.size() && !mIsAllChecked) {
            mIsAllChecked = true;
            return true;
        }
        return true;
    }

    public void setOnScheduleTimeClickListener(OnScheduleChangedListener l) {
        mOnScheduleChangedListener = l;
    }

    public void setCountChangeListener(OnCountChangeListener l) {
        mCountChangeListener = l;
    }

    /**
     * 录像排程的数据实体类
     */
    public static class RecordScheduleInfo {
        private boolean[] dayChecked;
        private String fromTime;
        private String toTime;
        private boolean isChecked;

        /**
         * A new entry has no weekdays selected and spans the whole day, 00:00 to 23:59.
         */
        public RecordScheduleInfo() {
            dayChecked = new boolean[7];
            fromTime = "00:00";
            toTime = "23:59";
        }

        /**
         * Deep-copies the weekday flags so edits to the copy do not reach the source. The source
         * must hold at least seven flags, and isChecked is not copied, so it starts false.
         */
        public RecordScheduleInfo(RecordScheduleInfo info) {
            boolean[] tmp = new boolean[7];
            for (int i = 0; i < 7; i++) {
                tmp[i] = info.getDayChecked()[i];
            }
            this.dayChecked = tmp;
            this.fromTime = info.getFromTime();
            this.toTime = info.getToTime();
        }

        /**
         * Compares weekday flags and both times but not isChecked, so an edited copy can be
         * compared with the original to see whether anything changed.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof RecordScheduleInfo)) {
                return false;
            }
            RecordScheduleInfo info = ((RecordScheduleInfo) obj);
            boolean[] b = info.getDayChecked();
            if (this.dayChecked.length != b.length) {
                return false;
            }
            for (int i = 0; i < b.length; i++) {
                if (this.dayChecked[i] != b[i]) {
                    return false;
                }
            }
            if (this.fromTime == null && info.getFromTime() != null) {
                return false;
            }
            if (info.getFromTime() == null && this.fromTime != null) {
                return false;
            }

            if (this.toTime == null && info.getToTime() != null) {
                return false;
            }

            if (info.getToTime() == null && this.toTime != null) {
                return false;
            }

            if (!this.fromTime.equals(info.getFromTime())) {
                return false;
            }

            if (!this.toTime.equals(info.getToTime())) {
                return false;
            }

            return true;
        }

        /**
         * Copies weekday flags up to the shorter array's length and both times into this entry in
         * place, leaving isChecked alone; it returns false, without changing anything, for a null
         * entry or null flags.
         */
        public boolean copyValueForm(RecordScheduleInfo info) {
            if (info == null) {
                return false;
            }
            boolean[] b = info.getDayChecked();
            if (b == null) {
                return false;
            }
            for (int i = 0; i < this.dayChecked.length; i++) {
                if (i >= b.length) {
                    break;
                }
                this.dayChecked[i] = b[i];
            }

            this.fromTime = info.getFromTime();
            this.toTime = info.getToTime();
            return true;

        }

        /**
         * True when no weekday is selected.
         */
        public boolean isEmptyChecked() {
            for (int i = 0; i < this.dayChecked.length; i++) {
                if (this.dayChecked[i]) {
                    return false;
                }
            }
            return true;
        }

        public String getFromTime() {
            return fromTime;
        }

        public void setFromTime(String fromTime) {
            // Keeps only the first five characters, so "08:30:00" becomes "08:30".
            if (fromTime != null && fromTime.length() > 5)
                fromTime = fromTime.substring(0, 5);
            this.fromTime = fromTime;
        }

        public String getToTime() {
            return toTime;
        }

        public void setToTime(String toTime) {
            if (toTime != null && toTime.length() > 5)
                toTime = toTime.substring(0, 5);

            this.toTime = toTime;
        }

        /**
         * Returns the live array, so writes through it change this entry directly.
         */
        public boolean[] getDayChecked() {
            return dayChecked;
        }

        public void setDayChecked(boolean[] dayChecked) {
            this.dayChecked = dayChecked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public interface OnScheduleChangedListener {
        void onScheduleItemClicked(RecordScheduleInfo info);

        void onAllCheckedChanged(boolean selectedAll);
    }

    public interface OnCountChangeListener {
        void onCountChange(int count);
    }

    /**
     * Non-static inner class so its click handling can read and change the adapter's data, mode
     * and listener fields.
     */
    public class RecordScheduleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_from_title_tv)
        TextView itemFromTitleIv;

        @BindView(R.id.item_to_title_tv)
        TextView itemToTitleIv;

        @BindView(R.id.item_check_iv)
        ImageView itemCheckIv;

        @BindView(R.id.item_from_tv)
        TextView itemFromTv;

        @BindView(R.id.item_to_tv)
        TextView itemToTv;

        @BindViews({R.id.item_sun_v, R.id.item_mon_v, R.id.item_tue_v, R.id.item_wed_v, R.id.item_thu_v, R.id.item_fri_v, R.id.item_sat_v})
        List<View> itemViewList;

        @BindViews({R.id.item_sun_tv, R.id.item_mon_tv, R.id.item_tue_tv, R.id.item_wed_tv, R.id.item_thu_tv, R.id.item_fri_tv, R.id.item_sat_tv})
        List<TextView> itemTextViewList;

        public RecordScheduleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The labels do not depend on the row, so they are set once per view here instead of
            // in onBindViewHolder.
            itemFromTitleIv.setText(mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_from));
            itemToTitleIv.setText(mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_to));
            itemTextViewList.get(0).setText(mContext.getResources().getString(SrcStringManager.SRC_Sunday));
            itemTextViewList.get(1).setText(mContext.getResources().getString(SrcStringManager.SRC_Monday));
            itemTextViewList.get(2).setText(mContext.getResources().getString(SrcStringManager.SRC_Tuesday));
            itemTextViewList.get(3).setText(mContext.getResources().getString(SrcStringManager.SRC_Wednesday));
            itemTextViewList.get(4).setText(mContext.getResources().getString(SrcStringManager.SRC_Thursday));
            itemTextViewList.get(5).setText(mContext.getResources().getString(SrcStringManager.SRC_Friday));
            itemTextViewList.get(6).setText(mContext.getResources().getString(SrcStringManager.SRC_Saturday));
        }

        @OnClick(R.id.item_check_iv)
        public void onCheckBoxClicked() {
            // Tapping the icon behaves the same as tapping the card.
            onItemClicked();
        }

        @OnClick(R.id.item_schedule_cv)
        public void onItemClicked() {
            // The position can be -1 while a layout change is pending, and it can exceed the list
            // after a removal, so such taps are ignored.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }
            RecordScheduleInfo info = mData.get(position);
            if (mIsEditMode) {
                doCheck(info, position);
            } else {
                mSelectIndex = position;
                if (mOnScheduleChangedListener != null) {
                    mOnScheduleChangedListener.onScheduleItemClicked(info);
                }
            }
        }

        private void doCheck(RecordScheduleInfo info, int position) {
            info.setChecked(!info.isChecked());
            if (mOnScheduleChangedListener != null) {
                // checkAllCheckedChanged is only evaluated when a listener is set, so without one
                // mIsAllChecked is not updated by row taps.
                if (checkAllCheckedChanged()) {
                    mOnScheduleChangedListener.onAllCheckedChanged(mIsAllChecked);
                }
            }
            // Redraws only this row so its check icon shows the new state.
            notifyItemChanged(position);
        }
    }
}
