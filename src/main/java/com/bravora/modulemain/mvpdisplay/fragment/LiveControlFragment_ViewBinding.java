/*
 * Binds the views inside a LiveControlFragment's layout to the fragment's fields, and clears them
 * again through ButterKnife's Unbinder contract. The constructor finds eleven views by id in the
 * given source view and stores each one, cast to its declared type, in the fragment. unbind later
 * sets those same eleven fields to null. The fragment reference is the only state, so unbind works
 * only after construction and only once.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class LiveControlFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind runs; null means the bindings are already cleared.
     */
    private LiveControlFragment target;

    /**
     * Must run on the UI thread. Each lookup fails with an exception if its id is missing from
     * source or the view has another type.
     */
    @UiThread
    public LiveControlFragment_ViewBinding(LiveControlFragment target, View source) {
        this.target = target;

        // The quoted text only names the field in the error message when the lookup fails.
        target.mDisplayLiveControlFl = Utils.findRequiredViewAsType(source, R.id.display_live_control_fl, "field 'mDisplayLiveControlFl'", FrameLayout.class);
        target.mDisplayFunctionControlLl = Utils.findRequiredViewAsType(source, R.id.display_function_control_ll, "field 'mDisplayFunctionControlLl'", LinearLayout.class);
        target.mDisplayFunctionControlRv = Utils.findRequiredViewAsType(source, R.id.display_function_control_rv, "field 'mDisplayFunctionControlRv'", JARecyclerView.class);
        target.mDisplayFunctionControl2Rv = Utils.findRequiredViewAsType(source, R.id.display_function_control2_rv, "field 'mDisplayFunctionControl2Rv'", JARecyclerView.class);
        target.mDisplayFunctionControl2Fl = Utils.findRequiredViewAsType(source, R.id.display_function_control2_fl, "field 'mDisplayFunctionControl2Fl'", FrameLayout.class);
        target.mDisplayFunctionControl3Rv = Utils.findRequiredViewAsType(source, R.id.display_function_control3_rv, "field 'mDisplayFunctionControl3Rv'", JARecyclerView.class);
        target.mDisplayFunctionMediaFl = Utils.findRequiredViewAsType(source, R.id.display_function_media_fl, "field 'mDisplayFunctionMediaFl'", FrameLayout.class);
        target.mDisplayFunctionTalkRv = Utils.findRequiredViewAsType(source, R.id.display_function_talk_rv, "field 'mDisplayFunctionTalkRv'", JARecyclerView.class);
        target.mDisplayFunctionTalkFl = Utils.findRequiredViewAsType(source, R.id.display_function_talk_fl, "field 'mDisplayFunctionTalkFl'", FrameLayout.class);
        target.mDisplayFunctionLightFl = Utils.findRequiredViewAsType(source, R.id.display_function_light_fl, "field 'mDisplayFunctionLightFl'", FrameLayout.class);
        target.mDisplayFunctionPTZFl = Utils.findRequiredViewAsType(source, R.id.display_function_ptz_fl, "field 'mDisplayFunctionPTZFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied and then cleared before the fields are nulled, so a second call
        // throws instead of silently doing nothing.
        LiveControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the fragment no longer keeps references to the old views.
        target.mDisplayLiveControlFl = null;
        target.mDisplayFunctionControlLl = null;
        target.mDisplayFunctionControlRv = null;
        target.mDisplayFunctionControl2Rv = null;
        target.mDisplayFunctionControl2Fl = null;
        target.mDisplayFunctionControl3Rv = null;
        target.mDisplayFunctionMediaFl = null;
        target.mDisplayFunctionTalkRv = null;
        target.mDisplayFunctionTalkFl = null;
        target.mDisplayFunctionLightFl = null;
        target.mDisplayFunctionPTZFl = null;
    }
}
