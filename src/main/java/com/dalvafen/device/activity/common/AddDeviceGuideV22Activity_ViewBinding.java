/*
 * Wires AddDeviceGuideV22Activity to its layout. The constructor finds each required view under a
 * source view, which is the window's decor view by default, and stores it in the activity's
 * fields. It also attaches debouncing click listeners that forward to onYesClicked,
 * onPrompt2Clicked and onBack. The three clicked views are kept in fields so unbind can detach
 * their listeners. unbind clears the target, every bound field and every listener, and may run
 * only once.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceGuideV22Activity_ViewBinding implements Unbinder {

    private AddDeviceGuideV22Activity target;
    private View yesBtnView;
    private View prompt2TvView;
    private View commonTitleBackView;

    @UiThread
    public AddDeviceGuideV22Activity_ViewBinding(AddDeviceGuideV22Activity target) {
        // Delegates with the decor view so every lookup searches the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceGuideV22Activity_ViewBinding(final AddDeviceGuideV22Activity target, View source) {
        this.target = target;

        View view;
        // A missing view, or a view of the wrong type, makes the lookup throw, and the quoted text
        // names the field in that error.
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'mGuideIv'", ImageView.class);
        target.mPromptTv1 = Utils.findRequiredViewAsType(source, R.id.prompt_tv1, "field 'mPromptTv1'", TextView.class);
        target.mPromptTv2 = Utils.findRequiredViewAsType(source, R.id.prompt_tv2, "field 'mPromptTv2'", TextView.class);
        target.mPromptTv3 = Utils.findRequiredViewAsType(source, R.id.prompt_tv3, "field 'mPromptTv3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.yes_btn, "field 'mYesBtn' and method 'onYesClicked'");
        target.mYesBtn = Utils.castView(view, R.id.yes_btn, "field 'mYesBtn'", TextView.class);
        yesBtnView = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View clickedView) {
                target.onYesClicked(clickedView);
            }

        });

        view = Utils.findRequiredView(source, R.id.prompt2_tv, "field 'mPrompt2Tv' and method 'onPrompt2Clicked'");
        target.mPrompt2Tv = Utils.castView(view, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
        prompt2TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View clickedView) {
                target.onPrompt2Clicked(clickedView);
            }

        });

        // The back control is bound only for its click, so no activity field keeps it.
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBack'");
        commonTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View clickedView) {
                target.onBack();
            }

        });
    }

    @CallSuper
    public void unbind() {
        AddDeviceGuideV22Activity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCommonTitleTv = null;
            target.mGuideIv = null;
            target.mPromptTv1 = null;
            target.mPromptTv2 = null;
            target.mPromptTv3 = null;
            target.mYesBtn = null;
            target.mPrompt2Tv = null;
            // Detaching the listeners drops the views' references to the anonymous classes, which
            // hold the activity.
            yesBtnView.setOnClickListener(null);
            yesBtnView = null;
            prompt2TvView.setOnClickListener(null);
            prompt2TvView = null;
            commonTitleBackView.setOnClickListener(null);
            commonTitleBackView = null;
        }
    }

}
