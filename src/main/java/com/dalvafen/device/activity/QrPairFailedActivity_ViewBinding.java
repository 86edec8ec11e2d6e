/*
 * Binds the QR-pair-failed screen's views to its activity through ButterKnife helpers: the
 * other-type text view is looked up, stored in mOtherTypeTv and wired to onOtherClicked, and three
 * description text views are gathered into the mDescriptionsTv list. The binding keeps the target
 * and the clickable view so that unbind can clear both, and unbind can run only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class QrPairFailedActivity_ViewBinding implements Unbinder {
  private QrPairFailedActivity target;

  private View view7f090150;

  @UiThread
  public QrPairFailedActivity_ViewBinding(QrPairFailedActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrPairFailedActivity_ViewBinding(final QrPairFailedActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method; a missing view makes the required
    // lookup fail straight away.
    view = Utils.findRequiredView(source, R.id.other_type_tv, "field 'mOtherTypeTv' and method 'onOtherClicked'");
    target.mOtherTypeTv = Utils.castView(view, R.id.other_type_tv, "field 'mOtherTypeTv'", TextView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClicked();
      }
    });
    // The list order follows the three ids, so index 0 is description_1_tv and index 2 is
    // description_3_tv.
    target.mDescriptionsTv = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.description_1_tv, "field 'mDescriptionsTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.description_2_tv, "field 'mDescriptionsTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.description_3_tv, "field 'mDescriptionsTv'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    QrPairFailedActivity target = this.target;
    // A second unbind call throws here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTypeTv = null;
    target.mDescriptionsTv = null;

    view7f090150.setOnClickListener(null);
    view7f090150 = null;
  }
}
