/*
 * Feeds a popup's RecyclerView with two kinds of rows, text rows and image rows, chosen for each
 * item by ItemInfo.type. The adapter owns one list of ItemInfo. setData replaces its contents, and
 * setItemTitleColor and setItemIconChange rewrite each item's colour or selection and refresh
 * every row. onBindViewHolder reads that state back when drawing. Row clicks go from the holders'
 * onClickBg methods to the registered OnPopupItemClickListener with the clicked item and its
 * adapter position, and image rows also move the selection to the clicked row.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出窗适配器
 *
 */
public class PopupWindowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes: getItemViewType returns ItemInfo.type unchanged, and onCreateViewHolder
     * gives an image row to any value other than TYPE_TXT.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;

    /**
     * Used to inflate row layouts and to read the white colour resource.
     */
    public Context mContext;
    /**
     * Created in the constructor and afterwards only cleared and refilled, so it is never null.
     */
    private List<ItemInfo> mData;
    /** 回调监听 */
    private OnPopupItemClickListener mListener;

    /** 设置回调监听 */
    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        // Null is accepted. Clicks are then ignored, and image rows also keep their selection
        // unchanged.
        mListener = listener;
    }

    public PopupWindowRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it change what is shown after
     * the next notify call.
     */
    public List<ItemInfo> getData() {
        return mData;
    }

    public void setData(List<ItemInfo> data) {
        // Copies the entries instead of keeping data, so later changes to the caller's list don't
        // reach the adapter. Null leaves the list empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    //设置被选中项的标题颜色
    public void setItemTitleColor(int value,int titleColor){
        // Matches on ItemInfo.value, not position. Every item whose value equals value gets
        // titleColor, and all others revert to common_utils_white. For values 1, 2, 3 and value 2,
        // only the second row is coloured; if two items share value 2, both are.
        for(int i = 0;i<mData.size();i++){
            ItemInfo mItemInfo = mData.get(i);
            if(mItemInfo.getValue()==value){
                mItemInfo.setTitleColor(titleColor);
            }else{
                mItemInfo.setTitleColor(mContext.getResources().getColor(R.color.common_utils_white));
            }
        }
        // A full refresh is needed because any row's colour may have changed.
        notifyDataSetChanged();
    }

    /** 设置图标选中 */
    public void setItemIconChange(int position){
        // When position is within 0..size-1 exactly one item ends up selected; an out-of-range
        // position clears every selection.
        for(int i = 0;i<mData.size();i++){
            ItemInfo mItemInfo = mData.get(i);
            if(i == position){
                mItemInfo.setIsSelect(true);
            }else{
                mItemInfo.setIsSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the layout matches the item's type at this
        // position.
        if (viewType == TYPE_TXT) {
            View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.main_item_popup_window_layout, parent, false);
            ItemHolder itemHolder = new ItemHolder(itemLayout);
            return itemHolder;
        } else {
            View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.main_item_img_popup_window_layout, parent, false);
            ItemIMGHolder itemHolder = new ItemIMGHolder(itemLayout);
            return itemHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this item's type, so the cast in each case matches.
        ItemInfo itemInfo = mData.get(position);
        switch (itemInfo.getType()) {
            case TYPE_IMG:
                ItemIMGHolder mIMGHolder = (ItemIMGHolder) holder;
                // A selected image row shows thumbPreId and any other shows thumbId; both are
                // drawable resource ids.
                if (itemInfo.isSelect) {
                    mIMGHolder.itemThumbIv.setImageResource(itemInfo.getThumbPreId());
                } else {
                    mIMGHolder.itemThumbIv.setImageResource(itemInfo.getThumbId());
                }
                break;
            case TYPE_TXT:
                ItemHolder mHolder = (ItemHolder) holder;
                mHolder.itemTitleTv.setText(itemInfo.getTitle());
                // titleColor is a colour int, not a resource id, and it stays 0 until it is set.
                mHolder.itemTitleTv.setTextColor(itemInfo.getTitleColor());
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_title_tv)
        TextView itemTitleTv;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_bg_ll)
        void onClickBg(View view){
            // getAdapterPosition returns NO_POSITION when the holder is no longer tied to an item,
            // for example while its row is being removed. Such clicks are dropped so mData.get is
            // never called with -1.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onPopupItemClick(view, mData.get(position), position);
            }
        }

    }

    public class ItemIMGHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;

        public ItemIMGHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_bg_ll)
        void onClickBg(View view){
            // The listener runs before the selection moves, so it sees the clicked item's previous
            // isSelect value. Without a listener the click changes nothing.
            if (mListener != null) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.onPopupItemClick(view, mData.get(getAdapterPosition()), getAdapterPosition());
                for(int i = 0;i<mData.size();i++){
                    if(i == getAdapterPosition()){
                        mData.get(getAdapterPosition()).setIsSelect(true);
                    }else{
                        mData.get(i).setIsSelect(false);
                    }
                }
                // Refreshes all rows so the previously selected image switches back to thumbId.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * RecyclerView点击回调监听器
     *
     */
    public interface OnPopupItemClickListener {
        /**
         * position is the adapter position at click time, and mItemInfo is the live entry from the
         * adapter's list.
         */
        void onPopupItemClick(View view, ItemInfo mItemInfo, int position);
    }


    /**
     * 列表项信息实体类
     *
     */
    public static class ItemInfo {

        /**
         * TYPE_TXT or TYPE_IMG; decides the row layout and holder.
         */
        private int type;

        private String title;

        private int titleColor;

        private int thumbId;

        private int thumbPreId;

        private String key;

        /**
         * The key setItemTitleColor matches on; several items may share it.
         */
        private int value;

        /**
         * Makes an image row draw thumbPreId instead of thumbId. Set by setItemIconChange or by
         * tapping an image row.
         */
        private boolean isSelect;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getThumbId() {
            return thumbId;
        }

        public void setThumbId(int thumbId) {
            this.thumbId = thumbId;
        }

        public int getThumbPreId() {
            return thumbPreId;
        }

        public void setThumbPreId(int thumbPreId) {
            this.thumbPreId = thumbPreId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
