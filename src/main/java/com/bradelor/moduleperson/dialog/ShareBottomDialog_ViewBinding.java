/*
 * Connects the share sheet's recycler view, cancel text and share-to text to its fields by id.
 * Clicks on cancel_fl go to onClickCancel through a debouncing listener, and cancel_fl itself gets
 * no field. unbind nulls the fields, detaches the listener and throws IllegalStateException if
 * called a second time.
 */
package com.bradelor.moduleperson.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class ShareBottomDialog_ViewBinding implements Unbinder {
  private ShareBottomDialog target;

  /**
   * The only reference kept to the cancel_fl view, held so unbind can remove its listener.
   */
  private View view2131493002;

  /**
   * There is no one-argument form; ShareBottomDialog passes its inflated content view as the
   * source.
   */
  @UiThread
  public ShareBottomDialog_ViewBinding(final ShareBottomDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.share_recyclerview, "field 'mRecyclerview'", JARecyclerView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mShareToTv = Utils.findRequiredViewAsType(source, R.id.share_to_tv, "field 'mShareToTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_fl, "method 'onClickCancel'");
    view2131493002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mCancelTv = null;
    target.mShareToTv = null;

    view2131493002.setOnClickListener(null);
    view2131493002 = null;
  }
}
