/*
 * Bottom dialog that lists text items and returns the chosen one through the same build-then-show
 * flow as SelectListFragment, using its own layouts. Rows have no check icon: the selected row is
 * marked by text color, and the confirm control is a TextView. Confirm passes the selected item
 * and index to the listener before dismissing, and Cancel only dismisses.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;

public class SelectListFragmentV2 extends DialogFragment {
    /**
     * Same tag string as SelectListFragment, so a lookup by this tag cannot tell the two dialogs
     * apart.
     */
    public static final String TAG = "SelectListFragment";

    /**
     * Resource ids passed to CommonItemDecoration for the row dividers.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;

    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.common_utils_padding_left;

    private View mRootView;
    private Context mContext;

    private TextView mConfirmTv;
    private TextView mCancelTv;
    private JARecyclerView mRecyclerView;

    private ItemRecyclerAdapterV2 mAdapter;

    private OnItemDialogFragmentListener mListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window animation is set before the content view is returned.
        getDialog().getWindow().getAttributes().windowAnimations = com.bravora.commonutils.R.style.common_dialog_fragment_bottom_default;

        // 初始化 mContext
        mContext = getActivity();

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.person_dialong_fragment_list_v2, null);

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
        // Transparent window background, so only the layout's own background shows around the
        // bottom-pinned sheet.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView() {
        mConfirmTv = mRootView.findViewById(R.id.dialog_confirm_tv);
        mCancelTv = mRootView.findViewById(R.id.dialog_cancel_tv);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);

        mConfirmTv.setText(SrcStringManager.SRC_confirm);
        mCancelTv.setText(SrcStringManager.SRC_cancel);

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition must index an existing item; with no items the get call throws
                // IndexOutOfBoundsException.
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

        // Attaches the adapter that exists at this moment, so items have to be added before the
        // view is created.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any prior instance in a separate transaction, then shows; exceptions are printed
        // and swallowed, so the dialog may not appear.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter on first call; the list keeps insertion order and allows duplicate text.
     */
    public void addItem(String content, boolean hasCloud) {
        if (mAdapter == null) {
            mAdapter = new ItemRecyclerAdapterV2();
        }

        ItemInfo info = new ItemInfo();
        info.setContent(content);
        info.setHasCloud(hasCloud);
        mAdapter.mData.add(info);
    }

    /**
     * Throws NullPointerException unless addItem has run, since the adapter is created there.
     */
    public void setPosition(int position) {
        mAdapter.mPosition = position;
    }

    public void setOnItemClickListener(OnItemDialogFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * Typed with its holder class, so onBindViewHolder needs no cast.
     */
    private class ItemRecyclerAdapterV2 extends RecyclerView.Adapter<ItemRecyclerAdapterV2.ItemViewHolderV2> {
        private ArrayList<ItemInfo> mData;
        /**
         * Index of the selected row; default 0 selects the first row.
         */
        private int mPosition;

        ItemRecyclerAdapterV2() {
            mData = new ArrayList<>();
        }

        @NonNull
        @Override
        public ItemViewHolderV2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolderV2(LayoutInflater.from(mContext)
                    .inflate(R.layout.person_item_select_dialog_fragment_v2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolderV2 holder, int position) {
            ItemInfo itemInfo = mData.get(position);

            holder.itemContentTv.setText(itemInfo.getContent());

            // Selection is shown only by color: the selected row uses src_text_c1 and the rest
            // src_text_c3.
            holder.itemContentTv.setTextColor(getResources().getColor(
                    position == mPosition ? R.color.src_text_c1 : R.color.src_text_c3
            ));
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        private class ItemViewHolderV2 extends RecyclerView.ViewHolder {
            public TextView itemContentTv;

            public ItemViewHolderV2(View itemView) {
                super(itemView);

                itemContentTv = itemView.findViewById(R.id.item_content_tv);
                // The listener sits on the text view, so only taps on that view change the
                // selection.
                itemContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // getAdapterPosition gives -1 while the holder has no adapter position,
                        // and that tap is ignored.
                        if (position < 0) {
                            return;
                        }

                        mPosition = position;
                        // A full rebind recolors both the old and the new selected row.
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
