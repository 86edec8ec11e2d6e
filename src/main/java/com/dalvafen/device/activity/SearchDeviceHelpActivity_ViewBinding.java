/*
 * Connects SearchDeviceHelpActivity's three view fields to the views with matching ids and routes
 * clicks on the two buttons to clickInput and clickConfig. The two button views are kept in fields
 * so unbind can detach their listeners and clear every reference, after which the binding cannot
 * be used again.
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

public class SearchDeviceHelpActivity_ViewBinding implements Unbinder {
  private SearchDeviceHelpActivity target;

  private View view2131493190;

  private View view2131493001;

  @UiThread
  public SearchDeviceHelpActivity_ViewBinding(SearchDeviceHelpActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceHelpActivity_ViewBinding(final SearchDeviceHelpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists; the quoted text only names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.input_btn, "field 'mInputBtn' and method 'clickInput'");
    target.mInputBtn = Utils.castView(view, R.id.input_btn, "field 'mInputBtn'", Button.class);
    view2131493190 = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps do not run clickInput more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_btn, "field 'mConfigBtn' and method 'clickConfig'");
    target.mConfigBtn = Utils.castView(view, R.id.config_btn, "field 'mConfigBtn'", Button.class);
    view2131493001 = view;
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
    SearchDeviceHelpActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputBtn = null;
    target.mConfigBtn = null;
    target.mContentLl = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    view2131493190.setOnClickListener(null);
    view2131493190 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
