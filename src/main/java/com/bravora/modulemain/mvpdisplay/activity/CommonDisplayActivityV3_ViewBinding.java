/*
 * Binds the views of CommonDisplayActivityV3 to its fields, wires three click targets to its
 * handlers, and undoes all of it on unbind. The constructor looks up each view by id under the
 * given source view, and ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. The clicked views are kept in this object so that unbind can detach their listeners. The
 * target reference is the only shared state: unbind clears it first, so a second unbind call fails
 * instead of touching fields that are already null.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingLayout;

public class CommonDisplayActivityV3_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled here; it is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private CommonDisplayActivityV3 target;

    /**
     * Every view that receives a listener is stored here, apart from the target's fields, because
     * the back area has no field on the activity and unbind still needs to reach it.
     */
    private View view2131493240;// mSettingsFl
    private View view2131493703;// mDisplayScreenshotSnv
    private View view2131493225;// onBackClicked

    @UiThread
    public CommonDisplayActivityV3_ViewBinding(CommonDisplayActivityV3 target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's view tree and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDisplayActivityV3_ViewBinding(final CommonDisplayActivityV3 target, View source) {
        this.target = target;

        View view;
        target.mTitleFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleFl'", FrameLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mTitleBackIv'", ImageView.class);
        // Looked up as a plain View first, so the same reference can be cast into the field and
        // also get the click listener.
        view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSettingsFl' and method 'onSettingClicked'");
        target.mSettingsFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSettingsFl'", FrameLayout.class);
        view2131493240 = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables it after the current one, so a quick double tap reaches onSettingClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
        target.mTitleSettingsIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mTitleSettingsIv'", ImageView.class);
        target.mDisplayAreaFl = Utils.findRequiredViewAsType(source, R.id.display_area_fl, "field 'mDisplayAreaFl'", FrameLayout.class);
        target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mDisplayView'", JAGLSurfaceView.class);
        target.mDisplayFloatFl = Utils.findRequiredViewAsType(source, R.id.display_float_fl, "field 'mDisplayFloatFl'", FrameLayout.class);
        target.mPlayLiveControlFloatFl = Utils.findRequiredViewAsType(source, R.id.play_live_control_float_fl, "field 'mPlayLiveControlFloatFl'", FrameLayout.class);
        target.mPlayEventControlFloatFl = Utils.findRequiredViewAsType(source, R.id.play_event_control_float_fl, "field 'mPlayEventControlFloatFl'", FrameLayout.class);
        // The screenshot view is both a field and a click target; its handler takes no View
        // argument, so the listener passes nothing on.
        view = Utils.findRequiredView(source, R.id.display_screenshot_snv, "field 'mDisplayScreenshotSnv' and method 'onScreenshotClicked'");
        target.mDisplayScreenshotSnv = Utils.castView(view, R.id.display_screenshot_snv, "field 'mDisplayScreenshotSnv'", ScreenshotNotifyView.class);
        view2131493703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScreenshotClicked();
            }
        });
        target.mPlayControlFl = Utils.findRequiredViewAsType(source, R.id.play_control_fl, "field 'mPlayControlFl'", FrameLayout.class);
        target.mPlayLiveControlFl = Utils.findRequiredViewAsType(source, R.id.play_live_control_fl, "field 'mPlayLiveControlFl'", FrameLayout.class);
        target.mPlayEventControlFl = Utils.findRequiredViewAsType(source, R.id.play_event_control_fl, "field 'mPlayEventControlFl'", FrameLayout.class);
        target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LoadingLayout.class);
        // The back area is bound only for its click, so this stored reference is the sole handle
        // unbind has to remove that listener.
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBackClicked'");
        view2131493225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonDisplayActivityV3 target = this.target;
        // Clearing target before the fields makes this check trip on any later call, so fields are
        // nulled at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleFl = null;
        target.mTitleTv = null;
        target.mTitleBackIv = null;
        target.mSettingsFl = null;
        target.mTitleSettingsIv = null;
        target.mDisplayAreaFl = null;
        target.mDisplayView = null;
        target.mDisplayFloatFl = null;
        target.mPlayLiveControlFloatFl = null;
        target.mPlayEventControlFloatFl = null;
        target.mDisplayScreenshotSnv = null;
        target.mPlayControlFl = null;
        target.mPlayLiveControlFl = null;
        target.mPlayEventControlFl = null;
        target.mLoadingLl = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold anonymous listeners that reference the activity.
        view2131493240.setOnClickListener(null);
        view2131493240 = null;
        view2131493703.setOnClickListener(null);
        view2131493703 = null;
        view2131493225.setOnClickListener(null);
        view2131493225 = null;
    }
}
