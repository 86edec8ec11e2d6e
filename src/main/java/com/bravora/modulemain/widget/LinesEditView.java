/*
 * Wraps one EditText built in code that fills the frame, aligned top-start with at least four
 * lines. Every edit, whether typed or set through setContentText, goes through afterTextChanged
 * into notifyChange, which reports the counter and the content together.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A multi-line text box with a length limit (MAX_LENGTH characters). After each change it tells
 * its listener the counter text ("12/200") and the current content.
 */
public class LinesEditView extends FrameLayout {

    /**
     * Both the LengthFilter cap and the counter's denominator come from here, so changing it
     * changes both.
     */
    public static final int MAX_LENGTH = 200;

    private final EditText mEditText;
    private OnNumChangeListener mListener;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinesEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setMinLines(4);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Typed, pasted and setText content are cut at the limit, so the counter never goes above
        // 200/200.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText as well as for user edits.
                notifyChange();
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHintText(String hint) {
        mEditText.setHint(hint);
    }

    public void setContentText(String content) {
        mEditText.setText(content);
        if (content != null) {
            // Uses the text's length after filtering rather than content.length(). Longer input is
            // truncated, and its full length would put the cursor past the end.
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    public String getContentText() {
        return mEditText.getText().toString();
    }

    public void setOnNumChange(OnNumChangeListener listener) {
        mListener = listener;
        // Reports the current state at once, so a new listener shows the counter immediately, for
        // example "0/200" for an empty box.
        notifyChange();
    }

    private void notifyChange() {
        if (mListener != null) {
            String content = mEditText.getText().toString();
            // Counts UTF-16 chars, so "hello" gives "5/200".
            mListener.setOnNumChange(content.length() + "/" + MAX_LENGTH, content);
        }
    }

    public interface OnNumChangeListener {

        /**
         * @param num    the counter text, the length over the limit
         * @param remark the current content
         */
        void setOnNumChange(String num, String remark);
    }
}
