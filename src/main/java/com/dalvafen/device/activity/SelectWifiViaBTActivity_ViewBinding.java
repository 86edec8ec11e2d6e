/*
 * Adds the SSID input box to the bindings inherited from the base Wi-Fi screen. On unbind it
 * clears its own field first, then lets the parent clear the rest.
 */
package com.dalvafen.device.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class SelectWifiViaBTActivity_ViewBinding extends SelectWifiActivity_ViewBinding {
  private SelectWifiViaBTActivity target;

  @UiThread
  public SelectWifiViaBTActivity_ViewBinding(SelectWifiViaBTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWifiViaBTActivity_ViewBinding(SelectWifiViaBTActivity target, View source) {
    // The parent binds its shared views first, using the same root view.
    super(target, source);

    this.target = target;

    // The SSID box must exist in the layout, otherwise binding throws.
    target.mSSIDEdt = Utils.findRequiredViewAsType(source, R.id.ssid_edt, "field 'mSSIDEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectWifiViaBTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSSIDEdt = null;

    // Called last, after this class has checked and cleared its own target.
    super.unbind();
  }
}
