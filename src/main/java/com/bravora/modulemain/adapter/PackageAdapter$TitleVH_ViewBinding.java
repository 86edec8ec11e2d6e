/*
 * Wires the title row holder by finding title_tv and storing it in the holder's mTitle. unbind
 * nulls that field and clears target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PackageAdapter$TitleVH_ViewBinding implements Unbinder {
  private PackageAdapter.TitleVH target;

  @UiThread
  public PackageAdapter$TitleVH_ViewBinding(PackageAdapter.TitleVH target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAdapter.TitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
