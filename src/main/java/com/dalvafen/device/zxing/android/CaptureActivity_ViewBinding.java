/*
 * Binds the capture screen's six view fields. Each constructor looks up the views by id under a
 * source view and stores them in the activity's package-visible fields, and unbind clears the same
 * fields again.
 */
package com.dalvafen.device.zxing.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
	private CaptureActivity target;

	@UiThread
	public CaptureActivity_ViewBinding(CaptureActivity target) {
		// Uses the window's decor view as the source, so the lookup covers every view in the
		// activity's layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
		this.target = target;

		target.mRootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'mRootFl'", FrameLayout.class);
		target.mFinderView = Utils.findRequiredViewAsType(source, R.id.finder_vfv, "field 'mFinderView'", ViewfinderView.class);
		target.mLightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'mLightIv'", ImageView.class);
		target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
		target.mFunctionBtnLl = Utils.findRequiredViewAsType(source, R.id.function_btn_ll, "field 'mFunctionBtnLl'", LinearLayout.class);
		target.mCommonTitlBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mCommonTitlBgFl'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CaptureActivity target = this.target;
		// Because target is cleared below, a second call to unbind fails here instead of clearing
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting the fields to null drops the activity's references to the layout's views after
		// unbinding.
		target.mRootFl = null;
		target.mFinderView = null;
		target.mLightIv = null;
		target.mPromptTv = null;
		target.mFunctionBtnLl = null;
		target.mCommonTitlBgFl = null;
	}
}
