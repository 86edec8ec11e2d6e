/*
 * Fills SearchDeviceHelpV2Activity's button and list fields from the view tree and sends button
 * clicks to clickInput and clickConfig. Both button views are remembered so unbind can remove
 * their listeners. Unbind then clears every reference, and a second call fails.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class SearchDeviceHelpV2Activity_ViewBinding implements Unbinder {
  private SearchDeviceHelpV2Activity target;

  private View view2131493190;

  private View view2131493001;

  @UiThread
  public SearchDeviceHelpV2Activity_ViewBinding(SearchDeviceHelpV2Activity target) {
    // Searches from the window's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceHelpV2Activity_ViewBinding(final SearchDeviceHelpV2Activity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.input_btn, "field 'mInputBtn' and method 'clickInput'");
    target.mInputBtn = Utils.castView(view, R.id.input_btn, "field 'mInputBtn'", Button.class);
    view2131493190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_btn, "field 'mConfigBtn' and method 'clickConfig'");
    target.mConfigBtn = Utils.castView(view, R.id.config_btn, "field 'mConfigBtn'", Button.class);
    view2131493001 = view;
    // The debouncing wrapper ignores rapid repeat taps, so a quick double tap runs clickConfig
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfig(p0);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceHelpV2Activity target = this.target;
    // The target reference serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputBtn = null;
    target.mConfigBtn = null;
    target.mContentLl = null;

    // Listeners are removed before the fields are cleared, so the buttons no longer call into the
    // activity.
    view2131493190.setOnClickListener(null);
    view2131493190 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
