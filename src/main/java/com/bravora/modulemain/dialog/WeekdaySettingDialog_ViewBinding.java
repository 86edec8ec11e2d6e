/*
 * Finds the title, the two button texts and the recycler view of a WeekdaySettingDialog and
 * assigns them to its fields. When no root is given it searches the dialog window's decor view. No
 * click listeners are attached here, since the dialog sets them itself in init. unbind clears all
 * four fields and may run only once; a second call throws IllegalStateException.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class WeekdaySettingDialog_ViewBinding implements Unbinder {
  private WeekdaySettingDialog target;

  @UiThread
  public WeekdaySettingDialog_ViewBinding(WeekdaySettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekdaySettingDialog_ViewBinding(WeekdaySettingDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.select_week_tv, "field 'titleTv'", TextView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.dialog_left_tv, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.dialog_right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekdaySettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.recyclerView = null;
  }
}
