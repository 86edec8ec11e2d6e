/*
 * Drives the list of queued video downloads. setData fills the shared record list,
 * onBindViewHolder draws each row's thumbnail, type icon, start time, duration, selection tick and
 * progress bar, and the payload overload redraws only the tick or only the progress. Only the row
 * at position 0 is treated as the active download; every other row shows the waiting status.
 * Tapping a row makes the inner holder flip that record's checked flag in the same list, refresh
 * just its tick, and report the position to an optional OnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.widget.DownloadProgressBar;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 下载进度列表适配器
 */
public class VideoDownloadProgressAdapter extends RecyclerView.Adapter {
    /**
     * Byte units for the speed text; MB is 1,048,576.
     */
    private static final int KB = 1024;
    private static final int MB = KB * KB;
    private Context mContext;
    private List<RecordItemInfoV3> mResourceList;
    /**
     * Payload for a tick-only refresh; any other non-empty payload is handled as a progress
     * refresh.
     */
    private static final String UPDATE_CHECK = "update_check";
    public static final String UPDATE_PROGRESS = "update_progress";
    private static final int MIP_CHECK = R.mipmap.tick_check_icon;
    private static final int MIP_CHECK_NOR = R.mipmap.circle_icon;

    private OnItemClickListener mOnItemClickListener;

    public VideoDownloadProgressAdapter(Context context){
        mContext = context;
        mResourceList = new ArrayList<>();
    }

