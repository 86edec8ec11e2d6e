/*
 * Shows a list of VideoBackupInfo entries in a RecyclerView as two row kinds, chosen by each
 * entry's layout type: tip rows that show a title, and video record rows that show a start-end
 * time range and a selection icon. setItemData replaces the list and redraws it. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then pick the row kind for each position from that same
 * list. Tapping a record row's background or icon flips that entry's selected flag in place, tells
 * the optional listener, and redraws the list so the icon shows the new state.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.pojo.VideoBackupInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VideoRecordRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private List<VideoBackupInfo> mData = new ArrayList<>();


    private boolean mIsGMT = false;

    public VideoRecordRecyclerAdapter(Context context){
        mContext = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until this is called again. A null list makes addAll throw.
     */
    public void setItemData(List<VideoBackupInfo> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class VideoBackupViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.item_title_tv)
        TextView titleTv;
        @BindView(R2.id.item_select_iv)
        ImageView stateIv;
        @BindView(R2.id.item_bg_ll)
        LinearLayout itemBgLL;

        public VideoBackupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R2.id.item_bg_ll, R2.id.item_select_iv})
        public void select(View view){
            // NO_POSITION means the holder was unbound or its row removed before the tap arrived,
            // so there is no entry to toggle.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The flag is flipped before the listener runs, so the listener sees the new state.
            mData.get(position).setSelected(!mData.get(position).isSelected());
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(view, mData.get(position), position);
            }
            // Rebinding the whole list makes bindContentHolder redraw this row's icon from the
            // flipped flag.
            notifyDataSetChanged();
        }
    }

    public class TipViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.item_title_tv)
        TextView titleTv;

        public TipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 10 or 11 leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            // tip row
            case 11:{
                // Type 11 is a tip row, built when an entry's getLayoutType returns 11.
                holder = new TipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_backup_item_setting_tips_layout, parent, false));
                break;
            }

            // video record row
            case 10:{
                // Type 10 is a record row, built when an entry's getLayoutType returns 10.
                holder = new VideoBackupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_backup_item_video_record_layout, parent, false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the entry, so the cast below matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)){
            case 11:{
                bindTipHolder((TipViewHolder) holder, position);
                break;
            }

            case 10:{
                bindContentHolder((VideoBackupViewHolder) holder, position);
                break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getLayoutType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void bindContentHolder(VideoBackupViewHolder holder, int position) {
        // Start and end times are seconds, scaled to milliseconds for Date. For example, a start
        // of 3661 gives 3661000 ms, shown as "01:01:01". A start of 90000 shows as "01:00:00"
        // because only the time of day is printed.
        holder.titleTv.setText(formatTime(mData.get(position).getStartTime() * 1000L)
                + "-" + formatTime(mData.get(position).getEndTime() * 1000L));
        // State 2 shows a tinted check icon and disables both views, so taps on this row cannot
        // toggle its selection.
        if (mData.get(position).getState() == 2) {
            holder.stateIv.setImageResource(R.mipmap.icon_check);
            holder.stateIv.setColorFilter(
                    mContext.getResources().getColor(R.color.src_c1));
            holder.itemBgLL.setEnabled(false);
            holder.stateIv.setEnabled(false);
        } else {
            // Holders are recycled, so a holder that showed a state-2 row must be enabled again
            // here.
            holder.itemBgLL.setEnabled(true);
            holder.stateIv.setEnabled(true);
            if (mData.get(position).isSelected()) {
                holder.stateIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_video_backup_select);
                holder.stateIv.setColorFilter(
                        mContext.getResources().getColor(R.color.src_c1));
            } else {
                holder.stateIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_video_backup_unselect);
                // The tint is cleared because a recycled holder may still carry the tint from a
                // selected or state-2 row.
                holder.stateIv.clearColorFilter();
            }
        }
    }

    public void setIsGMT(boolean isGMT) {
        mIsGMT = isGMT;
    }

    private void bindTipHolder(TipViewHolder holder, int position){
        holder.titleTv.setText(mData.get(position).getTitle());
    }

    private String formatTime(long seekTime) {
        // With the zone set to GMT, the value is printed as an offset from midnight rather than
        // shifted to local time. A new formatter is built for each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(seekTime));
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, VideoBackupInfo info, int position);
    }
}
