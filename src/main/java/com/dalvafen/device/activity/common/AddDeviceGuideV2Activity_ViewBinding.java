/*
 * Connects AddDeviceGuideV2Activity to its layout. It finds each required view under a source
 * view, assigns the activity's fields, and attaches debouncing click listeners for the confirm
 * button and the help link. The two clicked views are held so unbind can remove their listeners,
 * and unbind also clears every field and the target reference. Only one unbind is allowed per
 * binding.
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

public class AddDeviceGuideV2Activity_ViewBinding implements Unbinder {

    private AddDeviceGuideV2Activity target;
    private View yesBtnView;
    private View prompt2TvView;

    @UiThread
    public AddDeviceGuideV2Activity_ViewBinding(AddDeviceGuideV2Activity target) {
        // The single-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceGuideV2Activity_ViewBinding(final AddDeviceGuideV2Activity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'mGuideIv'", ImageView.class);
        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another type.
        target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
        target.mPromptMsgTv = Utils.findRequiredViewAsType(source, R.id.prompt_msg_tv, "field 'mPromptMsgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.yes_btn, "field 'mYesBtn' and method 'onYesClicked'");
        target.mYesBtn = Utils.castView(view, R.id.yes_btn, "field 'mYesBtn'", TextView.class);
        // Kept so unbind can clear this view's listener later.
        yesBtnView = view;
        // The listener calls into the final target captured by the constructor and ignores taps
        // that follow too quickly after one it has handled.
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
    }

    @CallSuper
    public void unbind() {
        AddDeviceGuideV2Activity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCommonTitleTv = null;
            target.mGuideIv = null;
            target.mPromptTv = null;
            target.mPromptMsgTv = null;
            target.mYesBtn = null;
            target.mPrompt2Tv = null;
            // Removing the listeners stops the views from keeping the activity alive through the
            // anonymous listener classes.
            yesBtnView.setOnClickListener(null);
            yesBtnView = null;
            prompt2TvView.setOnClickListener(null);
            prompt2TvView = null;
        }
    }

}
