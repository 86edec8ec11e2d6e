/*
 * Shows local pictures and videos in a RecyclerView. Each row gets a Glide thumbnail, a checkbox
 * icon when the item is in select mode, and a duration strip for videos. Data comes in through
 * setData, which does not refresh the view, so callers notify the adapter afterwards. In edit mode
 * a tap flips the item's checked flag and rebinds only that row's icon through a payload. Every
 * tap, in edit mode or not, is also passed to the listener set with setOnClickItemListener.
 */
package com.bradelor.moduleperson.adapter;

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

import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人/本地资源
 */

public class ItemLocalResourceRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Optional; while null, taps are handled only by the edit-mode toggle.
     */
    private OnClickItemSelectListener mOnClickItemListener;

    public interface OnClickItemSelectListener{
        void onClickItem(View view , int position);
    }

    private Context mContext;
    private List<LocalResourceInfo> mResourceList;

    /**
     * A non-static inner class, so its click handler can read mIsEditMode, mResourceList and the
     * listener of the owning adapter.
     */
    public class ItemResourceHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.thum_iv)
        ImageView mThumIv;
        @BindView(R2.id.select_iv)
        ImageView mSelectIv;
        @BindView(R2.id.video_msg_ll)
        LinearLayout mVideoMsgLl;
        @BindView(R2.id.video_time_tv)
        TextView mDurationTv;

        public ItemResourceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }


        @OnClick(R2.id.item_fl)
        void onClickSelect(View view){
            // mIsEditMode is the adapter-wide flag from setEditMode, separate from the per-item
            // isSelectMode that onBindViewHolder uses to show the icon.
            if(mIsEditMode){
                mResourceList.get(getAdapterPosition()).setChecked(!mResourceList.get(getAdapterPosition()).isChecked());
                // A non-empty payload routes the rebind to the three-argument onBindViewHolder,
                // which only swaps the checkbox image instead of reloading the thumbnail.
                notifyItemChanged(getAdapterPosition() , "tahlia");
            }

            if (mOnClickItemListener != null) {
                mOnClickItemListener.onClickItem(view , getAdapterPosition());
            }
        }
    }

    private static final int MIP_CHECK = R.mipmap.person_choose_checked;
    private static final int MIP_CHECK_NOR = R.mipmap.person_choose_nor;

    /**
     * Read only by the click handler; setEditMode stores it without notifying, so nothing is
     * redrawn when it changes.
     */
    private boolean mIsEditMode;

    public ItemLocalResourceRecycleAdapter(Context context){
        mContext = context;
        mResourceList = new ArrayList<>();
    }

    @Override
    public ItemResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.person_item_native_resources, parent , false);
        return new ItemResourceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ItemResourceHolder holder = (ItemResourceHolder) viewholder;
        LocalResourceInfo resourceInfo = mResourceList.get(position);
        //是否编辑模式
        if(resourceInfo.isSelectMode()){
            holder.mSelectIv.setVisibility(View.VISIBLE);
            holder.mSelectIv.setImageResource(resourceInfo.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
        }else {
            holder.mSelectIv.setVisibility(View.GONE);
        }
        //视频才显示
        if(resourceInfo.isImage()){
            holder.mVideoMsgLl.setVisibility(View.GONE);
        }else {
            holder.mVideoMsgLl.setVisibility(View.VISIBLE);
            // getVideoDuration is taken as milliseconds and formatted as mm:ss or hh:mm:ss by
            // duration2String.
            holder.mDurationTv.setText(duration2String(resourceInfo.getVideoDuration()));
        }
        holder.mVideoMsgLl.setVisibility(resourceInfo.isImage() ? View.GONE : View.VISIBLE);
        //加载缩略图
        Glide.with(mContext).load(resourceInfo.getFilePath())
                .error(R.color.person_color_gray)
                .placeholder(R.color.person_color_gray)
                .centerCrop()
                .into(holder.mThumIv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position, List payloads) {
        ItemResourceHolder holder = (ItemResourceHolder) viewholder;
        // An empty payload list means a full rebind; any payload, such as the one posted from
        // onClickSelect, updates only the checkbox image.
        if(payloads.isEmpty()){
            onBindViewHolder(viewholder , position);
        }else {
            holder.mSelectIv.setImageResource(mResourceList.get(position).isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
        }
    }



    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    /**
     * 设置列表数据
     */
    public void setData( List<LocalResourceInfo> data){
        // Clears first, so a null or empty argument leaves the adapter with no rows.
        mResourceList.clear();
        if(data == null  || data .size() == 0){
            return;
        }
        mResourceList.addAll(data);
    }

    /**
     * 获取线下列表
     */
    public List<LocalResourceInfo> getResourceData(){
        // Returns the live list, so a caller that edits it changes what the adapter shows at the
        // next rebind.
        return mResourceList;
    }


    public void setEditMode(boolean isEditMode){
        mIsEditMode = isEditMode;
    }
    /**
     * 判断时长是否超过60分钟，
     * 如果不超过，则返回  mm:ss 格式的字符串
     * 如果超过，则返回  hh:mm:ss 格式的字符串
     *
     * @param duration 毫秒数
     */
    private String duration2String(long duration) {
        // "00" pads each part to at least two digits: 5 becomes "05", while 125 stays "125".
        DecimalFormat format = new DecimalFormat("00");
        long totalSecond = duration/1000;
        int totalMinute = (int) (totalSecond / 60);
        int second = (int) (totalSecond % 60);

        // The test is strictly greater than: 3,600,000 ms is 60 minutes and prints "60:00", while
        // 3,660,000 ms is 61 minutes and prints "01:01:00". Integer division drops the sub-second
        // remainder.
        if (totalMinute > 60) {
            int hour = totalMinute / 60;
            int minute = totalMinute % 60;

            return format.format(hour) + ":" + format.format(minute) + ":" + format.format(second);
        } else {
            return format.format(totalMinute) + ":" + format.format(second);
        }
    }

    public void setOnClickItemListener(OnClickItemSelectListener listener){
        mOnClickItemListener = listener;
    }
}
