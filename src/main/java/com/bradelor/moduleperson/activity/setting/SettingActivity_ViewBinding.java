/*
 * Connects SettingActivity to its layout: fills the title, list, right frame and logout fields,
 * wires the title text for both tap and long press, and wires the logout row for taps. Every
 * lookup is required, so a missing id or a view of another class fails while binding. unbind runs
 * once, nulling the fields and clearing all three listeners.
 */
package com.bradelor.moduleperson.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Title view, kept so unbind can remove both its click and long-click listeners; view7ac holds
   * the logout row.
   */
  private View view98d;

  private View view7ac;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description lists all three bindings on this view, for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.common_title_tv, "field 'mTitleTv', method 'onTitleClicked', and method 'onTitleLongClicked'");
    target.mTitleTv = Utils.castView(view, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    view98d = view;
    // Taps are debounced, and onTitleClicked receives no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
    // Long presses are not debounced; the boolean from onTitleLongClicked goes back to Android,
    // and true consumes the press so no click follows on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onTitleLongClicked();
      }
    });
    target.mSettingRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_recyclerview, "field 'mSettingRecyclerView'", JARecyclerView.class);
    target.mTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mTitleRightFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.logout_ll, "field 'mTitleLogoutLl' and method 'OnClickLogout'");
    target.mTitleLogoutLl = Utils.castView(view, R.id.logout_ll, "field 'mTitleLogoutLl'", LinearLayout.class);
    view7ac = view;
    // Logout taps pass the row view to OnClickLogout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLogout(p0);
      }
    });
    target.mTitleLogoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'mTitleLogoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a repeated unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSettingRecyclerView = null;
    target.mTitleRightFl = null;
    target.mTitleLogoutLl = null;
    target.mTitleLogoutTv = null;

    view98d.setOnClickListener(null);
    // Both listeners must be cleared because each one captures target.
    view98d.setOnLongClickListener(null);
    view98d = null;
    view7ac.setOnClickListener(null);
    view7ac = null;
  }
}
