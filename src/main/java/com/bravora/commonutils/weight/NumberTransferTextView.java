/*
 * Shows an integer as its text and can count up or down to a new value. setNumberWithAnim animates
 * the "number" property, so ObjectAnimator calls setNumber through reflection on each frame, and
 * number always holds the value currently shown.
 */
package com.bravora.commonutils.weight;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class NumberTransferTextView extends AppCompatTextView {

    private int number;// 当前显示数字
    private ObjectAnimator mTransferAnimator;// 数字切换动画

    private TimeInterpolator mInterpolator;

    public NumberTransferTextView(Context context) {
        super(context);
    }

    public NumberTransferTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTransferTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        setText("" + number);
    }

    public void setNumberWithAnim(int newNumber) {
        if (mInterpolator == null)
            mInterpolator = new AccelerateDecelerateInterpolator();
        // 动画之前，先取消之前的动画(如果有)
        if (mTransferAnimator != null) mTransferAnimator.cancel();

        mTransferAnimator = ObjectAnimator.ofInt(this, "number", number, newNumber);
        // Going from 0 to 50, for example, the text steps through the integers between them over
        // one second, slower at both ends.
        mTransferAnimator.setDuration(1000);
        mTransferAnimator.setInterpolator(mInterpolator);
        mTransferAnimator.start();
    }

}
