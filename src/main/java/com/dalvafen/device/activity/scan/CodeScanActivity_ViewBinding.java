/*
 * Binds CodeScanActivity's views into the activity's fields and attaches its click handlers, after
 * the parent CaptureActivity_ViewBinding has done its own binding. Views are looked up in a given
 * root or in the window's decor view. unbind undoes this in reverse order, and calling it a second
 * time throws.
 */
package com.dalvafen.device.activity.scan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.zxing.android.CaptureActivity_ViewBinding;

public class CodeScanActivity_ViewBinding extends CaptureActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CodeScanActivity target;

  private View view2131492921;

  private View view2131492893;

  /**
   * light_iv is bound for its click only and has no field on the activity, so this is the
   * binding's sole reference to it.
   */
  private View view2131493231;

  @UiThread
  public CodeScanActivity_ViewBinding(CodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeScanActivity_ViewBinding(final CodeScanActivity target, View source) {
    // The parent binds first, so its fields are already set when these lookups run.
    super(target, source);

    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    target.mCommonTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    // findRequiredView throws when album_ll is absent from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.album_ll, "field 'mAlbumLl' and method 'onAlbumClicked'");
    target.mAlbumLl = Utils.castView(view, R.id.album_ll, "field 'mAlbumLl'", LinearLayout.class);
    view2131492921 = view;
    // The debouncing listener drops a click that arrives in quick succession after another, then
    // calls onAlbumClicked on the captured activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClicked();
      }
    });
    target.mAlbumTv = Utils.findRequiredViewAsType(source, R.id.album_tv, "field 'mAlbumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_manual_ll, "field 'mAddManualLl' and method 'onManualClicked'");
    target.mAddManualLl = Utils.castView(view, R.id.add_manual_ll, "field 'mAddManualLl'", LinearLayout.class);
    view2131492893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManualClicked();
      }
    });
    target.mAddManualTv = Utils.findRequiredViewAsType(source, R.id.add_manual_tv, "field 'mAddManualTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.light_iv, "method 'onLightClicked'");
    view2131493231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CodeScanActivity target = this.target;
    // A second unbind fails here with a clear message rather than a NullPointerException on the
    // already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;
    target.mPromptTv = null;
    target.mAlbumLl = null;
    target.mAlbumTv = null;
    target.mAddManualLl = null;
    target.mAddManualTv = null;

    // Removing each listener drops the view's reference to the activity, which every anonymous
    // listener captures.
    view2131492921.setOnClickListener(null);
    view2131492921 = null;
    view2131492893.setOnClickListener(null);
    view2131492893 = null;
    view2131493231.setOnClickListener(null);
    view2131493231 = null;

    // The parent is released last, reversing the constructor's order.
    super.unbind();
  }
}
