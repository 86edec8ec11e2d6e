/*
 * Bottom dialog that lists text items with a check icon per row and returns the chosen one.
 * Callers build it first: addItem creates the adapter on first use and appends items, setPosition
 * preselects an index, setOnItemClickListener registers the callback, then show. Tapping a row
 * moves the selection, Confirm passes the selected item and its index to the listener before
 * dismissing, and Cancel only dismisses. onStart pins the window to the bottom at full width with
 * a transparent background.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;

public class SelectListFragment extends DialogFragment {
    public static final String TAG = "SelectListFragment";

    /**
     * Resource ids, not resolved values, handed to CommonItemDecoration for the row dividers.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;

    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.common_utils_padding_left;

    private View mRootView;
    private Context mContext;

    private TextView mHeaderTv;
    private Button mConfirmBtn;
    private TextView mCancelTv;
    private JARecyclerView mRecyclerView;

    private ItemRecyclerAdapter mAdapter;

    private OnItemDialogFragmentListener mListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The enter/exit animation style is set on the dialog's window before the content view is
        // returned.
        getDialog().getWindow().getAttributes().windowAnimations = com.bravora.commonutils.R.style.common_dialog_fragment_bottom_default;

        // 初始化 mContext
        mContext = getActivity();

        // With a null parent the root's layout_ attributes have nothing to apply to; onStart sets
        // the window size instead.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.person_dialong_fragment_list, null);

        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView() {
        mConfirmBtn = mRootView.findViewById(R.id.dialog_confirm_btn);
        mHeaderTv = mRootView.findViewById(R.id.dialog_header_tv);
        mCancelTv = mRootView.findViewById(R.id.dialog_cancel_tv);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);

        mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        mCancelTv.setText(SrcStringManager.SRC_cancel);

        mHeaderTv.setText(SrcStringManager.SRC_Cloud_storage_service_select_channel);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition must index an existing item: with no items and the default 0, the get
                // call throws IndexOutOfBoundsException.
                if (mListener != null && mAdapter != null) {
                    mListener.onItemDialogFragment(v,
                            mAdapter.mData.get(mAdapter.mPosition), mAdapter.mPosition);
                }
                dismiss();
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new CommonItemDecoration(mContext, COL_DIVIDER, DIMEN_DIVIDER_HEIGHT
                , DIMEN_PADDING_LEFT, DIMEN_PADDING_NULL));

        // Attaches whatever adapter exists now, so items must be added before the view is created;
        // addItem on a fresh fragment builds an adapter that is never attached.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is removed in its own transaction before being shown; any exception from
        // either step is printed and swallowed, so show does not throw and the dialog may just not
        // appear.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates; the list shows items in the order added.
     */
    public void addItem(String content, boolean hasCloud) {
        if (mAdapter == null) {
            mAdapter = new ItemRecyclerAdapter();
        }

        ItemInfo info = new ItemInfo();
        info.setContent(content);
        info.setHasCloud(hasCloud);
        mAdapter.mData.add(info);
    }

    /**
     * addItem must be called first, otherwise mAdapter is null and this throws
     * NullPointerException.
     */
    public void setPosition(int position) {
        mAdapter.mPosition = position;
    }

    public void setOnItemClickListener(OnItemDialogFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * Raw adapter type, so onBindViewHolder must cast the holder to ItemViewHolder.
     */
    private class ItemRecyclerAdapter extends RecyclerView.Adapter {
        private ArrayList<ItemInfo> mData;
        /**
         * Index of the selected row; the default 0 preselects the first row.
         */
        private int mPosition;

        ItemRecyclerAdapter() {
            mData = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.person_item_select_dialog_fragment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemInfo itemInfo = mData.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.itemContentTv.setText(itemInfo.getContent());
            // Text color depends only on hasCloud; the selection is shown by the icon below.
            viewHolder.itemContentTv.setTextColor(getResources().getColor(
                    itemInfo.hasCloud ? R.color.src_text_c1 : R.color.src_text_c3
            ));

            viewHolder.itemSelectIv.setImageResource(mPosition == position ?
                    R.mipmap.person_icon_cloud_choose_pre : R.mipmap.icon_deviceset_check);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemBgLl;
            public TextView itemContentTv;
            public ImageView itemSelectIv;

            public ItemViewHolder(View itemView) {
                super(itemView);

                itemBgLl = itemView.findViewById(R.id.item_bg_ll);
                itemContentTv = itemView.findViewById(R.id.item_content_tv);
                itemSelectIv = itemView.findViewById(R.id.item_select_iv);

                itemBgLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION (-1) for a holder being removed
                        // or during a pending layout, and that tap is ignored.
                        int position = getAdapterPosition();
                        if (position < 0) {
                            return;
                        }

                        mPosition = position;
                        // Rebinding every row refreshes both the previously and the newly selected
                        // icons.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public static class ItemInfo {
        private String content;
        private boolean hasCloud;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isHasCloud() {
            return hasCloud;
        }

        public void setHasCloud(boolean hasCloud) {
            this.hasCloud = hasCloud;
        }
    }

    public interface OnItemDialogFragmentListener {
        void onItemDialogFragment(View view, ItemInfo itemInfo, int position);
    }
}
