/*
 * Binds the wired-connection screen's title, progress bar and three prompt views to the activity's
 * fields, and sends clicks on the third prompt to onPromptClicked. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. unbind
 * reverses every binding and may be called only once.
 */
package com.dalvafen.device.activity.wired;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.CircleProgressBar;

public class ConnectWireDeviceActivity_ViewBinding implements Unbinder {
    private ConnectWireDeviceActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View prompt3TvView;

    @UiThread
    public ConnectWireDeviceActivity_ViewBinding(ConnectWireDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectWireDeviceActivity_ViewBinding(final ConnectWireDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        // The progress bar uses the optional lookup, so the field stays null when the layout lacks
        // that id, while the required lookups throw instead.
        target.mProgressCp = Utils.findOptionalViewAsType(source, R.id.progress_cp, "field 'mProgressCp'", CircleProgressBar.class);
        target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
        target.mPrompt2Tv = Utils.findRequiredViewAsType(source, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.prompt3_tv, "field 'mPrompt3Tv' and method 'onPromptClicked'");
        target.mPrompt3Tv = Utils.castView(view, R.id.prompt3_tv, "field 'mPrompt3Tv'", TextView.class);
        prompt3TvView = view;
        // A debouncing listener ignores a second click that arrives right after the first, so
        // onPromptClicked is not run twice for one quick double tap.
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
        ConnectWireDeviceActivity target = this.target;
        // The target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleTv = null;
        target.mProgressCp = null;
        target.mPrompt1Tv = null;
        target.mPrompt2Tv = null;
        target.mPrompt3Tv = null;

        // Removing the listener drops the anonymous listener's reference to the old activity.
        prompt3TvView.setOnClickListener(null);
        prompt3TvView = null;
    }
}
