/*
 * Binds ConnectDeviceActivity's title, prompt and optional progress views from a root view and
 * routes taps on the third prompt to onPromptClicked; unbind() releases them.
 */
package com.dalvafen.device.activity.connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.CircleProgressBar;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
    private ConnectDeviceActivity target;

    private View prompt3View;

    @UiThread
    public ConnectDeviceActivity_ViewBinding(ConnectDeviceActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
        this.target = target;

        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        // The optional lookup leaves the field null when the layout has no progress bar, and the
        // activity checks for that.
        target.mProgressCp = Utils.findOptionalViewAsType(source, R.id.progress_cp, "field 'mProgressCp'", CircleProgressBar.class);
        target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
        target.mPrompt2Tv = Utils.findRequiredViewAsType(source, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
        View view;
        // The third prompt is found once and serves both as the field and as the click target.
        view = Utils.findRequiredView(source, R.id.prompt3_tv, "field 'mPrompt3Tv' and method 'onPromptClicked'");
        target.mPrompt3Tv = Utils.castView(view, R.id.prompt3_tv, "field 'mPrompt3Tv'", TextView.class);
        prompt3View = view;
        // Debounced, so a quick repeated tap opens the exit dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPromptClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectDeviceActivity target = this.target;
        // A second unbind() throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleTv = null;
        target.mProgressCp = null;
        target.mPrompt1Tv = null;
        target.mPrompt2Tv = null;
        target.mPrompt3Tv = null;

        // Detaching the listener drops its reference to the activity.
        prompt3View.setOnClickListener(null);
        prompt3View = null;
    }
}
