/*
 * Wires the package content row holder to its layout. The constructor fills the package name, flow
 * and status TextViews from the row view. It also sends debounced clicks on the content_rl
 * container to the holder's clickItem. unbind nulls those fields and removes the listener, and it
 * throws if called after the bindings are already cleared.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PackageAdapter$PackageVH_ViewBinding implements Unbinder {
  private PackageAdapter.PackageVH target;

  /**
   * This is stored only for unbind: the holder has no field for the clickable container, but its
   * listener must still be detached.
   */
  private View contentView;

  @UiThread
  public PackageAdapter$PackageVH_ViewBinding(final PackageAdapter.PackageVH target, View source) {
    this.target = target;

    target.mPackage = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'mPackage'", TextView.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'mFlow'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatus'", TextView.class);
    View view;
    // The debouncing listener filters rapid repeat taps before clickItem is reached.
    view = Utils.findRequiredView(source, R.id.content_rl, "method 'clickItem'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAdapter.PackageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPackage = null;
    target.mFlow = null;
    target.mStatus = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
