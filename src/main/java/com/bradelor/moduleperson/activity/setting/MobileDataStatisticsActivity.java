/*
 * Shows traffic counters in four text views, converting each to KB or MB with two decimals, and
 * lets the user reset them. onCreate binds the views and then runs initData, which prepares the
 * number format and, only on a mobile connection, calls MobileDataStatisticsHelper.noteOnceValue.
 * initView then sets the labels and calls updateView. That order matters because updateView uses
 * mDecimalFormat. Tapping the clear row opens a confirm dialog, and only its confirm button clears
 * the helper's values and redraws them.
 */
package com.bradelor.moduleperson.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.MobileDataStatisticsHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.util.Locale;

@Route("com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity")
public class MobileDataStatisticsActivity extends BaseActivity implements AlertDialog.OnAlertDialogClickListener {

    /**
     * Colour and size resources for the dialog buttons: COL_RED goes to confirm, COL_GREY to
     * cancel, and both use DIMEN_TEXT_SIZE.
     */
    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_GREY = R.color.src_text_c3;
    private static final int DIMEN_TEXT_SIZE = R.dimen.src_font_14;

    @BindView(R2.id.this_time_tv)
    TextView mThisTimeTv;

    @BindView(R2.id.today_tv)
    TextView mTodayTv;

    @BindView(R2.id.this_month_tv)
    TextView mMonthTv;

    @BindView(R2.id.total_tv)
    TextView mTotalTv;

    @BindView(R2.id.mobile_this_time_tv)
    TextView mMobileThisTimeTv;

    @BindView(R2.id.mobile_today_tv)
    TextView mMobileTodayTv;

    @BindView(R2.id.mobile_this_month_tv)
    TextView mMobileMonthTv;

    @BindView(R2.id.mobile_total_tv)
    TextView mMobileTotalTv;

    @BindView(R2.id.clear_data_tv)
    TextView mClearDataTv;

    /**
     * The "0.00" pattern always prints two decimals, so 1.5 becomes "1.50".
     */
    DecimalFormat mDecimalFormat;

    /**
     * Created on the first tap and reused for later taps.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_setting_statistics);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView(){
        // In right-to-left locales the row arrow is turned 180 degrees so it points the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            findViewById(R.id.clear_data_arrow_iv).setRotation(180);
        }
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_userSettings_mobileData_trafficStat));
        mMobileThisTimeTv.setText(getSourceString(SrcStringManager.SRC_userSettings_mobileData_trafficStat_thisTime));
        mMobileTodayTv.setText(getSourceString(SrcStringManager.SRC_userSettings_molileData_trafficStat_thisDay));
        mMobileMonthTv.setText(getSourceString(SrcStringManager.SRC_userSettings_molileData_trafficStat_thisMonth));
        mMobileTotalTv.setText(getSourceString(SrcStringManager.SRC_history_total_data));
        mClearDataTv.setText(getSourceString(SrcStringManager.SRC_userSettings_molileData_trafficSata_clearData));

        // The counter values are filled after the labels; this relies on mDecimalFormat from
        // initData.
        updateView();
    }

    private void initData(){
        mDecimalFormat = new DecimalFormat("0.00");

        if (NetworkUtil.isMobile(this)) {
            MobileDataStatisticsHelper.noteOnceValue(this);
        }
    }

    private void updateView(){
        // Array order decides which counter goes where: the i-th value from getAllValue fills the
        // i-th view, so the helper must return at most four values in this order.
        TextView[] dataTvArray = new TextView[]{
                mThisTimeTv,
                mTodayTv,
                mMonthTv,
                mTotalTv
        };

        long[] mobileValue = MobileDataStatisticsHelper.getAllValue(this);

        for (int i = 0; i < mobileValue.length; i++){
            long flow = mobileValue[i];
            // Each value is divided by 1024 for KB. For example, 2,097,152 exceeds 1,048,576, so
            // 2048 is divided again and prints "2.00" with the MB string. Exactly 1,048,576 is not
            // greater, so it prints "1024.00" with the KB string.
            float flowUnit = flow / 1024.0f;
            String unit;
            if (mobileValue[i] > 1024*1024) {
                unit = getSourceString(SrcStringManager.SRC_traffic_statistics_MB);
                flowUnit /= 1024;
            }else{
                unit = getSourceString(SrcStringManager.SRC_traffic_statistics_KB);
            }
            dataTvArray[i].setText(mDecimalFormat.format(flowUnit) + unit);
        }
    }

    @OnClick(R2.id.clear_data_ll)
    void onClickClearData(View view){
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.setOnAlertDialogClickListener(this);
        }
        // Returns early if the dialog is already visible, so a second tap neither shows it again
        // nor resets its texts.
        if (mAlertDialog == null || mAlertDialog.isShowing())
            return;
        // Text, sizes and colours are set right after show() on every opening; sizes are given in
        // pixels because getDimension returns pixels.
        mAlertDialog.show();
        mAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_userSettings_molileData_trafficSata_clearAlern));
        mAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DIMEN_TEXT_SIZE));
        mAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_GREY));
        mAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DIMEN_TEXT_SIZE));
        mAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_RED));
        mAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_clear));
    }

    @Override
    public void onAlertDialogClick(View view) {
        // The cancel button, or any other view, leaves the counters untouched.
        if (view.getId() == R.id.dialog_confirm_btn) {
            MobileDataStatisticsHelper.clearValue(this);
            // Re-reads the counters so the cleared values show at once.
            updateView();
        }
    }
}
