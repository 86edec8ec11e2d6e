/*
 * Connects an ItemHorizontalHolder to its row. Four text views, a plain View and two LinearLayouts
 * are stored in holder fields. Four layouts get click listeners that call onClickCloudStore,
 * onClickRecord, onClickLocalSource and onClickAlertMessage. Two of these layouts are bound only
 * for their click and have no holder field. unbind clears the holder fields, detaches all four
 * listeners and throws if it runs twice.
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

public class LeftMenuItemRecyclerAdapter$ItemHorizontalHolder_ViewBinding implements Unbinder {
  private LeftMenuItemRecyclerAdapter.ItemHorizontalHolder target;

  /**
   * Each of the four click views is held so that unbind can detach its listener. For the local
   * source and alert layouts, these fields are the binding's only reference.
   */
  private View cloudStoreClickView;

  private View recordClickView;

  private View localSourceClickView;

  private View alertClickView;

  @UiThread
  public LeftMenuItemRecyclerAdapter$ItemHorizontalHolder_ViewBinding(
      final LeftMenuItemRecyclerAdapter.ItemHorizontalHolder target, View source) {
    this.target = target;

    View view;
    target.mResourceTv = Utils.findRequiredViewAsType(source, R.id.item_local_source_tv, "field 'mResourceTv'", TextView.class);
    target.mCloudTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_store_tv, "field 'mCloudTv'", TextView.class);
    target.mAlertTv = Utils.findRequiredViewAsType(source, R.id.item_alert_tv, "field 'mAlertTv'", TextView.class);
    target.mCloudLineView = Utils.findRequiredView(source, R.id.item_cloud_store_line, "field 'mCloudLineView'");
    // One lookup gives both the mCloudLl field and a click target. castView throws if the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.item_cloud_store_ll, "field 'mCloudLl' and method 'onClickCloudStore'");
    target.mCloudLl = Utils.castView(view, R.id.item_cloud_store_ll, "field 'mCloudLl'", LinearLayout.class);
    cloudStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudStore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_record_ll, "field 'mRecordLl' and method 'onClickRecord'");
    target.mRecordLl = Utils.castView(view, R.id.item_record_ll, "field 'mRecordLl'", LinearLayout.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.item_record_tv, "field 'mRecordTv'", TextView.class);
    // Bound for its click only: the description names no field, and no holder field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.item_local_source_ll, "method 'onClickLocalSource'");
    localSourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalSource(p0);
      }
    });
    // Like the local source layout, this view is bound only to forward clicks to
    // onClickAlertMessage.
    view = Utils.findRequiredView(source, R.id.item_alert_ll, "method 'onClickAlertMessage'");
    alertClickView = view;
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
    LeftMenuItemRecyclerAdapter.ItemHorizontalHolder target = this.target;
    // Fails on a second call instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourceTv = null;
    target.mCloudTv = null;
    target.mAlertTv = null;
    target.mCloudLineView = null;
    target.mCloudLl = null;
    target.mRecordLl = null;
    target.mRecordTv = null;

    // The listeners are removed through the saved views, because two of the clickable layouts have
    // no holder field to reach them through.
    cloudStoreClickView.setOnClickListener(null);
    cloudStoreClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    localSourceClickView.setOnClickListener(null);
    localSourceClickView = null;
    alertClickView.setOnClickListener(null);
    alertClickView = null;
  }
}
