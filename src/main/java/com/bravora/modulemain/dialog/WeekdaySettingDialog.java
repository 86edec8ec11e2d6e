/*
 * Dialog that lists weekday entries in a horizontal three-row grid and reports taps on its cancel
 * and confirm texts to one listener. The entries sit in a WeekdayRecyclerAdapter whose items carry
 * a day and a selected flag. onCreate binds the views and creates the adapter, so setWeekData and
 * getSelectedData need the dialog created first; before that mAdapter is null. The listener
 * receives the tapped view and can tell the two texts apart by id, then read the chosen days
 * through getSelectedData.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.WeekdayRecyclerAdapter;
import com.bravora.modulemain.adapter.WeekdayRecyclerAdapter.WeekdayInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择星期
 */
public class WeekdaySettingDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private WeekdayRecyclerAdapter mAdapter;
    @BindView(R2.id.select_week_tv)
    TextView titleTv;
    @BindView(R2.id.dialog_left_tv)
    TextView leftTv;
    @BindView(R2.id.dialog_right_tv)
    TextView rightTv;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private DialogTextViewListener mListener;

    public WeekdaySettingDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_select_weekday_layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_alarm_Select_copy_date));
        leftTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        rightTv.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        rightTv.setTextColor(mContext.getResources().getColor(com.bravora.modulemain.R.color.src_c1));
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        mAdapter = new WeekdayRecyclerAdapter(mContext);
        // With HORIZONTAL orientation the span count of 3 means three rows filled column by
        // column; for example, seven items form columns of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    public void setWeekData(List<WeekdayInfo> list){
        mAdapter.setData(list);
    }

    /**
     * Returns null, not an empty list, when no item is selected, so callers must check. Days keep
     * the adapter's order, and duplicates are kept.
     */
    public List<Integer> getSelectedData(){
        List<Integer> list = null;
        List<WeekdayInfo> temp = mAdapter.getData();
        for (WeekdayInfo item : temp){
            if (item.isSelect()){
                if (list == null){
                    list = new ArrayList<>();
                }
                list.add(item.getDay());
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // The left text dismisses before notifying. The right text only notifies, so the dialog
        // stays open until the listener dismisses it.
        if (v.getId() == R.id.dialog_left_tv){
            dismiss();
            if (mListener != null) {
                mListener.onClickDialogTextView(v);
            }
        }else if (v.getId() == R.id.dialog_right_tv){
            if (mListener != null){
                mListener.onClickDialogTextView(v);
            }
        }
    }

    public void setOnClickDialogTextViewListener(DialogTextViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Called for both the cancel and confirm texts with the tapped view.
     */
    public interface DialogTextViewListener {
        public void onClickDialogTextView(View view);
    }
}
