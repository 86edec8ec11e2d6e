/*
 * Connects SimCardUnlockActivity's annotated fields and handlers to its layout. It looks up each
 * view by id, stores it in the matching field, and attaches listeners that call onUnlockClick,
 * onTouch and onBackClick. Click listeners are debouncing ones, so rapid repeat taps are filtered
 * out. unbind detaches everything and may run only once.
 */
package com.bravora.modulemain.activity.lte;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

/**
 * Keeps the target and the two views that carry listeners, so unbind can remove those listeners
 * later.
 */
public class SimCardUnlockActivity_ViewBinding implements Unbinder {
  private SimCardUnlockActivity target;

  private View unlockTvView;
  private View backFlView;

  @UiThread
  public SimCardUnlockActivity_ViewBinding(SimCardUnlockActivity target) {
    // Searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SimCardUnlockActivity_ViewBinding(final SimCardUnlockActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The message names every field and method that needed this view.
    view = Utils.findRequiredView(source, R.id.unlock_tv, "field 'mUnlockTv', method 'onUnlockClick', and method 'onTouch'");
    target.mUnlockTv = Utils.castView(view, R.id.unlock_tv, "field 'mUnlockTv'", TextView.class);
    unlockTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Passes on the activity's return value. Since that is false, the view still handles the
        // touch and fires clicks.
        return target.onTouch(p0, p1);
      }
    });
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mUnlockLayout = Utils.findRequiredViewAsType(source, R.id.unlock_layout, "field 'mUnlockLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'mTitleBackFl' and method 'onBackClick'");
    target.mTitleBackFl = Utils.castView(view, R.id.common_title_back_fl, "field 'mTitleBackFl'", FrameLayout.class);
    backFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimCardUnlockActivity target = this.target;
    // Nulling target marks the bindings cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnlockTv = null;
    target.mStatusTv = null;
    target.mUnlockLayout = null;
    target.mTitleBackFl = null;

    unlockTvView.setOnClickListener(null);
    unlockTvView.setOnTouchListener(null);
    unlockTvView = null;
    backFlView.setOnClickListener(null);
    backFlView = null;
  }
}
