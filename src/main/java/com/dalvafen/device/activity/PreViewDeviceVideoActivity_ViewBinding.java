/*
 * Looks up the preview activity's views by id: text views, the GL surface view, the description
 * layout, the default background and the process view. Both add-type text views get debouncing
 * click listeners that call onAddTypeClicked with the clicked view, so one handler serves both
 * choices. unbind reverses this. It nulls every bound field, removes both listeners and drops the
 * held view references. A second call throws because target is already null.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;

public class PreViewDeviceVideoActivity_ViewBinding implements Unbinder {
    private PreViewDeviceVideoActivity target;

    private View addTypeLocalView;
    private View addTypeRemoteView;

    @UiThread
    public PreViewDeviceVideoActivity_ViewBinding(PreViewDeviceVideoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreViewDeviceVideoActivity_ViewBinding(final PreViewDeviceVideoActivity target, View source) {
        this.target = target;

        target.mDeviceWifiTv = Utils.findRequiredViewAsType(source, R.id.device_wifi_tv, "field 'mDeviceWifiTv'", TextView.class);
        target.mVideoGvd = Utils.findRequiredViewAsType(source, R.id.video_gvd, "field 'mVideoGvd'", JAGLSurfaceView.class);
        target.mDescriptionLl = Utils.findRequiredViewAsType(source, R.id.description_ll, "field 'mDescriptionLl'", LinearLayout.class);
        // The local and remote views share onAddTypeClicked; the view passed as v is the only
        // thing that tells the handler which one was tapped.
        View localView = Utils.findRequiredView(source, R.id.add_type_local_tv, "field 'mAddTypeLocalTv' and method 'onAddTypeClicked'");
        target.mAddTypeLocalTv = Utils.castView(localView, R.id.add_type_local_tv, "field 'mAddTypeLocalTv'", TextView.class);
        addTypeLocalView = localView;
        addTypeLocalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTypeClicked(v);
            }
        });
        // Same pattern as the local view: a single lookup gives both the field and the listener
        // target.
        View remoteView = Utils.findRequiredView(source, R.id.add_type_remote_tv, "field 'mAddTypeRemoteTv' and method 'onAddTypeClicked'");
        target.mAddTypeRemoteTv = Utils.castView(remoteView, R.id.add_type_remote_tv, "field 'mAddTypeRemoteTv'", TextView.class);
        addTypeRemoteView = remoteView;
        addTypeRemoteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTypeClicked(v);
            }
        });
        target.mConnectTipTv = Utils.findRequiredViewAsType(source, R.id.connect_tip_tv, "field 'mConnectTipTv'", TextView.class);
        // Bound as a plain View, with no cast to a narrower type.
        target.mDefaultBg = Utils.findRequiredView(source, R.id.default_bg, "field 'mDefaultBg'");
        target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", JAProcessView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PreViewDeviceVideoActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDeviceWifiTv = null;
        target.mVideoGvd = null;
        target.mDescriptionLl = null;
        target.mAddTypeLocalTv = null;
        target.mAddTypeRemoteTv = null;
        target.mConnectTipTv = null;
        target.mDefaultBg = null;
        target.mProcessPv = null;

        // Both listeners are removed so that taps after unbinding cannot reach the activity.
        addTypeLocalView.setOnClickListener(null);
        addTypeLocalView = null;
        addTypeRemoteView.setOnClickListener(null);
        addTypeRemoteView = null;
    }
}
