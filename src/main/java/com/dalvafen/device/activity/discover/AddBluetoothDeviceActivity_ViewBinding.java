/*
 * Wires the prompt TextView into AddBluetoothDeviceActivity and routes its clicks to
 * onPromptClicked, after the parent binding handles the shared views. unbind reverses this and may
 * be called only once.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddBluetoothDeviceActivity_ViewBinding extends AddCommonDeviceActivity_ViewBinding {
  private AddBluetoothDeviceActivity target;

  private View view2131493340;

  @UiThread
  public AddBluetoothDeviceActivity_ViewBinding(AddBluetoothDeviceActivity target) {
    // Binds against the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBluetoothDeviceActivity_ViewBinding(final AddBluetoothDeviceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife throws if prompt_tv is absent from the layout.
    view = Utils.findRequiredView(source, R.id.prompt_tv, "field 'mPromptTv' and method 'onPromptClicked'");
    target.mPromptTv = Utils.castView(view, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    view2131493340 = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddBluetoothDeviceActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptTv = null;

    // Removing the listener drops its reference to the activity before the parent bindings are
    // cleared.
    view2131493340.setOnClickListener(null);
    view2131493340 = null;

    super.unbind();
  }
}
