/*
 * Connects `AddDeviceFailedActivity`'s fields and retry handler to its views, following
 * ButterKnife's `Unbinder` pattern. The constructor finds each required view under `source` by id
 * and assigns it to the activity's field. The retry container also gets a debounced click listener
 * that calls `onRetryClicked`. `unbind` undoes all of this by clearing the seven view fields and
 * detaching the listener. It can only be called once, because `target` is cleared on the first
 * call.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceFailedActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`; that null is the guard that rejects a second `unbind`.
     */
    private AddDeviceFailedActivity target;

    /**
     * Holds the retry container so `unbind` can remove its click listener after the activity
     * fields are cleared.
     */
    private View view2131492993;

    @UiThread
    public AddDeviceFailedActivity_ViewBinding(AddDeviceFailedActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceFailedActivity_ViewBinding(final AddDeviceFailedActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        // A required lookup fails with an error naming the field and method in this description if
        // the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onRetryClicked'");
        target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
        view2131492993 = view;
        // ButterKnife's debouncing listener ignores a burst of taps, so a quick double tap does
        // not call `onRetryClicked` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });
        target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'mErrorIv'", ImageView.class);
        target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
        target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
        target.mErrorCodeTv = Utils.findRequiredViewAsType(source, R.id.error_code_tv, "field 'mErrorCodeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceFailedActivity target = this.target;
        // Reading `target` into a local before clearing the field lets the method null the
        // activity's views after the guard has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleTv = null;
        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;
        target.mErrorIv = null;
        target.mPromptTv = null;
        target.mErrorTv = null;
        target.mErrorCodeTv = null;

        // Detaching the listener drops its reference to the activity, so the view no longer calls
        // back into it.
        view2131492993.setOnClickListener(null);
        view2131492993 = null;
    }
}
