/*
 * Connects `AddDeviceFailedV2Activity`'s ten view fields and four click handlers to its layout,
 * following ButterKnife's `Unbinder` pattern. The constructor finds each required view under
 * `source` and assigns it to the matching field. It also attaches debounced listeners: retry
 * container to `onRetryClicked`, fail-reason text to `onPrompClicked`, reset button to
 * `onResetClicked`, and help button to `onHelpClicked`. Each clickable view is kept in its own
 * field so `unbind` can detach its listener. `unbind` then nulls every activity field and throws
 * if called again.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceFailedV2Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by `unbind`; a null here marks the bindings as already released.
     */
    private AddDeviceFailedV2Activity target;

    /**
     * Retry container in the title, kept so its listener can be removed on `unbind`.
     */
    private View view2131492993;

    /**
     * Fail-reason text view, which is clickable and opens the reason help entry.
     */
    private View view2131493328;

    /**
     * Reset button, whose tap runs `onResetClicked`.
     */
    private View view2131493361;

    /**
     * Help button, which opens the offline help entry.
     */
    private View view2131493172;

    @UiThread
    public AddDeviceFailedV2Activity_ViewBinding(AddDeviceFailedV2Activity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceFailedV2Activity_ViewBinding(final AddDeviceFailedV2Activity target,
            View source) {
        this.target = target;

        View view;
        target.mBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mBackFl'", FrameLayout.class);
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        // This single lookup both fills the field and becomes the target of the retry click
        // listener, as the description passed for error messages says.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onRetryClicked'");
        target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
        view2131492993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });
        target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'mErrorIv'", ImageView.class);
        target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
        target.mErrorCodeTv = Utils.findRequiredViewAsType(source, R.id.error_code_tv, "field 'mErrorCodeTv'", TextView.class);
        // The fail-reason text is bound as a field and also made clickable, with taps going to
        // `onPrompClicked`.
        view = Utils.findRequiredView(source, R.id.promp_fail_tv, "field 'mPropFailYTv' and method 'onPrompClicked'");
        target.mPropFailYTv = Utils.castView(view, R.id.promp_fail_tv, "field 'mPropFailYTv'", TextView.class);
        view2131493328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrompClicked();
            }
        });
        // Taps on the reset button go through the debouncing listener, so rapid taps do not run
        // `onResetClicked` twice and finish or navigate twice.
        view = Utils.findRequiredView(source, R.id.reset_btn, "field 'mRestBtn' and method 'onResetClicked'");
        target.mRestBtn = Utils.castView(view, R.id.reset_btn, "field 'mRestBtn'", Button.class);
        view2131493361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClicked();
            }
        });
        // The help button is wired even while hidden, because `getPromptView` may show it later.
        view = Utils.findRequiredView(source, R.id.help_btn, "field 'mHelpBtn' and method 'onHelpClicked'");
        target.mHelpBtn = Utils.castView(view, R.id.help_btn, "field 'mHelpBtn'", Button.class);
        view2131493172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceFailedV2Activity target = this.target;
        // A second `unbind` fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackFl = null;
        target.mCommonTitleTv = null;
        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;
        target.mErrorIv = null;
        target.mErrorTv = null;
        target.mErrorCodeTv = null;
        target.mPropFailYTv = null;
        target.mRestBtn = null;
        target.mHelpBtn = null;

        // Each of the four clickable views has its listener removed and its field cleared, so none
        // keeps a reference to the activity.
        view2131492993.setOnClickListener(null);
        view2131492993 = null;
        view2131493328.setOnClickListener(null);
        view2131493328 = null;
        view2131493361.setOnClickListener(null);
        view2131493361 = null;
        view2131493172.setOnClickListener(null);
        view2131493172 = null;
    }
}
