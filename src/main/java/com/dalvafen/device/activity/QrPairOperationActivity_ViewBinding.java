/*
 * Connects the QR-pair operation screen's views to its activity: the next text view is stored in
 * mNextTv and wired to onNextClicked, and the GIF image view and three operation text views are
 * stored in their fields. All lookups are required. The click view is kept apart so that unbind
 * can remove its listener after clearing the activity's fields.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class QrPairOperationActivity_ViewBinding implements Unbinder {
  private QrPairOperationActivity target;

  private View view7f09005e;

  @UiThread
  public QrPairOperationActivity_ViewBinding(QrPairOperationActivity target) {
    // Searches from the decor view, so setContentView must already have run, as it does before
    // ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrPairOperationActivity_ViewBinding(final QrPairOperationActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the mNextTv field and the source of onNextClicked;
    // DebouncingOnClickListener drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onNextClicked'");
    target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.mScanQrIv = Utils.findRequiredViewAsType(source, R.id.scan_qr_iv, "field 'mScanQrIv'", ImageView.class);
    target.mOperation1Tv = Utils.findRequiredViewAsType(source, R.id.operation_1_tv, "field 'mOperation1Tv'", TextView.class);
    target.mOperation2Tv = Utils.findRequiredViewAsType(source, R.id.operation_2_tv, "field 'mOperation2Tv'", TextView.class);
    target.mOperation3Tv = Utils.findRequiredViewAsType(source, R.id.operation_3_tv, "field 'mOperation3Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrPairOperationActivity target = this.target;
    // Guards against a double unbind; the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextTv = null;
    target.mScanQrIv = null;
    target.mOperation1Tv = null;
    target.mOperation2Tv = null;
    target.mOperation3Tv = null;

    // Removing the listener stops the click from reaching the released activity.
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
  }
}
