/*
 * Looks up the views of a SelectTypeAddDevice screen, stores them in its fields, and routes clicks
 * and touches on three buttons to its handler methods. The constructor searches the source view by
 * id. Each button gets a debounced click listener that calls its own handler, plus a touch
 * listener that forwards to the shared onButtonTouch. The three button views are kept so unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.dalvafen.device.activity.wired;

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

public class SelectTypeAddDevice_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SelectTypeAddDevice target;

  /**
   * The WiFi button, kept only so unbind can remove its listeners.
   */
  private View view2131493549;

  private View view2131493567;

  private View view2131493459;

  @UiThread
  public SelectTypeAddDevice_ViewBinding(SelectTypeAddDevice target) {
    // Uses the window's decor view as the search root, so the screen's layout must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SelectTypeAddDevice_ViewBinding(final SelectTypeAddDevice target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the binding in that error.
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mGuideWired = Utils.findRequiredViewAsType(source, R.id.guide_wired, "field 'mGuideWired'", ImageView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    // The description lists the field and both methods, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.wifi_btn, "field 'mWifiBtn', method 'onWiFiClicked', and method 'onButtonTouch'");
    target.mWifiBtn = Utils.castView(view, R.id.wifi_btn, "field 'mWifiBtn'", TextView.class);
    view2131493549 = view;
    // The debouncing listener ignores clicks that follow too closely after one it has just
    // handled, so rapid taps do not run onWiFiClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWiFiClicked(p0);
      }
    });
    // Returns onButtonTouch's result unchanged; if it returns true the event is consumed and the
    // click listener above may never fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onButtonTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wired_btn, "field 'mWiredBtn', method 'onWiredClicked', and method 'onButtonTouch'");
    target.mWiredBtn = Utils.castView(view, R.id.wired_btn, "field 'mWiredBtn'", TextView.class);
    view2131493567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWiredClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onButtonTouch(p0, p1);
      }
    });
    target.mPrompt2Tv = Utils.findRequiredViewAsType(source, R.id.prompt2_tv, "field 'mPrompt2Tv'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.sureLayout = Utils.findRequiredViewAsType(source, R.id.sure_Layout, "field 'sureLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'mSureBtn', method 'onSureClicked', and method 'onButtonTouch'");
    target.mSureBtn = Utils.castView(view, R.id.sureBtn, "field 'mSureBtn'", Button.class);
    view2131493459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onButtonTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTypeAddDevice target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mGuideIv = null;
    target.mGuideWired = null;
    target.mPromptTv = null;
    target.mWifiBtn = null;
    target.mWiredBtn = null;
    target.mPrompt2Tv = null;
    target.infoLayout = null;
    target.sureLayout = null;
    target.mSureBtn = null;

    // The listeners reference the screen, so detaching them lets it be released.
    view2131493549.setOnClickListener(null);
    view2131493549.setOnTouchListener(null);
    view2131493549 = null;
    view2131493567.setOnClickListener(null);
    view2131493567.setOnTouchListener(null);
    view2131493567 = null;
    view2131493459.setOnClickListener(null);
    view2131493459.setOnTouchListener(null);
    view2131493459 = null;
  }
}
