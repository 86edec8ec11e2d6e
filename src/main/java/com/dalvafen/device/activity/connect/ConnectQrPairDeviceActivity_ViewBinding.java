/*
 * Binds ButterKnife views for ConnectQrPairDeviceActivity. The constructor finds each of the nine
 * @BindView views by id in the source view and assigns it to the matching activity field, and
 * ButterKnife's required lookup rejects a view that is missing or of the wrong type. unbind sets
 * the same nine fields back to null.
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

public class ConnectQrPairDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; it becomes null after unbind, so a second unbind throws.
     */
    private ConnectQrPairDeviceActivity target;

    @UiThread
    public ConnectQrPairDeviceActivity_ViewBinding(ConnectQrPairDeviceActivity target) {
        // The one-argument form searches the whole window's decor view, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectQrPairDeviceActivity_ViewBinding(ConnectQrPairDeviceActivity target, View source) {
        this.target = target;

        target.mConnect1Tv = Utils.findRequiredViewAsType(source, R.id.connect_1_tv, "field 'mConnect1Tv'", TextView.class);
        target.mConnect2Tv = Utils.findRequiredViewAsType(source, R.id.connect_2_tv, "field 'mConnect2Tv'", TextView.class);
        target.mConnect3Tv = Utils.findRequiredViewAsType(source, R.id.connect_3_tv, "field 'mConnect3Tv'", TextView.class);
        target.mScanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'mScanIv'", ImageView.class);
        target.mProcessTv = Utils.findRequiredViewAsType(source, R.id.process_tv, "field 'mProcessTv'", NumberTransferTextView.class);
        target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'mUnitTv'", TextView.class);
        target.mPoint1Tv = Utils.findRequiredViewAsType(source, R.id.point_1_tv, "field 'mPoint1Tv'", TextView.class);
        target.mPoint2Tv = Utils.findRequiredViewAsType(source, R.id.point_2_tv, "field 'mPoint2Tv'", TextView.class);
        target.mPoint3Tv = Utils.findRequiredViewAsType(source, R.id.point_3_tv, "field 'mPoint3Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectQrPairDeviceActivity target = this.target;
        // Only one unbind is allowed per binding; after it, the activity no longer holds
        // references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConnect1Tv = null;
        target.mConnect2Tv = null;
        target.mConnect3Tv = null;
        target.mScanIv = null;
        target.mProcessTv = null;
        target.mUnitTv = null;
        target.mPoint1Tv = null;
        target.mPoint2Tv = null;
        target.mPoint3Tv = null;
    }
}
