/*
 * Shows a titled list of ItemInfo rows with a confirm button and lets the user pick one. A tap on
 * a row stores its adapter position, recolors every ItemInfo in mData and refreshes the list.
 * Confirm hands the chosen item, its position and the tag given to show(int) to the listener, then
 * closes the dialog. The dialog and its inner adapter and holders share mData, mCurrentPosition,
 * mContext and unCheckItemColor. setData, setPosition and the listener may be set before show, but
 * onScrollItem needs onCreate to have bound the views.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrebex.zosicloud.R;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelDialog extends CommonDialog {

    public interface OnItemChannelListener {

        void onItemChannel(View view, int tag, ItemInfo info, int position);
    }

    @BindView(R.id.select_channel_tv)
    public TextView mSelectTv;
    @BindView(R.id.dialog_confirm_tv)
    public TextView mConfirmTv;
    @BindView(R.id.select_line)
    public View mSelectLine;

    @BindView(R.id.recycler_view)
    public JARecyclerView mRecyclerView;

    private List<ItemInfo> mData = new ArrayList<>();
    private ItemRecyclerAdapter mAdapter = new ItemRecyclerAdapter();
    private int mTag;
    /**
     * Starts at 0, so confirming without a tap or a setPosition call reports the first item when
     * the list is not empty.
     */
    private int mCurrentPosition;//当前的position
    private Context mContext;
    public OnItemChannelListener mOnItemChannelListener;
    /**
     * Read from the src_text_c1 color in the constructor, so a setUnClickItemColor call before the
     * dialog is created is kept.
     */
    private int unCheckItemColor;//默认没有选中的颜色


    /**
     * Row model whose colors carry the selection look. backColor and titleColor start at 0, a
     * fully transparent color, until set.
     */
    public static class ItemInfo {
        private String title;
        private int value;
        private int backColor = 0;
        private int titleColor;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getBackColor() {
            return backColor;
        }

        public void setBackColor(int backColor) {
            this.backColor = backColor;
        }
    }

    public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int mLastPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_select_channel_layout, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Colors come from the ItemInfo, not the holder, so a recycled holder shows the right
            // selection state for its new row.
            ItemInfo info = mData.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.itemBgLl.setBackgroundColor(info.getBackColor());
            itemHolder.itemTitleTv.setText(info.getTitle());
            itemHolder.itemTitleTv.setTextColor(info.getTitleColor());
        }

        @Override
        public int getItemCount() {
            // Counts the list, which is created with the dialog, so setData may fill it before init.
            return mData == null ? 0 : mData.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_bg_ll)
            LinearLayout itemBgLl;
            @BindView(R.id.item_title_tv)
            TextView itemTitleTv;
            @BindView(R.id.item_line)
            View itemLine;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.item_bg_ll)
            void onClickBg(View view) {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is mid-update. Then
                // no row matches in the loop, and the confirm range check rejects the value.
                mCurrentPosition = getAdapterPosition();
                for (int i = 0; i < mData.size(); i++) {
                    ItemInfo data = mData.get(i);
                    if (i == mCurrentPosition) {
                        // The tapped row gets the src_c5 background and src_c1 title. Every other
                        // row is reset to a transparent background and unCheckItemColor, so at
                        // most one row looks selected.
                        data.setBackColor(mContext.getResources().getColor(R.color.src_c5));
                        data.setTitleColor(mContext.getResources().getColor(R.color.src_c1));
                    } else {
                        data.setBackColor(mContext.getResources().getColor(R.color.src_trans));
                        data.setTitleColor(unCheckItemColor);
                    }
                }
                notifyDataSetChanged();


            }
        }
    }


    public SelectChannelDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        unCheckItemColor = mContext.getResources().getColor(R.color.src_text_c1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: bind needs the content view to find the fields, and init uses the
        // bound views.
        setContentView(R.layout.person_dialog_select_channel_layout);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        mSelectTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel_choose));
        mConfirmTv.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    @OnClick(R.id.dialog_confirm_tv)
    void onClickConfirm(View view) {
        if (mOnItemChannelListener != null) {
            ItemInfo itemInfo = null;
            // Rejects -1, and also a position beyond the list, which can happen after setData
            // shrank it or setPosition got a large value.
            if (mCurrentPosition > -1 && mCurrentPosition < mData.size()) {
                itemInfo = mData.get(mCurrentPosition);
            }
            if (itemInfo != null)
                mOnItemChannelListener.onItemChannel(view, mTag, itemInfo, mCurrentPosition);
        }

        // Runs even with no listener or no valid item, so confirm always closes the dialog.
        dismiss();

    }

    /**
     * Needs the bound recycler view, so call it only after onCreate. Offset 0 puts the row at the
     * top edge, and stackFromEnd then lays content out from the bottom.
     */
    public void onScrollItem(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);
        manager.setStackFromEnd(true);
    }

    /**
     * Only onClickBg reads this value, so rows already drawn keep their old color until the next
     * tap.
     */
    public void setUnClickItemColor(int unClickColor) {
        this.unCheckItemColor = unClickColor;
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the element references are copied,
     * so row taps change the colors on the caller's own ItemInfo objects.
     */
    public void setData(List<ItemInfo> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sets the position that confirm will report; row colors are not updated.
     */
    public void setPosition(int position) {
        mCurrentPosition = position;
    }


    public void show(int tag) {
        this.mTag = tag;
        show();

    }

    public void setOnItemChannelListener(OnItemChannelListener listener) {
        mOnItemChannelListener = listener;
    }
}
