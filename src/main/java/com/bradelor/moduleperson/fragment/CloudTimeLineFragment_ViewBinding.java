/*
 * Wires a CloudTimeLineFragment's view fields to views found in a source view and forwards clicks
 * on the seeker view to the fragment's onClickTimeLineSeek. The constructor does every lookup
 * once, and unbind undoes it by nulling the fields and detaching the listener; unbind may run only
 * once per binding.
 */
package com.bradelor.moduleperson.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.PersonDateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;

public class CloudTimeLineFragment_ViewBinding implements Unbinder {
	private CloudTimeLineFragment target;

	/**
	 * Keeps the seeker view so unbind can still detach its click listener after the fragment's own
	 * field has been cleared.
	 */
	private View view7f1007de;

	@UiThread
	public CloudTimeLineFragment_ViewBinding(final CloudTimeLineFragment target, View source) {
		this.target = target;

		// Each required lookup throws if source has no view with the id or the view is not of the
		// given type, so a mismatched layout fails here.
		target.mThumbnailJARv = Utils.findRequiredViewAsType(source, R.id.cloud_video_recycler_view, "field 'mThumbnailJARv'", JARecyclerView.class);
		target.mTvNoVideo = Utils.findRequiredViewAsType(source, R.id.cloud_no_video_tv, "field 'mTvNoVideo'", TextView.class);
		target.mTimeLineFl = Utils.findRequiredViewAsType(source, R.id.cloud_time_line_fl, "field 'mTimeLineFl'", FrameLayout.class);
		target.mDataTimeBarView = Utils.findRequiredViewAsType(source, R.id.display_date_time_bar_view, "field 'mDataTimeBarView'", PersonDateTimeBarView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.time_line_seeker, "field 'mTimeLineSeeker' and method 'onClickTimeLineSeek'");
		target.mTimeLineSeeker = Utils.castView(view, R.id.time_line_seeker, "field 'mTimeLineSeeker'", FrameLayout.class);
		view7f1007de = view;
		// The debouncing listener ignores a click that follows another too closely, so rapid taps
		// reach onClickTimeLineSeek only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickTimeLineSeek(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CloudTimeLineFragment target = this.target;
		// A null target means unbind already ran, so a second call throws instead of touching
		// cleared state.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mThumbnailJARv = null;
		target.mTvNoVideo = null;
		target.mTimeLineFl = null;
		target.mDataTimeBarView = null;
		target.mTimeLineSeeker = null;

		view7f1007de.setOnClickListener(null);
		view7f1007de = null;
	}
}
