package com.bravora.commonutils.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Collections;
import java.util.List;

/**
 * Animators the screens use: a view's height sliding between two values (panels appearing and
 * disappearing) and an endless spin (loading icons). The caller starts them.
 */
public class AnimatorUtil {

    /**
     * Animates the height of the view from one value to another over the duration (ms).
     */
    public static ValueAnimator getHeightTransactionAni(int from, int to, int duration, View view) {
        return getHeightTransactionAni(from, to, duration, Collections.singletonList(view));
    }

    /**
     * Animates the height of every view together from one value to another over the duration.
     */
    public static ValueAnimator getHeightTransactionAni(int from, int to, int duration, final List<View> views) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                for (View view : views) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params == null) {
                        continue;
                    }
                    params.height = height;
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }

    /**
     * Turns the view from one angle to another over the duration, again and again, at an even
     * speed.
     */
    public static ObjectAnimator getRotateTransactionAni(float from, float to, int duration, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
