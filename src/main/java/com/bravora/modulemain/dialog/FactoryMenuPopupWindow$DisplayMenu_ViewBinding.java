/*
 * Binds the display menu's two item layouts and two labels inside the inflated menu view, and
 * sends clicks on either layout to DisplayMenu.onClickItem with the clicked view. Each layout is
 * kept in its own field so unbind can detach both listeners. unbind nulls the menu's fields and
 * throws if called a second time.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class FactoryMenuPopupWindow$DisplayMenu_ViewBinding implements Unbinder {
  private FactoryMenuPopupWindow.DisplayMenu target;

  private View view2131494471;

  private View view2131494468;

  /**
   * There is no one-argument constructor here, so the caller must pass the inflated menu view as
   * source.
   */
  @UiThread
  public FactoryMenuPopupWindow$DisplayMenu_ViewBinding(final FactoryMenuPopupWindow.DisplayMenu target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a View first so that one instance fills mMenuBackupLl and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.menu_backup_ll, "field 'mMenuBackupLl' and method 'onClickItem'");
    target.mMenuBackupLl = Utils.castView(view, R.id.menu_backup_ll, "field 'mMenuBackupLl'", LinearLayout.class);
    view2131494468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClickItem tell the backup item from the settings item by the view it
        // receives; the settings listener below does the same.
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings_ll, "field 'mSettingsLl' and method 'onClickItem'");
    target.mSettingsLl = Utils.castView(view, R.id.menu_settings_ll, "field 'mSettingsLl'", LinearLayout.class);
    view2131494471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    target.mBackupTv = Utils.findRequiredViewAsType(source, R.id.menu_backup_tv, "field 'mBackupTv'", TextView.class);
    target.mSettingTv = Utils.findRequiredViewAsType(source, R.id.menu_settings_tv, "field 'mSettingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryMenuPopupWindow.DisplayMenu target = this.target;
    // Guards against a double unbind, which would otherwise find null fields and listeners already
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuBackupLl = null;
    target.mSettingsLl = null;
    target.mBackupTv = null;
    target.mSettingTv = null;

    view2131494468.setOnClickListener(null);
    view2131494468 = null;
    view2131494471.setOnClickListener(null);
    view2131494471 = null;
  }
}
