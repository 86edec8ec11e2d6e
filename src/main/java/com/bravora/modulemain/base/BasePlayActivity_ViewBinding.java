/*
 * Layers loading_ll on top of the BasePreDisplayActivity binding: super binds the display and PTZ
 * views first, then this class binds the loading layout.
 */
package com.bravora.modulemain.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingLayout;

public class BasePlayActivity_ViewBinding extends BasePreDisplayActivity_ViewBinding {
  private BasePlayActivity target;

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target, View source) {
    // The parent binding must run first, because the base class fields, including mGLVideoDisplay,
    // are bound there.
    super(target, source);

    this.target = target;

    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    BasePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Its own field is cleared before super.unbind, reversing the order used during binding.
    target.mLoadingLl = null;

    super.unbind();
  }
}
