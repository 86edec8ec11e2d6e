/*
 * Shows a dialog that cannot be cancelled for editing one recording schedule: a from time, a to
 * time and seven weekday toggles, all held in a RecordScheduleInfo. A caller opens it with show()
 * for a new, empty schedule or with show(info) to edit an existing one. Both calls replace the
 * working info and redraw. Weekday taps flip flags and redraw inside the dialog. Taps on the time
 * fields and on the confirm button go to OnScheduleChangedListener along with the working info
 * itself, so the listener can change it and then call updateView. The cancel button only
 * dismisses.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.RecordScheduleRecyclerAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class RecordScheduleDialog extends CommonDialog {

    @BindView(R2.id.from_title_tv)
    TextView fromTitleTv;

    @BindView(R2.id.to_title_tv)
    TextView toTitleTv;

    @BindView(R2.id.from_tv)
    TextView fromTv;

    @BindView(R2.id.to_tv)
    TextView toTv;

    /**
     * Weekday backgrounds in Sunday-to-Saturday order. Index i here matches index i of the
     * getDayChecked array and of textViewList.
     */
    @BindViews({R2.id.sun_v, R2.id.mon_v, R2.id.tue_v, R2.id.wed_v, R2.id.thu_v, R2.id.fri_v, R2.id.sat_v})
    List<View> viewList;

    @BindViews({R2.id.sun_tv, R2.id.mon_tv, R2.id.tue_tv, R2.id.wed_tv, R2.id.thu_tv, R2.id.fri_tv, R2.id.sat_tv})
    List<TextView> textViewList;

    /**
     * Schedule being edited. It is replaced on every show call and changed in place by weekday
     * taps.
     */
    private RecordScheduleRecyclerAdapter.RecordScheduleInfo mInfo;
    private OnScheduleChangedListener mListener;
    /**
     * True when opened through show() or show(null), false when opened with an existing info. The
     * value is passed back to the listener on confirm.
     */
    private boolean mIsNew;
    private RecordScheduleRecyclerAdapter.RecordScheduleInfo mCompareInfo;


    public RecordScheduleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the view
        setContentView(R.layout.main_dialog_setting_schedule_layout);

        ButterKnife.bind(this);

        // Back presses and outside taps won't close the dialog, so closing is left to explicit
        // dismiss calls such as the cancel button's.
        setCancelable(false);

        // initData gives mInfo a value before any show call. Every show call then replaces it.
        initData();

        initView();
    }

    private void initData() {
        mInfo = new RecordScheduleRecyclerAdapter.RecordScheduleInfo();
    }

    private void initView() {
        // The from/to titles and the seven day labels are set in code from SrcStringManager string
        // ids, in the same Sunday-first order as the click handlers below.
        fromTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_from));
        toTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_to));
        textViewList.get(0).setText(mContext.getResources().getString(SrcStringManager.SRC_Sunday));
        textViewList.get(1).setText(mContext.getResources().getString(SrcStringManager.SRC_Monday));
        textViewList.get(2).setText(mContext.getResources().getString(SrcStringManager.SRC_Tuesday));
        textViewList.get(3).setText(mContext.getResources().getString(SrcStringManager.SRC_Wednesday));
        textViewList.get(4).setText(mContext.getResources().getString(SrcStringManager.SRC_Thursday));
        textViewList.get(5).setText(mContext.getResources().getString(SrcStringManager.SRC_Friday));
        textViewList.get(6).setText(mContext.getResources().getString(SrcStringManager.SRC_Saturday));
    }

    @Override
    public void show() {
        // 默认显示一个空的schedule
        super.show();
        // This runs after super.show, which on the first call runs onCreate and binds the views;
        // only then can updateView use them. Both infos start out as fresh, empty schedules.
        mIsNew = true;
        mInfo = new RecordScheduleRecyclerAdapter.RecordScheduleInfo();
        mCompareInfo = new RecordScheduleRecyclerAdapter.RecordScheduleInfo();
        updateView();
    }

    /**
     * Opens the dialog to edit info, or falls back to an empty new schedule when info is null.
     */
    public void show(RecordScheduleRecyclerAdapter.RecordScheduleInfo info) {
        // 根据传进来的info更新dialog的显示
        if (info == null) {
            show();
        } else {
            super.show();
            mIsNew = false;
            // mInfo and mCompareInfo are two new instances built from info through its
            // constructor, not info itself.
            mInfo = new RecordScheduleRecyclerAdapter.RecordScheduleInfo(info);
            mCompareInfo = new RecordScheduleRecyclerAdapter.RecordScheduleInfo(info);
            updateView();
        }
    }

    @OnClick(R2.id.cancel_iv)
    public void onCancelClicked(View view) {
        dismiss();
    }

    @OnClick(R2.id.confirm_iv)
    public void onConfirmClicked(View view) {
        // 通知主界面更新schedule情况
        if (mListener != null) {
            // The dialog stays open after confirm, so closing it is left to the listener. The
            // empty flag comes from the info's own isEmptyChecked.
            mListener.onScheduleConfirm(mInfo, mIsNew, mInfo.isEmptyChecked());
        }
    }

    /**
     * Each weekday handler passes a fixed index, Sunday 0 through Saturday 6, matching the order
     * of viewList and textViewList.
     */
    @OnClick(R2.id.sun_ll)
    public void onOneClicked() {
        handleWeekClicked(0);
    }

    @OnClick(R2.id.mon_ll)
    public void onTwoClicked() {
        handleWeekClicked(1);
    }

    @OnClick(R2.id.tue_ll)
    public void onThreeClicked() {
        handleWeekClicked(2);
    }

    @OnClick(R2.id.wed_ll)
    public void onFourClicked() {
        handleWeekClicked(3);
    }

    @OnClick(R2.id.thu_ll)
    public void onFiveClicked() {
        handleWeekClicked(4);
    }

    @OnClick(R2.id.fri_ll)
    public void onSixClicked() {
        handleWeekClicked(5);
    }

    @OnClick(R2.id.sat_ll)
    public void onSevenClicked() {
        handleWeekClicked(6);
    }

    @OnClick({R2.id.from_tv, R2.id.to_tv})
    public void onFormOrToClicked(View view) {
        // 选择起止时间
        if (mListener != null) {
            // isFrom is true only for the from_tv view; the to_tv view gives false. The runtime
            // comparison uses R.id, while the annotation above uses the R2 constants that
            // ButterKnife needs in library modules.
            mListener.onScheduleTimeClicked(mInfo, view.getId() == R.id.from_tv);
        }
    }

    /**
     * Flips one weekday flag in the array from mInfo.getDayChecked and redraws. Tapping Monday
     * twice leaves index 1 as it was.
     */
    private void handleWeekClicked(int index) {
        // 处理星期数的选中情况
        mInfo.getDayChecked()[index] = !mInfo.getDayChecked()[index];
        updateView();
    }

    /**
     * Public so the listener can redraw after it changes the times on the info it was handed. The
     * day loop runs over checks.length but reads viewList, which holds seven views, so the flag
     * array must have at most seven entries.
     */
    public void updateView() {
        // 更新界面显示
        fromTv.setText(mInfo.getFromTime());
        toTv.setText(mInfo.getToTime());

        boolean[] checks = mInfo.getDayChecked();
        for (int i = 0; i < checks.length; i++) {
            boolean checked = checks[i];
            viewList.get(i).setBackgroundResource(checked ?
                    R.drawable.main_shape_item_schedule_week_selected :
                    R.drawable.main_shape_item_schedule_week_normal);
        }
    }

    public void setOnScheduleChangedListener(OnScheduleChangedListener l) {
        mListener = l;
    }

    /**
     * Both callbacks receive the dialog's working info. Changes made to it there appear after the
     * listener calls updateView.
     */
    public interface OnScheduleChangedListener {
        void  onScheduleTimeClicked(RecordScheduleRecyclerAdapter.RecordScheduleInfo info, boolean isFrom);
        void onScheduleConfirm(RecordScheduleRecyclerAdapter.RecordScheduleInfo info, boolean isNew, boolean isEmpty);
    }

}
