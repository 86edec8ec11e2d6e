/*
 * Shows a single-choice list dialog. onCreate inflates the layout, binds views through
 * MultiItemDialog_ViewBinding and builds a MultiItemRecyclerAdapter. Callers then fill it with
 * setData, choose the first selection with setPosition or setPositionViaValue, and style it with
 * the color setters. Confirm reports the adapter's selected item and index to
 * OnMultiItemClickListener together with mTag, and both buttons dismiss. The adapter and views
 * exist only after onCreate, so every setter here must be called after show or create.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.MultiItemRecyclerAdapter;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

public class MultiItemDialog extends CommonDialog {
    @BindView(R2.id.recycler_view)
    public JARecyclerView mRecyclerView;
    @BindView(R2.id.select_channel_tv)
    public TextView mTitleTv;
    @BindView(R2.id.dialog_confirm_tv)
    public TextView mConfirmTv;
    @BindView(R2.id.dialog_cancel_tv)
    public TextView mCancelTv;
    @BindView(R2.id.select_line)
    public View mSelectLine;
    @BindView(R2.id.dialog_divider)
    public View mDividerLine;
    private Context mContext;
    private MultiItemRecyclerAdapter mAdapter;
    private OnMultiItemClickListener mOnMultiItemClickListener;
    /**
     * 该dialog的标志，多个地方使用时区分请求标志
     */
    private int mTag;

    public MultiItemDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * @param tag 该dialog的标志，多个地方使用时区分请求标志
     */
    public MultiItemDialog(@NonNull Context context, int tag) {
        super(context);
        this.mContext = context;
        this.mTag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_select_channel_layout);
        // Must follow setContentView, since the binding searches the window's decor view for the
        // required views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel_choose));
        mConfirmTv.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mCancelTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));

        mAdapter = new MultiItemRecyclerAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void scrollTo(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Puts the target item at the top edge with no offset, then sets the manager to stack from
        // the end.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    public void setData(List<MultiItemData> dataList) {
        mAdapter.setData(dataList);
    }

    public void setPositionViaValue(int value) {
        // The adapter maps the value to an index; the scroll then uses whatever index the adapter
        // ended up holding.
        mAdapter.setSelectIndexViaValue(value);
        scrollTo(mAdapter.getSelectIndex());
    }

    public void setPosition(int position) {
        mAdapter.setSelectIndex(position);
        scrollTo(position);
    }

    public void setSelectedBackgroundColor(int selectedColor) {
        mAdapter.setSelectedBackgroundColor(selectedColor);
    }

    public void setSelectedTextColor(int selectedColor) {
        mAdapter.setSelectedTextColor(selectedColor);
    }

    public void setUnselectedBackgroundColor(int unselectedColor) {
        mAdapter.setUnselectedBackgroundColor(unselectedColor);
    }

    public void setUnselectedTextColor(int unselectedColor) {
        mAdapter.setUnselectedTextColor(unselectedColor);
    }

    public void setMultiItemClickListener(OnMultiItemClickListener multiItemClickListener) {
        this.mOnMultiItemClickListener = multiItemClickListener;
    }

    @OnClick(R2.id.dialog_confirm_tv)
    void onConfirmClicked(View view) {
        // Nothing is reported without a listener or when the adapter has no selection, but the
        // dialog closes either way.
        if (mOnMultiItemClickListener != null) {
            MultiItemData selectedData = mAdapter.getSelectedData();
            if (selectedData != null) {
                mOnMultiItemClickListener.onMultiItemClicked(mTag, selectedData, mAdapter.getSelectIndex());
            }
        }
        dismiss();
    }

    @OnClick(R2.id.dialog_cancel_tv)
    void onCancelClicked(View view) {
        dismiss();
    }

    //启用取消按钮
    public void enableCancelButton() {
        mCancelTv.setVisibility(View.VISIBLE);
        mDividerLine.setVisibility(View.VISIBLE);
        // In right-to-left locales the row is mirrored, so the cancel and confirm backgrounds swap
        // their left and right corner shapes to keep the rounded corners on the outer edges.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            mCancelTv.setBackground(mContext.getDrawable(R.drawable.common_selector_corner_15_right));
            mConfirmTv.setBackground(mContext.getDrawable(R.drawable.common_selector_corner_15_left));
        }else{
            mCancelTv.setBackground(mContext.getDrawable(R.drawable.common_selector_corner_15_left));
            mConfirmTv.setBackground(mContext.getDrawable(R.drawable.common_selector_corner_15_right));
        }
    }
}
