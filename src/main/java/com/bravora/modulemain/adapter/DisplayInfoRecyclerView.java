/*
 * Shows a list of ItemInfo entries as thumbnails and reports row layout and clicks to one
 * OnInfoItemClickListener. setData replaces the list and redraws everything at once. Binding sets
 * each row's image and optional tint. The holder reports every layout change of a row as an init
 * callback, and a click is forwarded only when the entry is not marked unCheck.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayInfoRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list, so counting and binding work before any data is set.
     */
    private List<ItemInfo> mData;

    /**
     * Public, so it can be set directly as well as through setOnInfoItemClickListener.
     */
    public OnInfoItemClickListener mOnInfoItemClickListener;

    public DisplayInfoRecyclerView(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public List<ItemInfo> getData() {
        return mData;
    }

    public void setData(List<ItemInfo> data) {
        // The given list is kept by reference, and the full redraw rebinds every row.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.main_item_base_display_info_layout,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemInfo info = mData.get(position);

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.itemThumbIv.setImageResource(info.getThumbID());
        // A color of 0 means no tint; clearing the filter otherwise stops a recycled holder from
        // keeping the previous entry's tint.
        if (info.getBackgroundColor() != 0)
            viewHolder.itemThumbIv.setColorFilter(info.getBackgroundColor());
        else
            viewHolder.itemThumbIv.clearColorFilter();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnInfoItemClickListener(OnInfoItemClickListener listener) {
        mOnInfoItemClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;
        @BindView(R.id.item_bg_ll)
        LinearLayout itemBgLl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is added once per holder, so onInfoItemInit fires for whichever entry
            // the holder currently shows, each time that row's layout changes.
            itemBgLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int adapterPosition = getAdapterPosition();
                    // Layout passes for a holder that is being removed or outdated are skipped.
                    if (adapterPosition < 0 || adapterPosition >= mData.size())
                        return;

                    if (mOnInfoItemClickListener != null) {
                        mOnInfoItemClickListener.onInfoItemInit(itemBgLl, mData.get(adapterPosition), adapterPosition);
                    }
                }
            });
        }

        @OnClick(R.id.item_bg_ll)
        void onClickBg(View v) {
            int adapterPosition = getAdapterPosition();
            // Clicks during removal, when no adapter position is known, are ignored.
            if (adapterPosition < 0)
                return;

            ItemInfo itemInfo = mData.get(adapterPosition);
            // Entries marked unCheck swallow clicks without telling the listener.
            if (itemInfo.isUnCheck())
                return;

            if (mOnInfoItemClickListener != null) {
                mOnInfoItemClickListener.onInfoItemClick(v, mData.get(adapterPosition), adapterPosition);
            }
        }
    }


    public interface OnInfoItemClickListener {
        /**
         * Called on every layout change of a row, not only the first, so implementations may run
         * more than once for the same item.
         */
        void onInfoItemInit(View rootView, ItemInfo info, int position);
        void onInfoItemClick(View rootView, ItemInfo info, int position);
    }

    public enum ItemKey {
        Channel, //频道
        Calendar, //电影胶片
        FullScreen, //全屏
        Sound, //声音
        Definition, //分辨率
        Cruise, //巡航
        WallMode, //电子墙
        Capture, //抓拍
        Record, //录制
        RealTime, //实时
        DisplayMode, //全景模式
        Light, //微光/灯泡
        Talking, //语音
        PresetPosition, //预置位
        PTZSpeed, //云台速度
        DisplayAspect, //画面比例
    }

    public static class ItemInfo {
        /**
         * Image resource drawn into the thumbnail view on bind.
         */
        private int thumbID;

        private ItemKey key;
        private boolean unCheck;
        /**
         * Tint applied as a color filter over the thumbnail; 0 means no tint.
         */
        private int backgroundColor;

        public ItemKey getKey() {
            return key;
        }

        public void setKey(ItemKey key) {
            this.key = key;
        }

        public int getThumbID() {
            return thumbID;
        }

        public void setThumbID(int thumbID) {
            this.thumbID = thumbID;
        }

        public boolean isUnCheck() {
            return unCheck;
        }

        public void setUnCheck(boolean unCheck) {
            this.unCheck = unCheck;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "thumbID=" + thumbID +
                    ", key=" + key +
                    ", unCheck=" + unCheck +
                    ", backgroundColor=" + backgroundColor +
                    '}';
        }
    }
}
