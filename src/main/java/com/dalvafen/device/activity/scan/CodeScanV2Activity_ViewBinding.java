/*
 * Binds CodeScanV2Activity's title, prompt, album, manual-entry, not-found and light views into
 * its fields. It routes their clicks, and raw touches on the album row, to the activity's
 * handlers. The parent CaptureActivity_ViewBinding binds first. Views that carry listeners are
 * also kept in this object, so unbind can detach them after clearing the fields and before
 * releasing the parent.
 */
package com.dalvafen.device.activity.scan;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.zxing.android.CaptureActivity_ViewBinding;

public class CodeScanV2Activity_ViewBinding extends CaptureActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the binding was already released.
   */
  private CodeScanV2Activity target;

  private View view2131492921;

  private View view2131492893;

  private View view2131493277;

  /**
   * light_ll is bound for its click only and has no activity field, so this is the binding's sole
   * reference to it.
   */
  private View view2131493233;

  @UiThread
  public CodeScanV2Activity_ViewBinding(CodeScanV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint flags a touch listener set on a clickable view; the warning is suppressed because the
   * album row needs both.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CodeScanV2Activity_ViewBinding(final CodeScanV2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    // album_ll gets a field, a click handler and a touch handler, so the description lists all
    // three for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.album_ll, "field 'mAlbumLl', method 'onAlbumClicked', and method 'onTouchAlbum'");
    target.mAlbumLl = Utils.castView(view, R.id.album_ll, "field 'mAlbumLl'", LinearLayout.class);
    view2131492921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClicked();
      }
    });
    // Android runs this listener before the view's own touch handling. If onTouchAlbum returns
    // true, the event is consumed and the click listener above does not fire for that gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchAlbum(event);
      }
    });
    target.mAlbumTv = Utils.findRequiredViewAsType(source, R.id.album_tv, "field 'mAlbumTv'", TextView.class);
    target.mAlbumIv = Utils.findRequiredViewAsType(source, R.id.album_iv, "field 'mAlbumIv'", ImageView.class);
    target.mFlashlightIv = Utils.findRequiredViewAsType(source, R.id.flashlight_iv, "field 'mFlashlightIv'", ImageView.class);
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
    // not_found_tv is both a field and a click target, so it is cast after lookup and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.not_found_tv, "field 'mNotFoundTv' and method 'onQRCodeNotFound'");
    target.mNotFoundTv = Utils.castView(view, R.id.not_found_tv, "field 'mNotFoundTv'", TextView.class);
    view2131493277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQRCodeNotFound();
      }
    });
    target.mLightTv = Utils.findRequiredViewAsType(source, R.id.light_tv, "field 'mLightTv'", TextView.class);
    target.mPromptLl = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPromptLl'", LinearLayout.class);
    target.mPromptIv = Utils.findRequiredViewAsType(source, R.id.prompt_iv, "field 'mPromptIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.light_ll, "method 'onLightClicked'");
    view2131493233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CodeScanV2Activity target = this.target;
    // A second unbind throws here instead of failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mCommonTitleRightTv = null;
    target.mPromptTv = null;
    target.mAlbumLl = null;
    target.mAlbumTv = null;
    target.mAlbumIv = null;
    target.mFlashlightIv = null;
    target.mAddManualLl = null;
    target.mAddManualTv = null;
    target.mNotFoundTv = null;
    target.mLightTv = null;
    target.mPromptLl = null;
    target.mPromptIv = null;

    view2131492921.setOnClickListener(null);
    // The album row carries two listeners, and both must be removed to drop their references to
    // the activity.
    view2131492921.setOnTouchListener(null);
    view2131492921 = null;
    view2131492893.setOnClickListener(null);
    view2131492893 = null;
    view2131493277.setOnClickListener(null);
    view2131493277 = null;
    view2131493233.setOnClickListener(null);
    view2131493233 = null;

    // The parent's bindings are released last, mirroring the constructor.
    super.unbind();
  }
}
