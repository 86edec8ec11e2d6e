/*
 * Renders a list of MultiItemData either as text rows or as image rows, with at most one selected
 * position shown differently. The layout comes from the adapter-wide mViewType, so every row in
 * one adapter uses the same holder kind. The selection lives in mSelectIndex and can be changed by
 * setSelectIndex, setSelectIndexViaValue, or a tap on a row. onBindViewHolder reads mSelectIndex
 * to pick colors, the underline or the image resource. setData, setViewType, showSelectLine and
 * the color setters only store values, so callers refresh the list themselves.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import com.bravora.modulemain.R2;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.List;

/**
 * 多类型Item适配器
 */
public class MultiItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MultiItemRecyclerAdapter.class.getName();

    /**
     * TYPE_TXT and TYPE_TXT_WRAP both build a TextItemHolder but inflate different layouts. Any
     * other mViewType value falls through to the image layout.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_TXT_WRAP = 2;

    private Context mContext;
    private List<MultiItemData> mData;
    /** 当前要显示的Item类型 */
    private int mViewType = TYPE_TXT;
    /** 选中索引 */
    private int mSelectIndex = -1;
    /** 是否显示选中状态的下划线 */
    private boolean mShowSelectedLine;

    /**
     * The constructor resolves these to color ints from resources. The setters can replace them
     * later, but the new values are read only when rows are next bound.
     */
    private int mSelectedTextColor;
    private int mSelectedBackgroundColor;
    private int mUnselectedTextColor;
    private int mUnselectedBackgroundColor;

    /**
     * The listener's boolean result decides whether a tapped row triggers a full redraw.
     */
    private OnMultiItemClickListener mOnMultiItemClickListener;

    public MultiItemRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        /** 初始化颜色资源 */
        mSelectedTextColor = mContext.getResources().getColor(com.bravora.modulemain.R.color.src_c1);
        mSelectedBackgroundColor = mContext.getResources().getColor(com.bravora.modulemain.R.color.src_c5);
        mUnselectedTextColor = mContext.getResources().getColor(com.bravora.modulemain.R.color.src_text_c1);
        mUnselectedBackgroundColor = mContext.getResources().getColor(com.bravora.modulemain.R.color.src_trans);
    }

    /**
     * The viewType argument is not consulted; the layout depends only on mViewType at creation
     * time. Holders created before a setViewType call keep their old layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mViewType == TYPE_TXT) {
            return new TextItemHolder(LayoutInflater.from(mContext).inflate(com.bravora.modulemain.R.layout.main_item_select_channel_layout, parent, false));
        } else if (mViewType == TYPE_TXT_WRAP) {
            return new TextItemHolder(LayoutInflater.from(mContext).inflate(com.bravora.modulemain.R.layout.main_item_text_wrap_layout, parent, false));
        }
        return new ImageItemHolder(LayoutInflater.from(mContext).inflate(com.bravora.modulemain.R.layout.main_item_img_popup_window_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiItemData data = mData.get(position);

        if (holder instanceof TextItemHolder) {
            TextItemHolder textHolder = (TextItemHolder) holder;
            textHolder.itemTitleTv.setText(data.getTitle());

            // For example, with mSelectIndex 2, row 2 gets the selected text and background colors
            // and rows 0, 1 and 3 get the unselected pair.
            if (mSelectIndex == position) {
                textHolder.itemTitleTv.setTextColor(mSelectedTextColor);
                textHolder.itemBgLl.setBackgroundColor(mSelectedBackgroundColor);

                // setFlags replaces every paint flag. The selected branch therefore adds the
                // underline, and the other branch resets to anti-alias only so a recycled row
                // loses it. When mShowSelectedLine is false, flags are left as they were.
                if (mShowSelectedLine) {
                    /** 添加下划线 */
                    textHolder.itemTitleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                }
            } else {
                textHolder.itemTitleTv.setTextColor(mUnselectedTextColor);
                textHolder.itemBgLl.setBackgroundColor(mUnselectedBackgroundColor);

                if (mShowSelectedLine) {
                    /** 去除下划线 */
                    textHolder.itemTitleTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                }
            }
        } else if (holder instanceof ImageItemHolder) {
            ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
            // Image rows show the selection by swapping between the item's selected and unselected
            // drawable ids instead of recoloring.
            imageItemHolder.itemThumbIv.setImageResource(mSelectIndex == position ? data.getSelectedImgResId() : data.getUnselectedImgResId());
        }
    }

    @Override
    public int getItemCount() {
        // A null list, such as before setData is called, is treated as empty.
        return (mData == null) ? 0 : mData.size();
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    /**
     * Only the reference is stored and no notify is sent, so the caller must refresh after
     * changing data.
     */
    public void setData(List<MultiItemData> data) {
        this.mData = data;
    }

    /**
     * Every item is scanned, so when several share the value the last match becomes selected. A
     * redraw is requested for each match. If nothing matches, the current selection is kept.
     */
    public void setSelectIndexViaValue(int value) {
        for (int index = 0; index < mData.size(); index++) {
            if (mData.get(index).getValue() == value) {
                mSelectIndex = index;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Any int is accepted. With -1 or an index past the end, no row matches position in
     * onBindViewHolder, so nothing is highlighted.
     */
    public void setSelectIndex(int index) {
        this.mSelectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * 获取当前选中的Item数据
     */
    public MultiItemData getSelectedData() {
        // The bounds check turns the initial -1, or a stale index after a data change, into a null
        // result.
        if (mSelectIndex >= 0 && mSelectIndex < mData.size()) {
            return mData.get(mSelectIndex);
        }
        return null;
    }
    
    public void showSelectLine(boolean isShow) {
        mShowSelectedLine = isShow;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.mSelectedBackgroundColor = selectedBackgroundColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.mSelectedTextColor = selectedTextColor;
    }

    public void setUnselectedBackgroundColor(int unselectedBackgroundColor) {
        this.mUnselectedBackgroundColor = unselectedBackgroundColor;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.mUnselectedTextColor = unselectedTextColor;
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListener listener) {
        this.mOnMultiItemClickListener = listener;
    }

    public class TextItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_bg_ll)
        LinearLayout itemBgLl;
        @BindView(R2.id.item_title_tv)
        TextView itemTitleTv;
        @BindView(R2.id.item_line)
        View itemLine;

        public TextItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onItemClicked(View view) {
            // getAdapterPosition is -1 while the holder is not tied to a position. The range check
            // also rejects positions outside the current data.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }
            // The selection changes before the listener runs. If the listener returns false, the
            // new index is kept but no redraw happens, so the highlight shows only at the next
            // refresh.
            mSelectIndex = position;
            if (mOnMultiItemClickListener != null) {
                MultiItemData data = mData.get(position);
                // The first argument passed to the listener is always 0.
                if (mOnMultiItemClickListener.onMultiItemClicked(0, data, position)) {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public class ImageItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_thumb_iv)
        ImageView itemThumbIv;

        public ImageItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_bg_ll)
        void onItemClicked(View view) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }
            // Tapping the row that is already selected does nothing on image rows. Text rows
            // instead re-notify the listener and redraw.
            if (mSelectIndex == position) {
                return;
            }
            mSelectIndex = position;
            if (mOnMultiItemClickListener != null) {
                MultiItemData data = mData.get(position);
                if (mOnMultiItemClickListener.onMultiItemClicked(0, data, position)) {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
