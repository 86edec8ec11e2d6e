/*
 * Shows the queue of records being downloaded by a video download screen (TF card or cloud):
 * BaseVideoDownloadActivity.selectedList, head first. The head row is the file in progress; its
 * progress and speed are written into the record by the download screen, so this screen redraws
 * the list once a second while it is shown. Removing rows posts a DownloadProcessRemoveEvent; the
 * download screen drops them from its queue and, when the head was removed, restarts with the
 * next one. A DownloadResultEvent from the download screen redraws the list at once.
 */
package com.bravora.modulemain.activity.videodownload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.event.DownloadProcessRemoveEvent;
import com.bravora.modulemain.event.DownloadResultEvent;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.utils.JAEventBus;
import com.bravora.modulesrc.SrcStringManager;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Route("com.bravora.modulemain.activity.videodownload.VideoDownloadProgressActivity")
public class VideoDownloadProgressActivity extends BaseActivity {

    /**
     * How often the rows are redrawn while the screen is shown, in milliseconds.
     */
    private static final long REFRESH_INTERVAL = 1000;

    private RecyclerView mProgressRv;
    private TextView mEmptyTv;

    private ProgressAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshList();
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_video_download_progress);
        setBaseTitle(getString(SrcStringManager.SRC_deviceSetting_videoBackup_download));
        bindFinish();

        mProgressRv = findViewById(R.id.download_progress_rv);
        mEmptyTv = findViewById(R.id.download_progress_empty_tv);
        mAdapter = new ProgressAdapter();
        mProgressRv.setLayoutManager(new LinearLayoutManager(this));
        mProgressRv.setAdapter(mAdapter);

        JAEventBus.getInstance().register(this);
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        JAEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted by the download screen when a file finished or failed, or the network dropped.
     */
    @Subscribe
    public void subscribeEvent(DownloadResultEvent event) {
        if (event.isNetworkActiveClosed) {
            JAToast.show(this, SrcStringManager.SRC_myDevice_networkAlert);
        }
        refreshList();
    }

    /**
     * Redraws the queue from the download screen's list; the empty text shows once it is done.
     */
    private void refreshList() {
        List<RecordItemInfoV3> queue = BaseVideoDownloadActivity.selectedList;
        mAdapter.setData(queue == null ? new ArrayList<RecordItemInfoV3>() : new ArrayList<>(queue));
        mEmptyTv.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the download screen to drop the record from its queue; it answers by restarting the
     * queue when the record was the one in progress.
     */
    private void removeRecord(RecordItemInfoV3 info) {
        List<RecordItemInfoV3> removeList = new ArrayList<>();
        removeList.add(info);
        DownloadProcessRemoveEvent event = new DownloadProcessRemoveEvent();
        event.removeList = removeList;
        JAEventBus.getInstance().post(event);
        refreshList();
    }

    /**
     * Record times are device-local seconds kept as GMT, as in BaseVideoDownloadActivity.
     */
    private static String formatTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    private class ProgressAdapter extends RecyclerView.Adapter<ProgressHolder> {

        private List<RecordItemInfoV3> mData = new ArrayList<>();

        void setData(List<RecordItemInfoV3> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item_video_download_progress, parent, false);
            return new ProgressHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressHolder holder, int position) {
            final RecordItemInfoV3 info = mData.get(position);
            holder.timeTv.setText(formatTime(info.getStartTime()) + " - "
                    + formatTime(info.getEndTime()).substring(11));
            int progress = info.getDownloadProcess();
            holder.progressPb.setProgress(progress);
            // The download screen marks the record it starts as downloading; the rows behind it
            // wait their turn.
            if (info.getDownloadResult() == BaseVideoDownloadActivity.STATUS_DOWNLOAD_FAIL) {
                holder.stateTv.setText(R.string.main_video_download_failed);
            } else if (info.getDownloadResult() == BaseVideoDownloadActivity.STATUS_DOWNLOADING) {
                holder.stateTv.setText(progress + "%");
            } else {
                holder.stateTv.setText(SrcStringManager.SRC_preview_wait_tips);
            }
            holder.removeTv.setText(SrcStringManager.SRC_delete);
            holder.removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeRecord(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        final TextView timeTv;
        final ProgressBar progressPb;
        final TextView stateTv;
        final TextView removeTv;

        ProgressHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.item_download_time_tv);
            progressPb = itemView.findViewById(R.id.item_download_progress_pb);
            stateTv = itemView.findViewById(R.id.item_download_state_tv);
            removeTv = itemView.findViewById(R.id.item_download_remove_tv);
        }
    }
}
