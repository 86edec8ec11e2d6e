/*
 * Binds the holder's title text view and content edit text to views found in the row's layout, and
 * routes each change to the content field's text to the holder's onTextChanged. The constructor
 * looks up both views and registers a TextWatcher whose only non-empty callback forwards to the
 * holder. The view and watcher are kept in fields so that unbind can remove that same watcher.
 * unbind clears the target first, so it can succeed only once.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DeviceAddItemRecyclerAdapter$DeviceAddItemHolder1_ViewBinding implements Unbinder {
  private DeviceAddItemRecyclerAdapter.DeviceAddItemHolder1 target;

  private View view2131493017;

  private TextWatcher view2131493017TextWatcher;

  @UiThread
  public DeviceAddItemRecyclerAdapter$DeviceAddItemHolder1_ViewBinding(
      final DeviceAddItemRecyclerAdapter.DeviceAddItemHolder1 target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredView throws if the layout has no such view, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.content_edt, "field 'contentEdt' and method 'onTextChanged'");
    target.contentEdt = Utils.castView(view, R.id.content_edt, "field 'contentEdt'", EditText.class);
    view2131493017 = view;
    // The anonymous watcher is stored rather than created inline because removeTextChangedListener
    // needs the identical instance.
    view2131493017TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493017TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddItemRecyclerAdapter.DeviceAddItemHolder1 target = this.target;
    // A second unbind finds the target already cleared and fails here instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentEdt = null;

    ((TextView) view2131493017).removeTextChangedListener(view2131493017TextWatcher);
    view2131493017TextWatcher = null;
    view2131493017 = null;
  }
}
