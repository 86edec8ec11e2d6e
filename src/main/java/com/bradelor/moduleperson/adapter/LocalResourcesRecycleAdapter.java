/*
 * Groups local resources under date headers in a sectioned RecyclerView, with one section per date
 * string holding the items whose getDate equals it, and no footers. The adapter keeps the very
 * lists passed to the constructor, and setData and setDateData clear and refill those same lists
 * in place. Edit mode and a running count of checked items drive setChecked, setAllChecked,
 * hasChecked and deleteFile. deleteFile removes checked entries whose files are gone and resets
 * the count. Adapter positions include one header per section, so converting between list index
 * and adapter position adds the section offset.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalResourcesRecycleAdapter extends
        SectionedRecyclerViewAdapter<LocalResourcesRecycleAdapter.DateItemHolder,
                LocalResourcesRecycleAdapter.ResourceItemHolder,
                LocalResourcesRecycleAdapter.FootItemHolder>{
    private static final String TAG = "RecycleAdapter";
    private static final int DEFAULT_TEXT_COLOR = R.color.person_text_default;
    /**
     * The caller's own list, not a copy; it must be non-null because getItemCount and every
     * mutator call methods on it.
     */
    private List<ResourceInfo> mResourceInfoList;
    /**
     * Also the caller's list; when it is null, getSectionCount returns 0 and getItemCount falls
     * back to the plain item count.
     */
    private List<String> mDateInfoList;
    private boolean mIsEditMode;
    /**
     * Raised or lowered by setChecked and set in bulk by setAllChecked. deleteFile and leaving
     * edit mode zero it, and hasChecked only compares it with zero.
     */
    private int mCheckedCount; // 选择计数
    private Context mContext;
    /**列表状态监听器*/
    private OnResourceItemStatusListener mOnResourceItemStatusListener;
    /**
     * -1 means no current item; notifyDelete reads it and resets it to -1 after a removal.
     */
    private int mCurrentPosition;

    public LocalResourcesRecycleAdapter(Context context , List<ResourceInfo> data , List<String> dates){
        this.mContext = context;
        mIsEditMode = false;
        mCurrentPosition = -1;
        mResourceInfoList = data;
        mDateInfoList = new ArrayList<>();
        mDateInfoList = dates;

        Log.d(TAG , "3");
        this.notifyDataSetChanged();
    }



    @Override
    protected DateItemHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_item_date , parent , false);
        return new DateItemHolder(itemView);
    }

    @Override
    protected ResourceItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_item_native_resources, parent, false);
        return new ResourceItemHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ResourceItemHolder holder, int section, int position) {
        // Assumes one header per section and no footers: in section 2, adapter position 10 gives
        // list index 10 - 2 - 1 = 7. This holds only when the items are grouped in the same order
        // as the dates. Binding (rows prefetched off screen too) leaves mCurrentPosition alone.
        int index = holder.getAdapterPosition() - section - 1;
        Log.d(TAG, "section is " + section + " position is " + position);
        ResourceInfo resourceInfo = mResourceInfoList.get(index);

    }

    @Override
    protected void onBindSectionHeaderViewHolder(DateItemHolder holder, int position) {
        // Here position is the section index, so the header text is the date string at that index
        // in mDateInfoList.
        holder.mDateTv.setText(mDateInfoList.get(position));
    }


    @Override
    protected int getSectionCount() {
        if (mDateInfoList == null) {
            return 0;
        }
        return mDateInfoList.size();
    }

    @Override
    public int getItemCount() {
        // With no date list there are no headers, so the count is just the items.
        if (mDateInfoList == null) {
            return mResourceInfoList.size();
        }
        // Headers and rows as indexed by the base class.
        return super.getItemCount();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return getCountInSection(section);
    }

    /**
     * Counts the items whose date equals this section's date, scanning the whole list on each
     * call. For item dates X, X, Y and sections [X, Y], section 0 gives 2 and section 1 gives 1.
     * An item whose date matches no section is counted in none.
     */
    private int getCountInSection(int section) {
        List<ResourceInfo> resourceInfoList = new ArrayList<>();
        for (int i = 0; i < mResourceInfoList.size(); i++) {
            if (mDateInfoList.get(section).equals(mResourceInfoList.get(i).getDate())) {
                resourceInfoList.add(mResourceInfoList.get(i));
            }
        }
        return resourceInfoList.size();
    }

    /**
     * Every section reports no footer, matching the footer factory below that returns null.
     */
    @Override
    protected boolean hasFooterInSection(int section){
        return false;
    }

    @Override
    protected FootItemHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionFooterViewHolder(FootItemHolder holder, int section) {

    }
    /**
     * 资源信息
     */
    public static class ResourceInfo implements Serializable{
        private String filePath;
        private String title;
        private String date;
        /**
         * Held as a ready-made string; nothing in this adapter formats it.
         */
        private String videoDuration;
        private boolean isChecked;
        private boolean isPicture;
        private boolean isBroken;
        private long timeMillis;

        public boolean isPicture() {
            return isPicture;
        }

        public void setPicture(boolean picture) {
            isPicture = picture;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public boolean isBroken() {
            return isBroken;
        }

        public void setBroken(boolean broken) {
            isBroken = broken;
        }

    }


    public List<ResourceInfo> getData() {
        return mResourceInfoList;
    }

    /**
     * Refills the existing list rather than replacing it, so a reference taken from getData stays
     * valid. Passing that same list back clears it before copying, which leaves it empty, and a
     * null argument throws.
     */
    public void setData(List<ResourceInfo> data) {
        mResourceInfoList.clear();
        mResourceInfoList.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<String> getDateData() {
        return mDateInfoList;
    }

    /**
     * The same in-place refill for the headers, which needs the date list given to the constructor
     * to be non-null.
     */
    public void setDateData(List<String> data) {
        Log.d(TAG , "2");
        mDateInfoList.clear();
        mDateInfoList.addAll(data);
        this.notifyDataSetChanged();
    }


    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Leaving edit mode zeroes the counter but leaves each item's isChecked flag as it was.
     */
    public void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
        if (!editMode) {
            mCheckedCount = 0;
        }
        this.notifyDataSetChanged();
    }


    /**
     * 删除文件
     * @return 剩余条目数
     */
    public int deleteFile() {
        // The index loop steps i back after each removal so the element that slides into slot i is
        // still visited. With checked items at 0 and 1, index 0 is removed, i goes to -1, and the
        // next pass sees the former index 1 at 0.
        for (int i = 0; i < mResourceInfoList.size(); i++) {
            ResourceInfo info = mResourceInfoList.get(i);
            if (info.isChecked()) {
                String path = info.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // An entry whose file exists but cannot be deleted stays in the list; an
                        // entry whose file is already missing is removed.
                        if (!file.delete()) {
                            continue;
                        }
                    }
                    // Removes the entry only when it has a path and its file is gone; checked
                    // entries with an empty path stay in the list.
                    mResourceInfoList.remove(i);
                    i--;
                }
            }
        }
        // The counter is zeroed even when some checked entries stayed in the list.
        mCheckedCount = 0;
        this.notifyDataSetChanged();

        return mResourceInfoList.size();
    }


    /**
     * 勾选
     */
    public void setChecked( int position){
        // Does not check for negative positions.
        if(position >= mResourceInfoList.size())
            return;
        ResourceInfo resourceInfo = mResourceInfoList.get(position);
        // Toggles rather than sets, so two calls for the same position restore both the flag and
        // the counter.
        resourceInfo.setChecked(!resourceInfo.isChecked());
        mCheckedCount += resourceInfo.isChecked() ? 1 : -1;
        this.notifyItemChanged(position);


    }

    /**
     * 是否全选
     * @return 是否有勾选资源
     */
    public boolean setAllChecked(boolean checked) {
        for (ResourceInfo info : mResourceInfoList) {
            info.setChecked(checked);
        }
        // With 4 items and checked true the count becomes 4; an empty list gives 0 whichever flag
        // is passed, so the method returns false.
        mCheckedCount = checked ? mResourceInfoList.size() : 0;
        this.notifyDataSetChanged();
        return mCheckedCount > 0;
    }

    /**
     * 判断是否选择
     * @return 是否有勾选资源
     */
    public boolean hasChecked() {
        // Reads only the counter and does not rescan the items' flags.
        return mCheckedCount > 0;
    }


    public void notifyDelete(int position) {
        // -1 falls back to mCurrentPosition, which binding does not set; while it is -1 (no current
        // item) nothing is removed.
        if (position == -1) {
            position = mCurrentPosition;
        }
        if (position != -1 && position < mResourceInfoList.size()) {
            // The row sits after the headers of its section and of every section before it.
            int adapterPosition = position
                    + mDateInfoList.indexOf(mResourceInfoList.get(position).getDate()) + 1;
            // The item's date is read above before this removal, because afterwards the index
            // points at another item. For list index 5 under the second date, the adapter position
            // is 5 + 1 + 1 = 7.
            mResourceInfoList.remove(position);
            notifyItemRemoved(adapterPosition);
            mCurrentPosition = -1;
        }
    }

    public class FootItemHolder extends RecyclerView.ViewHolder{


        public FootItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mDateTv is filled by ButterKnife.bind through the matching view binding, and
     * onBindSectionHeaderViewHolder writes the section's date into it.
     */
    public class DateItemHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.date_tv)
        TextView mDateTv;
        public DateItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }

    /**
     * Holds only the video_time_tv view, which ButterKnife.bind assigns in the constructor.
     */
    public class ResourceItemHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.video_time_tv)
        TextView mVideoTimeTv;

        public ResourceItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }



    /**
     * 资源条目信息变化监听
     */
    public static interface OnResourceItemStatusListener {

        /** 全选标识被点击  */
        void OnResourceItemAllCheckedChanged(boolean isAllChecked, int checkedCount);

        /** 条目被点击  */
        void OnResourceItemClick(View view, ResourceInfo info, int position);
    }

    public OnResourceItemStatusListener getOnResourceItemStatusListener() {
        return mOnResourceItemStatusListener;
    }

    public void setOnResourceItemStatusListener(OnResourceItemStatusListener listener) {
        mOnResourceItemStatusListener = listener;
    }

}
