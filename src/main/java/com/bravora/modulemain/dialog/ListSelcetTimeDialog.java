/*
 * A list dialog anchored to the bottom of the screen. Callers add strings with addContentItem and
 * the dialog shows them in a RecyclerView. Tapping a row records its text, and the confirm button
 * passes the last recorded text to OnListSelectedListener. Views are bound with ButterKnife in
 * onCreate, and onStart stretches the window to full width at the screen bottom. Confirm closes
 * the dialog only when the listener returns true, while cancel always closes it. The mData list is
 * shared by the adapter and the row click handler.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;

/**
 *  ~  列表选择对话框
 */

public class ListSelcetTimeDialog extends CommonDialog  {

    @BindView(R.id.dialog_recyclerview)
    JARecyclerView mRecyclerView;
    @BindView(R.id.dialog_cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.dialog_confirm_btn)
    Button mConfirmBtn;

    /**
     * Items added before the dialog is first shown are present when onCreate creates the adapter
     * over this list.
     */
    private ArrayList<ItemInfo> mData = new ArrayList<>();
    private ItemRecyclerAdapter mAdapter;

    private OnItemSelectedListener mListener;
    private OnListSelectedListener mOnListSelectedListener;

    /**
     * Text of the most recently tapped row. It is null until a row is tapped and is passed
     * unchanged to the confirm listener.
     */
    private String mContent;

    public ListSelcetTimeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_list_select);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.common_utils_black_20_transparent));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.src_c11));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ItemRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The internal item listener only stores the tapped text. It is private, so callers see
        // the selection only through the confirm callback.
        setItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(String content) {
                mContent = content;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        // BOTTOM gravity with MATCH_PARENT width gives a full-width panel at the screen bottom,
        // and the transparent drawable replaces the default window background.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //设置对话框宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.dialog_cancel_btn)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick(R.id.dialog_confirm_btn)
    public void onConfirmClicked() {
        // With no listener set, confirm does nothing and the dialog stays open. A listener that
        // returns false also keeps it open, for example to refuse a null choice.
        if (null != mOnListSelectedListener){
            if (mOnListSelectedListener.onListSelected(mContent)){
                dismiss();
            }
        }
    }

    public void setOnListSelectedListener(OnListSelectedListener listener){
        this.mOnListSelectedListener = listener;
    }

    public interface OnListSelectedListener {
        /**
         * Return true to let the dialog dismiss. timeValue is null if no row was tapped.
         */
        boolean onListSelected(String timeValue);
    }

    public void addContentItem(String content){
        ItemInfo info = new ItemInfo();
        info.setContent(content);
        mData.add(info);
    }

    private void setItemSelectedListener(OnItemSelectedListener listener){
        mListener = listener;
    }

    public void clearAdapter(){
        // Removes the items only; mContent keeps the last tapped text.
        mData.clear();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String content);
    }

    private class ItemRecyclerAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            Log.e("height",viewGroup.getHeight()+""+viewGroup.getMeasuredHeight());
            View view = LayoutInflater.from(mContext).inflate(R.layout.common_utils_item_content_dialog_fragment, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            // Each row gets a third of the RecyclerView's current height, so three rows fill it: a
            // 600-pixel list gives 200-pixel rows. If the parent has not been laid out yet,
            // getHeight() returns 0 and so does the row height.
            int height = viewGroup.getHeight();
            int Width = viewGroup.getWidth();
            holder.itemView.getLayoutParams().height = height/3;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            ItemInfo info = mData.get(i);
            // Only rows whose ItemInfo is checked get the highlight background.
            if (info.isChecked){
                holder.itemBgLl.setBackgroundColor(getContext().getResources().getColor(R.color.login_esee_color_04));
            }
            holder.contentTitleTv.setText(info.getContent());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * A non-static inner class, so the click handler can reach the dialog's mListener and mData.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_content_tv)
        TextView contentTitleTv;
        @BindView(R.id.item_bg_ll)
        LinearLayout itemBgLl;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemBgLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is negative (NO_POSITION) while the holder is detached
                    // or its position is pending after a data change, so those taps are ignored.
                    int pos = getAdapterPosition();
                    if(pos < 0) {
                        return;
                    }
                    if (null != mListener){
                        mListener.onItemSelected(mData.get(pos).getContent());
                    }
                }
            });
        }
    }

    private class ItemInfo{

        private boolean isChecked;
        private String content;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
