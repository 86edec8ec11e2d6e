/*
 * Extends the V2 binding for AddDeviceSuccessV3Activity. After the parent binds the shared views
 * and the click handler, it looks up the guide layout and the progress view. unbind clears these
 * two fields and then calls the parent, so a repeated call throws before either step runs.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;

public class AddDeviceSuccessV3Activity_ViewBinding extends AddDeviceSuccessV2Activity_ViewBinding {
  /**
   * This class's own target reference, separate from the parent's private one; it guards this
   * class's unbind.
   */
  private AddDeviceSuccessV3Activity target;

  @UiThread
  public AddDeviceSuccessV3Activity_ViewBinding(AddDeviceSuccessV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceSuccessV3Activity_ViewBinding(AddDeviceSuccessV3Activity target, View source) {
    // The parent binding runs first and attaches the shared views and the success-click listener.
    super(target, source);

    this.target = target;

    target.mGuideLl = Utils.findRequiredViewAsType(source, R.id.guide_ll, "field 'mGuideLl'", LinearLayout.class);
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", JAProcessView.class);
  }

  @Override
  public void unbind() {
    AddDeviceSuccessV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideLl = null;
    target.mProcessPv = null;

    // Finishes by clearing the shared fields and detaching the button listener.
    super.unbind();
  }
}
