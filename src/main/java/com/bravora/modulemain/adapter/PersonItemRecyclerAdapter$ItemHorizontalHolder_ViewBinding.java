/*
 * Binds an ItemHorizontalHolder to its row layout. The constructor looks up three text views, a
 * divider view and four clickable LinearLayouts inside source. It stores the ones the holder
 * declares as fields and sends each layout's clicks to a holder method. The binding keeps its own
 * references to the four clicked views, so unbind can detach their listeners even for the two
 * layouts the holder has no field for. The constructor must run on the UI thread before the holder
 * reads its view fields, and unbind may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PersonItemRecyclerAdapter$ItemHorizontalHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled in. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private PersonItemRecyclerAdapter.ItemHorizontalHolder target;

    private View cloudStoreLlView;

    private View recordLlView;

    private View localSourceLlView;

    private View alertLlView;

    @UiThread
    public PersonItemRecyclerAdapter$ItemHorizontalHolder_ViewBinding(final PersonItemRecyclerAdapter.ItemHorizontalHolder target, View source) {
        this.target = target;

        target.mResourceTv = Utils.findRequiredViewAsType(source, R.id.item_local_source_tv, "field 'mResourceTv'", TextView.class);
        target.mCloudTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_store_tv, "field 'mCloudTv'", TextView.class);
        target.mAlertTv = Utils.findRequiredViewAsType(source, R.id.item_alert_tv, "field 'mAlertTv'", TextView.class);
        target.mCloudLineView = Utils.findRequiredView(source, R.id.item_cloud_store_line, "field 'mCloudLineView'");
        View view;
        // This view is both a holder field and a click target. It is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.item_cloud_store_ll, "field 'mCloudLl' and method 'onClickCloudStore'");
        target.mCloudLl = Utils.castView(view, R.id.item_cloud_store_ll, "field 'mCloudLl'", LinearLayout.class);
        cloudStoreLlView = view;
        // The debouncing listener ignores further clicks until the main thread has run again, so a
        // rapid double tap reaches onClickCloudStore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloudStore(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_record_ll, "field 'mRecordLl' and method 'onClickRecord'");
        target.mRecordLl = Utils.castView(view, R.id.item_record_ll, "field 'mRecordLl'", LinearLayout.class);
        recordLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecord(p0);
            }
        });
        target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.item_record_tv, "field 'mRecordTv'", TextView.class);
        // This layout has a click handler but no holder field, so localSourceLlView is the only
        // reference unbind can use.
        view = Utils.findRequiredView(source, R.id.item_local_source_ll, "method 'onClickLocalSource'");
        localSourceLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocalSource(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_alert_ll, "method 'onClickAlertMessage'");
        alertLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlertMessage(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so a repeated call finds null and
        // throws instead of clearing twice.
        PersonItemRecyclerAdapter.ItemHorizontalHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mResourceTv = null;
        target.mCloudTv = null;
        target.mAlertTv = null;
        target.mCloudLineView = null;
        target.mCloudLl = null;
        target.mRecordLl = null;
        target.mRecordTv = null;

        // Each anonymous listener captures target, so leaving them attached would keep the holder
        // reachable from these views.
        cloudStoreLlView.setOnClickListener(null);
        cloudStoreLlView = null;
        recordLlView.setOnClickListener(null);
        recordLlView = null;
        localSourceLlView.setOnClickListener(null);
        localSourceLlView = null;
        alertLlView.setOnClickListener(null);
        alertLlView = null;
    }
}
