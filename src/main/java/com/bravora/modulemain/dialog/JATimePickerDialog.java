/*
 * A time-of-day picker dialog with three cyclic wheels for hours, minutes and seconds, each fed by
 * a small array adapter over zero-padded two-digit strings. The constructor fills the string
 * arrays once. onCreate inflates the layout, and initView binds the wheels, styles them and sets
 * the title and button texts. Callers read the choice through getHour, getMin and getSec, which
 * return the strings at the wheels' current positions. The dialog sets no click listeners of its
 * own, so callers attach button handlers through the exposed getters, and onStart sizes the window
 * each time the dialog is shown.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class JATimePickerDialog extends AlertDialog {

    private TextView tvTitle;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvSplit1;
    private TextView tvSplit2;

    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;

    /**
     * Array sizes match the value ranges: hours 0 to 23, minutes and seconds 0 to 59.
     */
    private String[] hourArray = new String[24];
    private String[] minArray = new String[60];
    private String[] secArray = new String[60];

    /**
     * Defaults to a cancelable dialog with no cancel listener.
     */
    public JATimePickerDialog(@NonNull Context context) {
        this(context, true, null);
    }

    public JATimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // One loop fills all three arrays: for i = 7 it writes "07" into minArray and secArray,
        // and into hourArray only while i is below 24.
        for(int i = 0; i < 60; i++) {
            // A fixed locale keeps the formatted digits the same whatever the device locale is.
            String format = String.format(Locale.CHINA, "%02d", i);
            minArray[i] = format;
            secArray[i] = format;
            if(i < 24) {
                hourArray[i] = format;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_ja_time_picker);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvSplit1 = findViewById(R.id.tv_split_1);
        tvSplit2 = findViewById(R.id.tv_split_2);
        wheelView1 = findViewById(R.id.wheelView_1);
        wheelView2 = findViewById(R.id.wheelView_2);
        wheelView3 = findViewById(R.id.wheelView_3);
        // Cyclic wheels wrap around, so scrolling past 59 continues at 00, and past 23 on the hour
        // wheel.
        wheelView1.setCyclic(true);
        wheelView2.setCyclic(true);
        wheelView3.setCyclic(true);
        wheelView1.setAdapter(new MyArrayWheelAdapter(hourArray));
        wheelView2.setAdapter(new MyArrayWheelAdapter(minArray));
        wheelView3.setAdapter(new MyArrayWheelAdapter(secArray));
        wheelView1.setItemsVisibleCount(3);
        wheelView2.setItemsVisibleCount(3);
        wheelView3.setItemsVisibleCount(3);

        wheelView1.setLineSpacingMultiplier(4f);
        wheelView2.setLineSpacingMultiplier(4f);
        wheelView3.setLineSpacingMultiplier(4f);

        wheelView1.setDividerColor(Color.TRANSPARENT);
        wheelView2.setDividerColor(Color.TRANSPARENT);
        wheelView3.setDividerColor(Color.TRANSPARENT);
        wheelView1.setTextSize(15.6f);    // 正常字体大小
        wheelView2.setTextSize(15.6f);
        wheelView3.setTextSize(15.6f);
        wheelView1.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        wheelView2.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        wheelView3.setTextColorCenter(getContext().getResources().getColor(R.color.src_c1));
        wheelView1.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c1));
        wheelView2.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c1));
        wheelView3.setTextColorOut(getContext().getResources().getColor(R.color.src_text_c1));
        // setText is given string resource ids, which are resolved against the current locale's
        // resources.
        tvTitle.setText(SrcStringManager.SRC_playback_video_time_point);
        btnCancel.setText(SrcStringManager.SRC_cancel);
        btnConfirm.setText(SrcStringManager.SRC_confirm);

        // In right-to-left locales the two buttons trade background drawables; the local variable
        // holds the cancel background during the swap.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            Drawable drawable = btnCancel.getBackground();
            btnCancel.setBackground(btnConfirm.getBackground());
            btnConfirm.setBackground(drawable);
        }
    }

    public Button getBtnConfirm() {
        return btnConfirm;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public TextView getTvSplit1() {
        return tvSplit1;
    }

    public TextView getTvSplit2() {
        return tvSplit2;
    }

    public WheelView getWheelView1() {
        return wheelView1;
    }

    public WheelView getWheelView2() {
        return wheelView2;
    }

    public WheelView getWheelView3() {
        return wheelView3;
    }

    /**
     * Returns the label, such as "09", not a number, so callers parse it if they need an int; the
     * item read back through the wheel's adapter is cast to String.
     */
    public String getHour() {
        return (String) wheelView1.getAdapter().getItem(wheelView1.getCurrentItem());
    }

    public String getMin() {
        return (String) wheelView2.getAdapter().getItem(wheelView2.getCurrentItem());
    }

    public String getSec() {
        return (String) wheelView3.getAdapter().getItem(wheelView3.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked because Dialog.getWindow() is declared nullable.
        Window window = getWindow();
        if(window != null) {
            // Width is 75 percent of the screen width in pixels: on a 1080-pixel display that is
            // 810, truncated to int. Height follows the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A ColorDrawable made with no argument is transparent and replaces the default dialog
            // window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates, so 10 dp at density 2.75 gives
     * 27.
     */
    private int dip(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Read-only adapter over the given array; it keeps the array by reference, so later edits to
     * hourArray and the other arrays show through.
     */
    static class MyArrayWheelAdapter implements WheelAdapter<String> {
        String[] data;

        public MyArrayWheelAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            // A null array behaves as an empty wheel.
            return data != null ? data.length : 0;
        }

        @Override
        public String getItem(int index) {
            // The index is not range-checked, so an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            return data != null ? data[index] : null;
        }

        @Override
        public int indexOf(String o) {
            // Linear scan using null-safe TextUtils.equals. It returns -1 for a null array or when
            // nothing matches; "05" in minArray gives 5.
            if(data == null) {
                return -1;
            }
            for(int i = 0; i < data.length; i++) {
                if(TextUtils.equals(data[i], o)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
