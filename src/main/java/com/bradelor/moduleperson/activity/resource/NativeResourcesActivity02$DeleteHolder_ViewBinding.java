/*
 * Wires a delete holder to its popup layout: it looks up the delete row, icon and label by id and
 * stores them in the holder's fields. Clicks on the row go to the holder's onClickDelete through a
 * debouncing listener. unbind clears the fields and the listener, and throws if it is called a
 * second time.
 */
package com.bradelor.moduleperson.activity.resource;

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

public class NativeResourcesActivity02$DeleteHolder_ViewBinding implements Unbinder {
  private NativeResourcesActivity02.DeleteHolder target;

  /**
   * The row view is kept so that unbind can detach the click listener from that same view.
   */
  private View view2131493164;

  @UiThread
  public NativeResourcesActivity02$DeleteHolder_ViewBinding(final NativeResourcesActivity02.DeleteHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'mDeleteLl' and method 'onClickDelete'");
    target.mDeleteLl = Utils.castView(view, R.id.delete_ll, "field 'mDeleteLl'", LinearLayout.class);
    view2131493164 = view;
    // With the debouncing listener, a rapid double tap on the row calls onClickDelete once instead
    // of twice.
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
    NativeResourcesActivity02.DeleteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteLl = null;
    target.mDeleteIv = null;
    target.mDeleteTv = null;

    // The row's listener holds a reference to target, so it is removed here along with the fields.
    view2131493164.setOnClickListener(null);
    view2131493164 = null;
  }
}
