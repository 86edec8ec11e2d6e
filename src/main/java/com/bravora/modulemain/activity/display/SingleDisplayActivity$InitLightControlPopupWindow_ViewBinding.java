/*
 * Connects a SingleDisplayActivity.InitLightControlPopupWindow to views found under a source view.
 * It fills the popup's text, progress bar and layout fields and routes clicks on four
 * light-control views to its onClickLightControl. The same four views are also gathered into
 * mListTv as TextViews. The constructor does all binding at once and unbind undoes it, once.
 */
package com.bravora.modulemain.activity.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.LightProgressBar;
import com.bravora.modulemain.R;

public class SingleDisplayActivity$InitLightControlPopupWindow_ViewBinding implements Unbinder {
    private SingleDisplayActivity.InitLightControlPopupWindow target;

    private View view2131494342;

    private View view2131494339;

    private View view2131494328;

    private View view2131494336;

    @UiThread
    public SingleDisplayActivity$InitLightControlPopupWindow_ViewBinding(SingleDisplayActivity.InitLightControlPopupWindow target,
                                                                         View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted text names the field in that message.
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_num_tv, "field 'mProgressTv'", TextView.class);
        target.mLightProgressBar = Utils.findRequiredViewAsType(source, R.id.light_progress_bar, "field 'mLightProgressBar'", LightProgressBar.class);
        target.mLightBottomFl = Utils.findRequiredViewAsType(source, R.id.light_control_bottom_fl, "field 'mLightBottomFl'", FrameLayout.class);
        target.mLightControlTitleTv = Utils.findRequiredViewAsType(source, R.id.light_control_title_tv, "field 'mLightControlTitleTv'", TextView.class);
        target.mLightControlBrightTv = Utils.findRequiredViewAsType(source, R.id.light_control_bright_tv, "field 'mLightControlBrightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.light_control_switch_on, "method 'onClickLightControl'");
        // Each clicked view is kept in its own field because unbind must reach it again to remove
        // the listener.
        view2131494342 = view;
        // DebouncingOnClickListener ignores further clicks that arrive before it re-enables, so a
        // rapid double tap reaches onClickLightControl once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLightControl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_control_switch_off, "method 'onClickLightControl'");
        view2131494339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLightControl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_control_auto, "method 'onClickLightControl'");
        view2131494328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLightControl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_control_intelligent, "method 'onClickLightControl'");
        view2131494336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLightControl(p0);
            }
        });

        // These are the same four ids bound for clicks above, so each must be a TextView or this
        // lookup throws; list order is on, off, auto, intelligent.
        target.mListTv = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.light_control_switch_on, "field 'mListTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.light_control_switch_off, "field 'mListTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.light_control_auto, "field 'mListTv'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.light_control_intelligent, "field 'mListTv'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleDisplayActivity.InitLightControlPopupWindow target = this.target;
        // A second unbind finds target null and throws, so unbind may be called only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked spent before any field is cleared, so the check above holds even
        // if a later step throws.
        this.target = null;

        target.mProgressTv = null;
        target.mLightProgressBar = null;
        target.mLightBottomFl = null;
        target.mLightControlTitleTv = null;
        target.mLightControlBrightTv = null;
        target.mListTv = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the target.
        view2131494342.setOnClickListener(null);
        view2131494342 = null;
        view2131494339.setOnClickListener(null);
        view2131494339 = null;
        view2131494328.setOnClickListener(null);
        view2131494328 = null;
        view2131494336.setOnClickListener(null);
        view2131494336 = null;
    }
}
