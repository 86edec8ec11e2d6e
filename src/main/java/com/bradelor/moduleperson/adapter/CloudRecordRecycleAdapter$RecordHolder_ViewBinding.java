/*
 * Binds a RecordHolder to its item layout. The constructor looks up the snapshot image and the
 * time text view by id and stores them in the holder. It then puts a debouncing click listener on
 * the item container that calls the holder's onClickItem. A missing or mistyped view makes the
 * lookup throw an exception that names the field or method. unbind clears the holder's view fields
 * and removes the listener, and it may run only once per binding.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudRecordRecycleAdapter$RecordHolder_ViewBinding implements Unbinder {
  private CloudRecordRecycleAdapter.RecordHolder target;

  /**
   * Kept so unbind can detach the listener that the constructor put on the item container.
   */
  private View itemRecordLlView;

  @UiThread
  public CloudRecordRecycleAdapter$RecordHolder_ViewBinding(final CloudRecordRecycleAdapter.RecordHolder target,
      View source) {
    this.target = target;

    View view;
    target.mSpanShotIv = Utils.findRequiredViewAsType(source, R.id.spanshot_iv, "field 'mSpanShotIv'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_record_ll, "method 'onClickItem'");
    itemRecordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudRecordRecycleAdapter.RecordHolder target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpanShotIv = null;
    target.mTimeTv = null;

    itemRecordLlView.setOnClickListener(null);
    itemRecordLlView = null;
  }
}
