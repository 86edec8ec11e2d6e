/*
 * A dialog anchored to the bottom of the screen with one TextPickerView that lists 1 to 20, each
 * followed by a localized year suffix, for picking a number of years. onCreate binds views with
 * ButterKnife. initData then fills the picker and defaults the choice to the first entry, and
 * addListener registers this dialog for picker changes, which overwrite workYearStr. Confirm hands
 * workYearStr to OnListSelectedListener and closes only when the listener returns true; cancel
 * always closes.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 *  ~  年限选择对话框
 */

public class ListSelcetTimeDialog1 extends CommonDialog implements TextPickerView.OnPickerChangedListener {

    @BindView(R.id.dialog_cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.dialog_confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.work_year_tpv)
    TextPickerView workYearTpv;


    private OnListSelectedListener mOnListSelectedListener;

    private String mContent;
    private String workYearStr;

    public ListSelcetTimeDialog1(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_list_select1);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind because it writes to workYearTpv.
        initData();
        initView();
        addListener();
    }

    private void addListener() {
        workYearTpv.setOnPickerChangedListener(this);
    }

    private void initData() {
        String[]  workYears = new String[20];
        for (int i = 1; i <= 20; i++) {
            // Each entry is the number followed by the suffix string. Index i - 1 maps the values
            // 1 to 20 onto slots 0 to 19.
            workYears[i - 1] = i + mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
        }

        workYearTpv.setTextItems(workYears);
        // The default means confirming without scrolling passes the first entry rather than null.
        workYearStr = workYears[0];
    }

    private void initView() {
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.common_utils_black_20_transparent));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.src_c11));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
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
        // A fling still in progress is stopped and onPicker() is called before workYearStr is read
        // below.
        if (workYearTpv.isFling()) {
            workYearTpv.stopScroll();
            workYearTpv.onPicker();
        }
        if (null != mOnListSelectedListener){
            if (mOnListSelectedListener.onListSelected(workYearStr)){
                dismiss();
            }
        }
    }

    public void setOnListSelectedListener(OnListSelectedListener listener){
        this.mOnListSelectedListener = listener;
    }

    @Override
    public void OnPickerChanged(View view, String value) {
        // Switching on the view id lets one handler serve several pickers, but only work_year_tpv
        // is handled here.
        switch (view.getId()) {
            case R.id.work_year_tpv:
                workYearStr = value;
                break;
            default:
                break;
        }
    }


    /**
     * Return true to dismiss. timeValue is the chosen label, including its suffix.
     */
    public interface OnListSelectedListener {
        boolean onListSelected(String timeValue);
    }

}
