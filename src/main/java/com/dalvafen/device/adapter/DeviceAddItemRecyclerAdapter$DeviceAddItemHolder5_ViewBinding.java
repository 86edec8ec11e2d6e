/*
 * Binds a title, an edit field and a hint text to a DeviceAddItemHolder5 and forwards each text
 * change in the edit field to the holder's onTextChanged. No click listener is set here. The edit
 * field and its watcher are kept in fields so unbind can remove exactly that watcher before
 * dropping both references, and unbind works only once.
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

/**
 * DeviceAddItemRecyclerAdapter$DeviceAddItemHolder5_ViewBinding。
 * 注解初始化。
 */
public class DeviceAddItemRecyclerAdapter$DeviceAddItemHolder5_ViewBinding implements Unbinder {
  private DeviceAddItemRecyclerAdapter.DeviceAddItemHolder5 target;

  private View contentEdtView;
  private TextWatcher contentEdtTextWatcher;

  @UiThread
  public DeviceAddItemRecyclerAdapter$DeviceAddItemHolder5_ViewBinding(
          final DeviceAddItemRecyclerAdapter.DeviceAddItemHolder5 target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv,
            "field 'titleTv'", TextView.class);
    View view;
    // This fails at bind time if content_edt is absent, and the message lists the field and the
    // handler that need it.
    view = Utils.findRequiredView(source, R.id.content_edt, "field 'contentEdt' and method 'onTextChanged'");
    target.contentEdt = Utils.castView(view, R.id.content_edt,
            "field 'contentEdt'", EditText.class);
    contentEdtView = view;
    // The arguments pass through unchanged: within s, count characters starting at start replaced
    // before old ones. For example, typing one character after "ab" gives start 2, before 0, count
    // 1.
    contentEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(contentEdtTextWatcher);

    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv,
            "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddItemRecyclerAdapter.DeviceAddItemHolder5 target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.contentEdt = null;
    target.hintTv = null;

    ((TextView) contentEdtView).removeTextChangedListener(contentEdtTextWatcher);
    contentEdtTextWatcher = null;
    contentEdtView = null;
  }
}
