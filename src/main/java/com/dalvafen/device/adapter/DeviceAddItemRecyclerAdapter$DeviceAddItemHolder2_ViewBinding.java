/*
 * Wires the views of one item layout to a DeviceAddItemHolder2. The constructor finds the title
 * text, the edit field and the image inside source and stores them on the holder. It also forwards
 * taps and text edits to the holder's handlers. The edit field and image views are kept in fields
 * so unbind can detach the listeners added here, and unbind may run only once, after the
 * constructor.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

/**
 * DeviceAddItemRecyclerAdapter$DeviceAddItemHolder2_ViewBinding。
 * 注解初始化。
 */
public class DeviceAddItemRecyclerAdapter$DeviceAddItemHolder2_ViewBinding implements Unbinder {
  private DeviceAddItemRecyclerAdapter.DeviceAddItemHolder2 target;

  private View contentEdtView;
  private TextWatcher contentEdtTextWatcher;
  private View imageIvView;

  @UiThread
  public DeviceAddItemRecyclerAdapter$DeviceAddItemHolder2_ViewBinding(
          final DeviceAddItemRecyclerAdapter.DeviceAddItemHolder2 target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv,
            "field 'titleTv'", TextView.class);
    View view;
    // findRequiredView fails when content_edt is absent from source, and the message names the
    // field and both handlers that depend on it.
    view = Utils.findRequiredView(source, R.id.content_edt,
            "field 'contentEdt', method 'onTextClicked', and method 'onTextChanged'");
    target.contentEdt = Utils.castView(view, R.id.content_edt,
            "field 'contentEdt'", EditText.class);
    contentEdtView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap calls onTextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextClicked(v);
      }
    });
    // Only onTextChanged is forwarded, and the other two callbacks do nothing. The watcher is kept
    // in a field because removeTextChangedListener needs the same instance that was added.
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
    view = Utils.findRequiredView(source, R.id.image_iv,
            "field 'imageIv' and method 'onImageClicked'");
    target.imageIv = Utils.castView(view, R.id.image_iv, "field 'imageIv'",
            ImageView.class);
    imageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddItemRecyclerAdapter.DeviceAddItemHolder2 target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.contentEdt = null;
    target.imageIv = null;

    // Both listeners are detached so the views no longer call into the holder whose fields were
    // just cleared.
    contentEdtView.setOnClickListener(null);
    ((TextView) contentEdtView).removeTextChangedListener(contentEdtTextWatcher);
    contentEdtTextWatcher = null;
    contentEdtView = null;
    imageIvView.setOnClickListener(null);
    imageIvView = null;
  }
}
