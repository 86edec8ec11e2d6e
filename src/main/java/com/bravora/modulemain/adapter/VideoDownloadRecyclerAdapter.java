/*
 * Lists download records grouped by date; each group row holds a nested three-column grid whose
 * child adapter shows that group's records. A full bind sets the group date and gives the grid a
 * new ItemVideoDownloadRecycleAdapter with the current edit mode and data. It also forwards the
 * grid's item clicks to OnClickGroupListener with the group position added. Partial binds pass
 * child positions from the payload down, so only those grid cells refresh.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.decoration.GridItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.VideoDownloadGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Column count shared by the grid layout manager and its spacing decoration.
     */
    public static final int SPAN_COUNT = 3;
    private Context mContext;
    private List<VideoDownloadGroupInfo> mResourceGroupList;
    /**
     * Starts in edit mode; the mode is passed to each child adapter at bind time.
     */
    private boolean mIsEditMode = true; // 编辑模式
    private OnClickGroupListener mOnClickGroupListener;

    public VideoDownloadRecyclerAdapter(Context context) {
        mContext = context;
        mResourceGroupList = new ArrayList<>();
    }

    @Override
    public VideoDownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.main_activity_video_download_item, parent, false);

        VideoDownloadItemHolder holder = new VideoDownloadItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoDownloadItemHolder videoDownloadItemHolder = (VideoDownloadItemHolder) holder;
        VideoDownloadGroupInfo videoDownloadGroupInfo = mResourceGroupList.get(position);
        videoDownloadItemHolder.mItemTimeTv.setText(videoDownloadGroupInfo.getGroupTime());
        // A fresh child adapter per bind means a recycled row never keeps the previous group's
        // adapter state or listener.
        videoDownloadItemHolder.adapter = new ItemVideoDownloadRecycleAdapter(mContext);
        videoDownloadItemHolder.mItemRecyclerView.setAdapter(videoDownloadItemHolder.adapter);
        videoDownloadItemHolder.adapter.setOnClickItemListener(new ItemVideoDownloadRecycleAdapter.OnClickItemSelectListener() {
            @Override
            public void onClickItem(View view, int childPosition) {
                if (mOnClickGroupListener != null) {
                    // position is captured from this bind, so the reported group index is the one
                    // the row had when it was bound.
                    mOnClickGroupListener.onClickGroupItem(view, position, childPosition);
                }
            }
        });

        videoDownloadItemHolder.adapter.setEditMode(mIsEditMode);
        videoDownloadItemHolder.adapter.setData(mResourceGroupList.get(position).getListInfo());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        VideoDownloadItemHolder videoDownloadItemHolder = (VideoDownloadItemHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The payload is either a list of child positions or a single Integer; any other type
            // fails the cast.
            if (payloads.get(0) instanceof List) {
                List<Integer> positions = (List<Integer>) payloads.get(0);
                for (Integer selectPosition : positions) {
                    // 刷新对应position的子item
                    videoDownloadItemHolder.adapter.notifyItemChanged(selectPosition, "corinna");
                }
            } else {
                int selectPosition = (Integer) payloads.get(0);
                // 刷新对应position的子item
                videoDownloadItemHolder.adapter.notifyItemChanged(selectPosition, "corinna");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mResourceGroupList.size();
    }

    public void setData(List<VideoDownloadGroupInfo> list) {
        mResourceGroupList.clear();
        if (list == null || list.size() == 0) {
            // Notifies even on null or empty input, so stale groups disappear from the screen.
            notifyDataSetChanged();
            return;
        }
        mResourceGroupList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<VideoDownloadGroupInfo> getGroupData() {
        return mResourceGroupList;
    }

    public void setEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        // A full refresh makes every visible row rebind, so each new child adapter picks up the
        // mode.
        notifyDataSetChanged();
    }

    public void setOnClickGroupListener(OnClickGroupListener listener) {
        this.mOnClickGroupListener = listener;
    }

    public class VideoDownloadItemHolder extends RecyclerView.ViewHolder {
        public ItemVideoDownloadRecycleAdapter adapter;
        GridLayoutManager gridLayoutManager;
        GridItemDecoration decoration;
        @BindView(R.id.item_resource_date_tv)
        TextView mItemTimeTv;
        @BindView(R.id.item_resource_recyclerview)
        JARecyclerView mItemRecyclerView;

        public VideoDownloadItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set up once per holder rather than once per bind; adding the decoration on each bind
            // would stack repeated spacing.
            gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
            decoration = new GridItemDecoration(mContext, SPAN_COUNT);
            mItemRecyclerView.setLayoutManager(gridLayoutManager);
            mItemRecyclerView.addItemDecoration(decoration);
        }
    }


    /**
     * childPosition is the index inside the group's grid, and groupPosition is the row in this
     * adapter.
     */
    public interface OnClickGroupListener {
        void onClickGroupItem(View v, int groupPosition, int childPosition);
    }
}
