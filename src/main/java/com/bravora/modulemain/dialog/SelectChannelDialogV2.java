/*
 * Shows a list dialog for picking one channel entry. The caller supplies ItemInfo rows with
 * setData, can preselect a row with setSelectedItem or scroll with setCurrentPosition, and
 * registers an OnItemChannelListener. onCreate inflates the layout, binds the views and runs init,
 * which sets the label texts and attaches the adapter. Tapping a row records its index and item,
 * recolors every row's title and redraws the list; confirm reports the tapped item to the listener
 * and then closes. The dialog and its adapter share mCurrentPosition, which drives both the row
 * background highlight and the index sent on confirm.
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

public class SelectChannelDialogV2 extends CommonDialog {
    @BindView(R2.id.dialog_cancel_tv)
    TextView cancelTv;
    @BindView(R2.id.dialog_confirm_tv)
    TextView confirmTv;

    @BindView(R2.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.select_channel_tv)
    TextView mSelectTv;

    /**
     * Created in init, so it stays null until onCreate runs; setData and setSelectedItem check it
     * for that reason.
     */
    private ItemRecyclerAdapter mAdapter;
    /**
     * Empty list is created in init only when setData has not already supplied one.
     */
    private List<ItemInfo> mData;

    /**
     * Index of the highlighted row, compared with each bound position in onBindViewHolder. It
     * starts at 0, so before any selection the first row gets the highlighted background.
     */
    private int mCurrentPosition;
    /**
     * Only a row tap sets this. Until then onClickConfirm skips the listener and just dismisses.
     */
    private ItemInfo mCurrentItemInfo;

    private Context mContext;

    public SelectChannelDialogV2(@NonNull Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_backup_dialog_select_channel_layout);
        // Binding must come before init, which dereferences the bound views.
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R2.id.dialog_cancel_tv)
    void onClickCancel(View view){
        dismiss();
    }

    @OnClick(R2.id.dialog_confirm_tv)
    void onClickConfirm(View view){
        // With no row tapped yet, or no listener set, confirm closes the dialog without reporting
        // anything.
        if (mOnItemChannelListener != null && mCurrentItemInfo != null) {
            mOnItemChannelListener.onItemChannel(view, mCurrentItemInfo, mCurrentPosition);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();

    }

    private void init(){
        cancelTv.setText(getContext().getResources().getString(SrcStringManager.SRC_cancel));
        confirmTv.setText(getContext().getResources().getString(SrcStringManager.SRC_completion));
        mSelectTv.setText(getContext().getResources().getString(SrcStringManager.SRC_deviceSetting_preview_switch_channel));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ItemRecyclerAdapter();
        // Keeps a list that setData supplied before the dialog was created; otherwise the list
        // starts empty and shows zero rows.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Stores the caller's list reference as given. Before onCreate there is no adapter to refresh,
     * and init displays the stored list later.
     */
    public void setData(List<ItemInfo> data){
        mData = data;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public OnItemChannelListener mOnItemChannelListener;

    public void setOnItemChannelListener(OnItemChannelListener listener) {
        this.mOnItemChannelListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Before onCreate mRecyclerView is null, so the index is only stored and no scroll happens.
     * Offset 0 puts the row at the top. The adapter is not refreshed here, so the background
     * highlight moves only when rows are next rebound.
     */
    public void setCurrentPosition(int position){
        mCurrentPosition = position;

        if (mRecyclerView != null){
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
    }

    /**
     * Example with 4 rows and selectedId 2: row 2 gets the src_c1 title color, rows 0, 1 and 3 get
     * src_text_c1, and all rows are redrawn. An out-of-range id, an empty list, or a call made
     * before onCreate while the adapter is null changes nothing. mCurrentItemInfo is left as it
     * was.
     */
    public void setSelectedItem(int selectedId) {
        if (mData != null && !mData.isEmpty() && mAdapter != null) {
            if (selectedId >= 0 && selectedId < mData.size()) {
                for (int i = 0; i < mData.size(); i++) {
                    ItemInfo userInfo = mData.get(i);
                    if (i == selectedId) {
                        mCurrentPosition = selectedId;
                        userInfo.setTitleColor(mContext.getResources().getColor(R.color.src_c1));
                    } else {
                        userInfo.setTitleColor(mContext.getResources().getColor(R.color.src_text_c1));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.video_backup_item_select_channel_layout, viewGroup, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Title color comes from the item, as set by setSelectedItem or a row tap. Background
            // comes from mCurrentPosition: src_c4 for the current row and src_white for the
            // others.
            ItemInfo user = mData.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.itemTitleTv.setText(user.getTitle());
            itemViewHolder.itemTitleTv.setTextColor(user.getTitleColor());
            if (position == mCurrentPosition) {
                itemViewHolder.itemLl.setBackgroundColor(mContext.getResources().getColor(com.bravora.modulesrc.R.color.src_c4));
            } else {
                itemViewHolder.itemLl.setBackgroundColor(mContext.getResources().getColor(com.bravora.modulesrc.R.color.src_white));
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so onBindViewHolder never reaches mData.get.
            return mData == null ? 0 : mData.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.item_title_tv)
            TextView itemTitleTv;
            @BindView(R2.id.item_bg_ll)
            LinearLayout itemLl;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R2.id.item_bg_ll)
            void onClickBg(View view){
                // NO_POSITION occurs when the holder is not tied to a data row, for example during
                // a pending data change; returning here avoids get(-1).
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mCurrentPosition = position;
                mCurrentItemInfo = mData.get(mCurrentPosition);
                // Same recoloring as setSelectedItem. notifyDataSetChanged then rebinds every row,
                // which moves the background highlight to the new mCurrentPosition.
                for (int i = 0; i < mData.size(); i++) {
                    if (i == mCurrentPosition) {
                        mData.get(i).setTitleColor(mContext.getResources().getColor(R.color.src_c1));
                    }else {
                        mData.get(i).setTitleColor(mContext.getResources().getColor(R.color.src_text_c1));
                    }
                }
                notifyDataSetChanged();
            }

        }
    }

    public interface OnItemChannelListener {
        /**
         * Receives the clicked confirm view, the tapped item and its index.
         */
        void onItemChannel(View view, ItemInfo itemInfo, int mCurrentPosition);
    }

    /**
     * title is shown in the row, and titleColor is a resolved color int applied as the text color.
     * value is not read by the dialog itself and only travels to the listener with the item.
     */
    public static class ItemInfo {
        private String title;
        private int value;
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
    }
}
