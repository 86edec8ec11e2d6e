/*
 * Extends the CodeScanV2Activity binding with two more CodeScanV4Activity fields, which are bound
 * after all of the V2 views.
 */
package com.dalvafen.device.activity.scan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class CodeScanV4Activity_ViewBinding extends CodeScanV2Activity_ViewBinding {
  /**
   * Separate from the parent's own target field, so each level checks and clears its own
   * reference.
   */
  private CodeScanV4Activity target;

  @UiThread
  public CodeScanV4Activity_ViewBinding(CodeScanV4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeScanV4Activity_ViewBinding(CodeScanV4Activity target, View source) {
    // The V2 binding runs first with the same source, and it throws if any of its required views
    // is missing.
    super(target, source);

    this.target = target;

    target.mCommonTitleBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mCommonTitleBgFl'", FrameLayout.class);
    target.mLongTimeTipsRv = Utils.findRequiredViewAsType(source, R.id.long_time_tips_rv, "field 'mLongTimeTipsRv'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CodeScanV4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBgFl = null;
    target.mLongTimeTipsRv = null;

    // Only after these two fields are cleared does the V2 unbind clear the rest.
    super.unbind();
  }
}