    @Override
    public VideoDownloadProgressItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.main_activity_video_download_progress_item, parent, false);
        VideoDownloadProgressItemHolder holder = new VideoDownloadProgressItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoDownloadProgressItemHolder videoDownloadProgressItemHolder = (VideoDownloadProgressItemHolder) holder;
        RecordItemInfoV3 mResource = mResourceList.get(position);
        videoDownloadProgressItemHolder.progressItemTitle.setText(SrcStringManager.SRC_preview_download_video_to_content);
        // The status colour is reset in every branch because holders are recycled, and a row could
        // otherwise keep the failed colour.
        if (position == 0) {
            // 1: 下载中, 3: 下载失败
            if (mResource.getDownloadResult() == 1) {
                // Type 1 records show a speed placeholder until a progress payload supplies the
                // real speed.
                if (mResource.getRecordType() == 1) {
                    videoDownloadProgressItemHolder.progressItemStatus.setText("0KB/S");
                } else {
                    videoDownloadProgressItemHolder.progressItemStatus.setText(SrcStringManager.SRC_preview_downloading);
                }
                videoDownloadProgressItemHolder.progressItemStatus.setTextColor(mContext.getResources().getColor(R.color.src_text_c8));
            } else if (mResource.getDownloadResult() == 3) {
                videoDownloadProgressItemHolder.progressItemStatus.setText(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed);
                videoDownloadProgressItemHolder.progressItemStatus.setTextColor(mContext.getResources().getColor(R.color.src_c11));
            } else {
                videoDownloadProgressItemHolder.progressItemStatus.setText(SrcStringManager.SRC_preview_wait_download);
                // Falls back to the colours the status view had when inflated, which the holder
                // captured.
                videoDownloadProgressItemHolder.progressItemStatus.setTextColor(videoDownloadProgressItemHolder.defaultStatusColors);
            }
        } else {
            videoDownloadProgressItemHolder.progressItemStatus.setText(SrcStringManager.SRC_preview_wait_download);
            videoDownloadProgressItemHolder.progressItemStatus.setTextColor(videoDownloadProgressItemHolder.defaultStatusColors);
        }
        int duration = 0;
        // Type 0 takes its duration and a thumbnail URL from the record; type 1 derives its
        // duration as end minus start and loads its thumbnail from the local path.
        if (mResource.getRecordType() == 0) {
            duration = mResource.getDuration();
            // 缩略图
            if (!TextUtils.isEmpty(mResource.getThumbnail())) {
                Glide.with(mContext)
                        .load(mResource.getThumbnail())
                        .placeholder(new ColorDrawable(mContext.getResources().getColor(R.color.src_c54)))
                        .into(videoDownloadProgressItemHolder.mThumIv);
            } else {
                // Clearing first cancels any Glide load still pending for a recycled view, so that
                // load cannot overwrite the solid placeholder colour.
                Glide.clear(videoDownloadProgressItemHolder.mThumIv);
                videoDownloadProgressItemHolder.mThumIv.setImageResource(R.color.src_c54);
            }
        } else if (mResource.getRecordType() == 1) {

            duration = mResource.getEndTime() - mResource.getStartTime();
            Glide.with(mContext)
                    .load(mResource.getLocalPath())
                    .error(R.mipmap.tf_list_pt_bg)
                    .placeholder(R.mipmap.tf_list_pt_bg)
                    .centerCrop()
                    .into(videoDownloadProgressItemHolder.mThumIv);

        } else {
            Glide.clear(videoDownloadProgressItemHolder.mThumIv);
        }
        if (mResource.getType() == 0) {
            videoDownloadProgressItemHolder.motionDetectionIv.setImageResource(R.mipmap.tf_videotape_icon);
        } else {
            videoDownloadProgressItemHolder.motionDetectionIv.setImageResource(R.mipmap.mobile_detective_icon);
        }

        videoDownloadProgressItemHolder.mDurationTv.setText(getDurationStr(duration));
        // The start time is in seconds and is shown as a time of day in GMT; for example, 3661
        // becomes 01:01:01.
        videoDownloadProgressItemHolder.mTimeTv.setText(formatTimeGMT(mResource.getStartTime() * 1000L));
        videoDownloadProgressItemHolder.itemSelectIv.setImageResource(mResource.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);

        videoDownloadProgressItemHolder.horizontalView.setProgressValue(mResource.getDownloadProcess());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        VideoDownloadProgressItemHolder itemHolder = (VideoDownloadProgressItemHolder) holder;
        // An empty payload list means a full rebind; otherwise only the first payload is
        // inspected.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecordItemInfoV3 mRecordItemInfo = mResourceList.get(position);
            // 更新选择框
            if (payloads.get(0).equals(UPDATE_CHECK)) {
                itemHolder.itemSelectIv.setImageResource(mRecordItemInfo.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
            } else {
                // Progress payloads only affect the active first row; other rows keep their bound
                // state.
                if (position == 0) {
                    // 更新进度
                    itemHolder.horizontalView.setProgressValue(mRecordItemInfo.getDownloadProcess());
                    if (mRecordItemInfo.getRecordType() == 1) {
                        // 根据下载速度单位，设置速度
                        long downloadSpeed = mRecordItemInfo.getDownloadSpeed();
                        // Integer division truncates: 1,572,864 bytes gives 1 and shows 1MB/S,
                        // while 524,288 gives 0 and falls through to 512KB/S.
                        long speedMB = downloadSpeed / MB;
                        if (speedMB >= 1) { // MB
                            itemHolder.progressItemStatus.setText(speedMB + "MB/S");
                        } else {    // KB
                            itemHolder.progressItemStatus.setText((downloadSpeed / KB) + "KB/S");
                        }

                    } else {
                        if (position == 0) {
                            itemHolder.progressItemStatus.setText(SrcStringManager.SRC_preview_downloading);
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理时长
     *
     * @param duration
     * @return
     */
    private String getDurationStr(int duration) {
        // Splits the seconds into minutes and a remainder: 45 gives 45", 120 gives 2' with the
        // zero seconds dropped, and 125 gives 2'5".
        StringBuffer mTimeBuffer = new StringBuffer();
        int time = duration / 60;
        int s = duration % 60;

        if (time == 0) {
            return String.format(mTimeBuffer.append("%1$d\"").toString(), s);
        } else {
            if (s == 0) {
                return String.format(mTimeBuffer.append("%1$d'").toString(), time);
            }
            return String.format(mTimeBuffer.append("%1$d'%2$d\"").toString(), time, s);
        }
    }

    private String formatTimeGMT(long time) {
        // A new formatter is built on each call; GMT keeps the epoch offset from being shifted by
        // the device zone, and the date part is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers bypass the adapter's
     * notifications.
     */
    public List<RecordItemInfoV3> getResourceList() {
        return mResourceList;
    }

    /**
     * 移出集合中指定的条目
     */
    public void remove(List<RecordItemInfoV3> removeList){
        for (RecordItemInfoV3 recordItemInfoV3:removeList){
            // The index is read before removal because notifyItemRemoved needs the position the
            // item held; removal matches items by equals.
            int index = mResourceList.indexOf(recordItemInfoV3);
            mResourceList.remove(recordItemInfoV3);
            notifyItemRemoved(index);
        }
    }

    /**
     * 移出集合中某个item项
     */
    public void remove(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        mResourceList.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    public void setData(List<RecordItemInfoV3> list) {
        // Replaces the contents without notifying the RecyclerView, so callers must request a
        // refresh themselves; null or empty input leaves the list empty.
        mResourceList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        mResourceList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public class VideoDownloadProgressItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_download_thumbnail_iv)
        ImageView mThumIv;
        @BindView(R.id.item_video_download_motion_detection)
        ImageView motionDetectionIv;
        @BindView(R.id.item_video_download_time_tv)
        TextView mTimeTv;
        @BindView(R.id.item_video_download_duration_tv)
        TextView mDurationTv;
        @BindView(R.id.progress_item_title)
        TextView progressItemTitle;
        @BindView(R.id.progress_item_status)
        TextView progressItemStatus;
        @BindView(R.id.horizontal_view)
        DownloadProgressBar horizontalView;
        @BindView(R.id.item_select_iv)
        ImageView itemSelectIv;
        /**
         * Status text colours captured right after binding, before any row changes them, so
         * onBindViewHolder can restore them.
         */
        ColorStateList defaultStatusColors;

        public VideoDownloadProgressItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = progressItemStatus.getTextColors();
        }

        @OnClick(R.id.item_layout)
        void onClickSelect(View v) {
            // Returns NO_POSITION (-1) while the adapter data is changing; such clicks are
            // ignored.
            int currentIndex = getAdapterPosition();
            if (currentIndex >= 0) {
                boolean isChecked = mResourceList.get(currentIndex).isChecked();
                mResourceList.get(currentIndex).setChecked(!isChecked);
                //增量刷新，无动画
                notifyItemChanged(currentIndex, UPDATE_CHECK);
                // The listener sees the flag already flipped.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(v, currentIndex);
                }
            }

        }

    }


    /**
     * Receives the adapter position of a tapped row after its checked flag has been toggled.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
