/*
 * Wires an AddDeviceHintActivity's views to its fields and sends clicks and touches on the ok_btn
 * view to the activity's OnClickOk and onButtonTouch handlers. The constructor looks up each view
 * under a source view and fails if one is missing or has the wrong type. unbind clears the fields
 * and listeners and may run only once.
 */
package com.dalvafen.device.activity.common;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceHintActivity_ViewBinding implements Unbinder {
  private AddDeviceHintActivity target;

  /**
   * Keeps the ok_btn view so unbind can detach its listeners after the activity's own field has
   * been nulled.
   */
  private View view1160;

  @UiThread
  public AddDeviceHintActivity_ViewBinding(AddDeviceHintActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AddDeviceHintActivity_ViewBinding(final AddDeviceHintActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mResetIv = Utils.findRequiredViewAsType(source, R.id.reset_iv, "field 'mResetIv'", ImageView.class);
    target.mHintTxtLl = Utils.findRequiredViewAsType(source, R.id.hint_txt_ll, "field 'mHintTxtLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn', method 'OnClickOk', and method 'onButtonTouch'");
    target.mOkBtn = Utils.castView(view, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    view1160 = view;
    // The debouncing listener filters out a click that closely follows another, so a quick double
    // tap does not call OnClickOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickOk(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value decides whether the touch is consumed; returning true here
        // would keep the click listener from firing.
        return target.onButtonTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceHintActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of running
    // on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mResetIv = null;
    target.mHintTxtLl = null;
    target.mOkBtn = null;

    view1160.setOnClickListener(null);
    view1160.setOnTouchListener(null);
    view1160 = null;
  }
}
