/*
 * Shows recorded video entries as RecyclerView rows, each with a thumbnail, a start time, a
 * duration and a state marker. The marker is a downloaded tag, a selection icon, or a download
 * order number with progress. setData fills the backing list and the bind methods read from it by
 * position; a rebind with a non-empty payload refreshes only the marker, through
 * showTagOrSelectView. Row taps reach the registered OnClickItemSelectListener only while edit
 * mode is on; the holder is an inner class and reads the adapter's mode and listener directly.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.widget.DownloadProgressImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ItemVideoDownloadRecycleAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list: setData clears it and copies in the caller's entries, so later
     * changes to the caller's list are not seen here.
     */
    private List<RecordItemInfoV3> mResourceList;
    private Context mContext;
    private OnClickItemSelectListener mOnClickItemListener;
    /**
     * Read by each holder's click handler at tap time, so a change of mode takes effect without a
     * rebind.
     */
    private boolean mIsEditMode;

    public ItemVideoDownloadRecycleAdapter(Context context) {
        mContext = context;
        mResourceList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ItemVideoDownloadHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_item_video_download, viewGroup, false);
        return new ItemVideoDownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ItemVideoDownloadHolder holder = (ItemVideoDownloadHolder) viewHolder;

        RecordItemInfoV3 item = mResourceList.get(i);
        // Start time is in seconds. The cast to long before multiplying by 1000 keeps large values
        // from overflowing int: 3661 becomes 3661000 ms and is shown as 01:01:01.
        holder.mTimeTv.setText(formatTimeGMT(((long) item.getStartTime()) * 1000l));
        int duration = 0;

        // Type 0 takes its duration from the item and loads a thumbnail URL. Type 1 derives the
        // duration as end minus start (130 - 100 = 30) and loads a local file. Any other type
        // keeps duration 0 and starts no thumbnail load.
        if (item.getRecordType() == 0){
            duration = item.getDuration();

            String thumbnai = item.getThumbnail();
            // With no thumbnail URL a null load replaces any pending request and shows the plain
            // colour placeholder, so a recycled row does not keep the previous item's image.
            if (!TextUtils.isEmpty(thumbnai)) {
                Glide.with(mContext).load(thumbnai)
                        .placeholder(new ColorDrawable(mContext.getResources().getColor(R.color.src_c54))).into(holder.mThumIv);
            } else {
                Glide.with(mContext).load((String) null)
                        .placeholder(new ColorDrawable(mContext.getResources().getColor(R.color.src_c54))).into(holder.mThumIv);
            }
        }else if (item.getRecordType() == 1){
            duration = item.getEndTime() - item.getStartTime();

            Glide.with(mContext).load(item.getLocalPath()).placeholder(R.mipmap.tf_vertical_screen_icon).centerCrop().into(holder.mThumIv);
        }
        String timeStr = getDurationStr(duration);
        holder.mDurationTv.setText(timeStr);
        // Type 1 picks one icon and every other value picks the other, so each bind overwrites the
        // recycled icon.
        if (item.getType() == 1) {
            holder.motionDetectionIv.setImageResource(R.mipmap.tf_videotape_icon);
        } else {
            holder.motionDetectionIv.setImageResource(R.mipmap.mobile_detective_icon);
        }
        showTagOrSelectView(item, holder);
    }

    /**
     * 根据秒时间值，获取时间字符串。
     *
     * @param duration 时间值
     * @return String 时间字符串
     */
    private String getDurationStr(int duration){
        String timeStr = null;
        StringBuffer buffer = new StringBuffer();
        // Splits the seconds into minutes and a remainder and drops a zero part: 45 gives 45", 120
        // gives 2', 125 gives 2'5". Zero falls into the first branch and gives 0".
        int minute = duration / 60;
        int second = duration % 60;
        if (minute == 0)
            timeStr = String.format(buffer.append("%1$d\"").toString(), second);
        else if (second == 0)
            timeStr = String.format(buffer.append("%1$d'").toString(), minute);
        else
            timeStr = String.format(buffer.append("%1$d'%2$d\"").toString(), minute, second);

        return timeStr;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List list) {
        ItemVideoDownloadHolder holder = (ItemVideoDownloadHolder) viewHolder;
        // An empty payload list means a full rebind. Any payload, whatever it holds, refreshes
        // only the state marker and skips reloading the thumbnail.
        if (list.isEmpty()) {
            onBindViewHolder(holder, i);
        } else {
            RecordItemInfoV3 item = mResourceList.get(i);
            showTagOrSelectView(item, holder);
        }
    }

    /**
     * Every branch sets the visibility of all four state views, because a recycled row may still
     * show the previous item's state. Downloaded takes precedence over selection. A selected item
     * shows its download order number and progress; an unselected one shows the select icon.
     */
    public void showTagOrSelectView(RecordItemInfoV3 item, ItemVideoDownloadHolder holder) {
        if (item.isDownloaded()) {
            holder.mSelectIv.setVisibility(View.GONE);
            holder.mSelectTv.setVisibility(View.GONE);
            holder.mTagIv.setVisibility(View.VISIBLE);
            holder.mProgressIv.setVisibility(View.GONE);
        } else {
            boolean isSelected = item.isSelected();

            holder.mTagIv.setVisibility(View.GONE);

            if (isSelected) {
                holder.mSelectTv.setVisibility(View.VISIBLE);
                // Appending "" turns the int index into text; passing the int itself would make
                // setText treat it as a string resource id.
                holder.mSelectTv.setText(item.getDownloadIndex() + "");
                holder.mSelectIv.setVisibility(View.GONE);

                // 显示下载进度
                holder.mProgressIv.setVisibility(View.VISIBLE);
                // Progress is pushed when above zero; otherwise the view is reset to zero so a
                // recycled progress view does not show the value from its previous item.
                if (item.getDownloadProcess() > 0) {
                    holder.mProgressIv.setProgressValue(item.getDownloadProcess());
                } else {
                    holder.mProgressIv.setProgressValue(0);
                }
            } else {
                holder.mSelectTv.setVisibility(View.GONE);
                holder.mSelectIv.setVisibility(View.VISIBLE);
                holder.mProgressIv.setVisibility(View.GONE);
            }
        }
    }

    private String formatTimeGMT(long time) {
        // A new formatter is built on each call. HH:mm:ss in GMT shows only the time of day, so
        // the date part is dropped and no local offset is added.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(time);
        return sdf.format(date);
    }

    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    public void setData(List<RecordItemInfoV3> list) {
        // Clearing comes first, so null or an empty list leaves the adapter empty. No change
        // notification is sent here.
        mResourceList.clear();

        if (list != null && list.size() != 0) {
            mResourceList.addAll(list);
        }
    }

    public void setOnClickItemListener(OnClickItemSelectListener listener) {
        mOnClickItemListener = listener;
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    public class ItemVideoDownloadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_download_thumbnail_iv)
        ImageView mThumIv;
        @BindView(R.id.item_video_download_progress_iv)
        DownloadProgressImageView mProgressIv;
        @BindView(R.id.item_video_download_select_iv)
        ImageView mSelectIv;
        @BindView(R.id.item_video_download_select_tv)
        TextView mSelectTv;
        @BindView(R.id.item_video_download_tag_iv)
        ImageView mTagIv;
        @BindView(R.id.item_video_download_motion_detection)
        ImageView motionDetectionIv;
        @BindView(R.id.item_video_download_time_tv)
        TextView mTimeTv;
        @BindView(R.id.item_video_download_duration_tv)
        TextView mDurationTv;
        @BindView(R.id.item_layout)
        FrameLayout mItemLayout;

        public ItemVideoDownloadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
        void onClickSelect(View view) {
            // Taps outside edit mode are ignored.
            if (mIsEditMode) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout. The value is passed to the listener as is.
                int position = getAdapterPosition();
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItem(view, position);
                }
            }
        }
    }

    public interface OnClickItemSelectListener {
        void onClickItem(View view, int position);
    }
}
