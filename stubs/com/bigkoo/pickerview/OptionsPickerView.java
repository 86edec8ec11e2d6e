// Stand-in for Android-PickerView's OptionsPickerView: a dialog with a cancel and a submit button
// over two linked WheelViews (the second list follows the item held by the first). Submit hands
// the held indexes to the listener; cancel only closes the dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText;
        private String cancelText;
        private Integer submitColor;
        private Integer cancelColor;
        private float lineSpacingMultiplier = 1.6f;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * The indexes held by the two wheels when the picker opens.
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;

    public OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        // This stub always opens the picker in a Dialog with no title. The library by default
        // attaches its view to the bottom of the activity's window instead.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        // Without setCancelText or setSubmitText, this stub falls back to the platform's own
        // cancel and ok strings, whereas the library uses its own default button texts.
        cancel.setText(builder.cancelText != null ? builder.cancelText : context.getString(android.R.string.cancel));
        if (builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
        final Button submit = new Button(context);
        submit.setText(builder.submitText != null ? builder.submitText : context.getString(android.R.string.ok));
        if (builder.submitColor != null) {
            submit.setTextColor(builder.submitColor);
        }
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        mWheel1 = new WheelView(context);
        mWheel2 = new WheelView(context);
        mWheel1.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        mWheel2.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        mDialog.setContentView(root);

        // A new first item brings its own second list; the second wheel keeps its index when that
        // list is long enough and falls back to its last item otherwise.
        mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond(index, mWheel2.getCurrentItem());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) {
                    int second = mOptions2 == null ? 0 : mWheel2.getCurrentItem();
                    mBuilder.listener.onOptionsSelect(mWheel1.getCurrentItem(), second, 0, submit);
                }
            }
        });
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions1 = options1 == null ? Collections.<T>emptyList() : options1;
        mOptions2 = options2;
        mWheel1.setAdapter(new ListWheelAdapter<>(mOptions1));
        mWheel1.setCurrentItem(mBuilder.option1);
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        fillSecond(mWheel1.getCurrentItem(), mBuilder.option2);
    }

    private void fillSecond(int first, int second) {
        if (mOptions2 == null) {
            return;
        }
        List<T> list = first < mOptions2.size() ? mOptions2.get(first) : null;
        mWheel2.setAdapter(new ListWheelAdapter<>(list == null ? Collections.<T>emptyList() : list));
        mWheel2.setCurrentItem(second);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private static class ListWheelAdapter<T> implements WheelAdapter<T> {
        private final List<T> items;

        ListWheelAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public T getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(T o) {
            return items.indexOf(o);
        }
    }
}
