/*
 * Binds a DeviceShareManageActivity.DeleteHolder to its delete row. The constructor looks up the
 * container, icon and label under the source view, stores them in the holder, and sends taps on
 * the container to onClickDelete. unbind undoes this once.
 */
package com.bradelor.moduleperson.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class DeviceShareManageActivity$DeleteHolder_ViewBinding implements Unbinder {
  private DeviceShareManageActivity.DeleteHolder target;

  private View deleteLlView;

  @UiThread
  public DeviceShareManageActivity$DeleteHolder_ViewBinding(DeviceShareManageActivity.DeleteHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is kept in deleteLlView so unbind can detach its listener. findRequiredView
    // throws when the id is missing rather than returning null.
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'mDeleteLl' and method 'onClickDelete'");
    target.mDeleteLl = Utils.castView(view, R.id.delete_ll, "field 'mDeleteLl'", LinearLayout.class);
    deleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareManageActivity.DeleteHolder target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteLl = null;
    target.mDeleteIv = null;
    target.mDeleteTv = null;

    deleteLlView.setOnClickListener(null);
    deleteLlView = null;
  }
}
