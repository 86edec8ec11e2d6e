/*
 * Wires the scan-confirm activity to its layout. Three display views are looked up and cast into
 * its fields, and the add button is stored and given a debouncing click listener that calls
 * onAddClicked(). unbind() nulls every field, detaches that listener, and throws if the bindings
 * were already cleared.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConfirmScanDeviceActivity_ViewBinding implements Unbinder {
  private ConfirmScanDeviceActivity target;

  private View view7f0c0016;

  @UiThread
  public ConfirmScanDeviceActivity_ViewBinding(ConfirmScanDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmScanDeviceActivity_ViewBinding(final ConfirmScanDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
    target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.device_iv, "field 'mDeviceIv'", ImageView.class);
    target.mDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.device_id_tv, "field 'mDeviceIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddClicked'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
    // Kept so unbind() can remove the click listener after the field is nulled.
    view7f0c0016 = view;
    // Taps arriving before the previous one has been handled are dropped, which keeps a double tap
    // from starting setup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmScanDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt1Tv = null;
    target.mDeviceIv = null;
    target.mDeviceIdTv = null;
    target.mAddBtn = null;

    view7f0c0016.setOnClickListener(null);
    view7f0c0016 = null;
  }
}
