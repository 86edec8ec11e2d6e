/*
 * Shows a list of channel entries in a dialog and reports the picked one to a listener. Callers
 * fill it with setData, may preselect with setPosition and open it with show(tag); the tag comes
 * back unchanged in the callback. Tapping a row stores its position and recolours every ItemInfo,
 * changing the caller's objects, before the adapter redraws. The cancel_tv handler reports the
 * entry at the stored position when it is in range, then always dismisses.
 */
package com.bravora.modulemain.dialog;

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

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelDialog extends CommonDialog {

    @BindView(R2.id.select_tv)
    public TextView mSelectTv;

    @BindView(R2.id.select_line)
    public View mSelectLine;

    @BindView(R2.id.recycler_view)
    public JARecyclerView mRecyclerView;

    @BindView(R2.id.confirm_tv)
    public TextView mConfirmTv;

    private Context mContext;

    /**
     * The adapter and the list are created with the dialog, so setData can run before onCreate.
     * The adapter reads mData directly.
     */
    private ItemRecyclerAdapter mAdapter = new ItemRecyclerAdapter();
    private List<ItemInfo> mData = new ArrayList<>();
    /**
     * Value given to show(int), passed back unchanged in onChannelItemSelected.
     */
    private int mTag;
    /**
     * Position reported on cancel_tv. As an int field it starts at 0, so with data present and no
     * tap or setPosition call, item 0 is reported.
     */
    private int mCurrentPosition;

    public OnChannelItemListener mOnChannelItemListener;

    private int unCheckItemColor;
    private int mCheckItemColor;


    public SelectChannelDialog(@NonNull Context context) {
        super(context);

        mContext = context;
        // Both colours get their defaults here, so setter calls made before the dialog is
        // created are kept.
        unCheckItemColor = mContext.getResources().getColor(R.color.src_text_c1);
        mCheckItemColor = mContext.getResources().getColor(R.color.src_c1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the view
        setContentView(R.layout.main_dialog_select_channel_layout);

        ButterKnife.bind(this);

        init();
    }

    @OnClick(R2.id.cancel_tv)
    void onClickConfirm(View v) {
        if(mOnChannelItemListener != null) {
            ItemInfo itemInfo = null;
            // The range check rejects -1, which getAdapterPosition returns for a row with no
            // position. It also rejects an index left over from an earlier, longer list.
            if(mCurrentPosition > -1 && mCurrentPosition < mData.size()) {
                itemInfo = mData.get(mCurrentPosition);
            }
            if(itemInfo != null) {
                mOnChannelItemListener.onChannelItemSelected(v, mTag, itemInfo, mCurrentPosition);
            }

        }
        // Dismisses whether or not anything was reported.
        dismiss();
    }

    private void init() {
        mSelectTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel_choose));
        mConfirmTv.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Must be called after onCreate, since it reads the bound RecyclerView and casts the
     * LinearLayoutManager set in init.
     */
    public void onScrollItem(int position){
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position,0);
       //第二个参数是偏移量,默认显示当前view到列表的底部
        layoutManager.setStackFromEnd(true);
    }


    /**
     * The argument is stored and later passed to setTextColor as a colour value, not looked up as
     * a resource. It takes effect on the next row tap.
     */
    public void setUnClickItemColor(int resId){
        unCheckItemColor = resId;
    }

    public void setClickItemColor(int resId){
        mCheckItemColor = resId;
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the entries are copied into
     * mData, but the ItemInfo objects themselves are shared with the caller.
     */
    public void setData(List<ItemInfo> datas) {
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recolours no row; it only sets what cancel_tv reports until the next tap.
     */
    public void setPosition(int position) {
        mCurrentPosition = position;
    }

    public void show(int tag) {
        mTag = tag;
        show();
    }

    public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int mLastPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.main_item_select_channel_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemInfo info = mData.get(position);
            ItemViewHolder h = (ItemViewHolder) holder;
            // Rows are drawn only from the ItemInfo colours, so selection state lives in those
            // fields and not in the holder.
            h.itemBgLl.setBackgroundColor(info.getBackColor());
            h.itemTitleTv.setText(info.getTitle());
            h.itemTitleTv.setTextColor(info.getTitleColor());
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.item_bg_ll)
            LinearLayout itemBgLl;

            @BindView(R2.id.item_title_tv)
            TextView itemTitleTv;

            @BindView(R2.id.item_line)
            View itemLine;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R2.id.item_bg_ll)
            void onClickBg(View v) {
                // For example, tapping row 2 of 4 gives row 2 the src_c5 background and
                // mCheckItemColor text. Rows 0, 1 and 3 get the src_trans background and
                // unCheckItemColor text.
                mCurrentPosition = getAdapterPosition();
                for (int i = 0; i < mData.size(); i++) {
                    ItemInfo info = mData.get(i);
                    if(i == mCurrentPosition) {
                        info.setBackColor(mContext.getResources().getColor(R.color.src_c5));
                        info.setTitleColor(mCheckItemColor);
                    } else {
                        info.setBackColor(mContext.getResources().getColor(R.color.src_trans));
                        info.setTitleColor(unCheckItemColor);
                    }
                }
                // Redraws every row, since the row that was selected before must return to the
                // unchecked colours.
                ItemRecyclerAdapter.this.notifyDataSetChanged();
            }
        }

    }

    public interface OnChannelItemListener {
        void onChannelItemSelected(View v, int tag, ItemInfo itemInfo, int position);
    }

    public void setOnChannelItemListener(OnChannelItemListener l) {
        mOnChannelItemListener = l;
    }

    public static class ItemInfo {
        private int value;
        private String title;
        /**
         * The colour fields stay 0 until set, and the adapter applies them as they are.
         */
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

}
