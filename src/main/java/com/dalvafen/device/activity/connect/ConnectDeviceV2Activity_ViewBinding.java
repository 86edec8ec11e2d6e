/*
 * Binds ConnectDeviceV2Activity's title, prompts, numeric progress views and radar image from a
 * root view; unbind() sets those fields back to null.
 */
package com.dalvafen.device.activity.connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.NumberTransferTextView;

public class ConnectDeviceV2Activity_ViewBinding implements Unbinder {
    private ConnectDeviceV2Activity target;

    @UiThread
    public ConnectDeviceV2Activity_ViewBinding(ConnectDeviceV2Activity target) {
        // Uses the window's decor view as the root, so each id is searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectDeviceV2Activity_ViewBinding(ConnectDeviceV2Activity target, View source) {
        this.target = target;

        // Each lookup is required and fails with a message naming the field when the view is
        // missing or has the wrong type.
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
        target.mPrompt2Tv = Utils.findRequiredViewAsType(source, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", NumberTransferTextView.class);
        target.mProgressCharTv = Utils.findRequiredViewAsType(source, R.id.progress_char_tv, "field 'mProgressCharTv'", TextView.class);
        target.mRadarScanIv = Utils.findRequiredViewAsType(source, R.id.radar_scan_iv, "field 'mRadarScanIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectDeviceV2Activity target = this.target;
        // The target is cleared first, so calling unbind() a second time reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleTv = null;
        target.mPrompt1Tv = null;
        target.mPrompt2Tv = null;
        target.mProgressTv = null;
        target.mProgressCharTv = null;
        target.mRadarScanIv = null;
    }
}
