/*
 * Lists demo devices with a name, a play count and a thumbnail, optionally capping how many rows
 * show. setData takes the list and refreshes everything, and notifyItem refreshes a single row.
 * The thumbnail is looked up in ThumbManager by an id chosen from the device's DDNS mode and
 * channel, falling back to the remote preview URL. Row clicks go from ItemHolder.onItemClicked to
 * the optional OnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class DemoDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and holds the list passed to setData itself, so later changes to that list show up
     * here after the next notify.
     */
    public List<DemosInfo> mData;

    private Context mContext;
    /**
     * A cap on the rows shown; -1, or any value of 0 or below, means no cap.
     */
    private int mMaxCount = -1;

    public DemoDeviceRecyclerAdapter(Context context){
        this.mContext = context;
    }

    public DemoDeviceRecyclerAdapter(Context context, int maxCount) {
        this.mContext = context;
        this.mMaxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_demo_device_layout2,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemosInfo demoDeviceInfo = mData.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemNameTv.setText(demoDeviceInfo.getDesc());
        // The text is the localized plays label, a colon, then the raw play count.
        itemHolder.itemPlayCountTv.setText(mContext.getResources().getString(SrcStringManager.SRC_video_plays) + ":" + demoDeviceInfo.getPlaycount());

        // Mode 0 uses the eseeid as the key and mode 2 the encoded URL bytes; any other mode
        // leaves the key null, and the thumb lookup is still made with it.
        String encodeId = null;
        if(demoDeviceInfo.getDdns_mode() == 0){
            encodeId = demoDeviceInfo.getEseeid();
        } else if (demoDeviceInfo.getDdns_mode() == 2){
            encodeId = EncryptionUtil.encode(demoDeviceInfo.getUrl().getBytes());
        }

        ThumbInfo info = ThumbManager.getInstance().getThumb(encodeId, demoDeviceInfo.getChannelid());
        // For a stored thumb, the view's current drawable is the placeholder and animation is off,
        // so rebinding the same row does not flash blank.
        if(info != null){
            Glide.with(mContext)
                    .load(info.getPath())
                    .dontAnimate()
                    .placeholder(itemHolder.itemThumbIv.getDrawable())//占位图
                    .into(itemHolder.itemThumbIv);
        }else{
            //无效的缩略图，使用默认缩略图
            Glide.with(mContext)
                    .load(demoDeviceInfo.getPreviewUrl())
                    .placeholder(R.mipmap.icon_demo_picture)//占位图
                    .into(itemHolder.itemThumbIv);
        }
    }

    @Override
    public int getItemCount() {
        // With a cap of 4, a list of 7 shows 4 rows and a list of 3 shows 3; a null list shows
        // none either way.
        if (mMaxCount > 0) {
            return mData != null ? Math.min(mData.size(), mMaxCount) : 0;
        }
        return mData != null ? mData.size() : 0;
    }

    public void setData(List<DemosInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_thumb_iv)
        JAImageView itemThumbIv;

        @BindView(R.id.item_thumb_tv)
        TextView itemThumbTv;

        @BindView(R.id.item_device_name_tv)
        TextView itemNameTv;

        @BindView(R.id.item_device_play_count_tv)
        TextView itemPlayCountTv;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The thumb text view is hidden for every row this adapter creates.
            itemThumbTv.setVisibility(View.GONE);
        }

        @OnClick(R.id.item_bg_ll)
        void onItemClicked(View view) {
            // getAdapterPosition returns -1 while the row is being removed or before a data change
            // is laid out, and the click is dropped then.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mData.get(position), position);
            }
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v, DemosInfo info, int position);
    }

    public void notifyItem(DemosInfo info) {
        // indexOf matches by equals and takes the first hit; nothing is refreshed when the item is
        // not in the list.
        int position = mData.indexOf(info);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
