/*
 * Binds a ServiceListHolder to its item layout. The constructor looks up the cloud icon, name,
 * device id and status views by id and stores them in the holder. It then puts debouncing click
 * listeners on the record entrance and the message entrance, which call onClickRecord and
 * onClickMsg. A lookup throws an exception naming the field or method when a required view is
 * missing or has the wrong type. unbind clears the four view fields and both listeners, and it may
 * be called only once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudServiceAdapter$ServiceListHolder_ViewBinding implements Unbinder {
  private CloudServiceAdapter.ServiceListHolder target;

  /**
   * Both entrance views are kept so unbind can remove the listeners set on them.
   */
  private View recordEntranceFlView;

  private View msgEntranceLlView;

  @UiThread
  public CloudServiceAdapter$ServiceListHolder_ViewBinding(final CloudServiceAdapter.ServiceListHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCloudIv = Utils.findRequiredViewAsType(source, R.id.item_cloud_iv, "field 'mCloudIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_name_tv, "field 'mNameTv'", TextView.class);
    target.mIdTv = Utils.findRequiredViewAsType(source, R.id.item_device_id_tv, "field 'mIdTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_status_tv, "field 'mStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_entrance_fl, "method 'onClickRecord'");
    recordEntranceFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_entrance_ll, "method 'onClickMsg'");
    msgEntranceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceAdapter.ServiceListHolder target = this.target;
    // A second unbind reaches this throw, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudIv = null;
    target.mNameTv = null;
    target.mIdTv = null;
    target.mStatusTv = null;

    recordEntranceFlView.setOnClickListener(null);
    recordEntranceFlView = null;
    msgEntranceLlView.setOnClickListener(null);
    msgEntranceLlView = null;
  }
}
