/*
 * Connects the activity's bound fields and click handler to views in its layout. Each field is
 * looked up by id and cast to its type, and the four clickable views forward clicks to
 * onViewClicked through debouncing listeners. The clickable views are also kept here so unbind can
 * detach their listeners; unbind then nulls every field on the activity and may run only once.
 */
package com.dalvafen.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class QrPairCodeActivity_ViewBinding implements Unbinder {
    private QrPairCodeActivity target;

    private View qrCodeIvView;
    private View soundWrongTvView;
    private View nextTvView;
    private View errorLlView;

    @UiThread
    public QrPairCodeActivity_ViewBinding(QrPairCodeActivity target) {
        // With no view given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrPairCodeActivity_ViewBinding(final QrPairCodeActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field and method if the layout lacks
        // this id, so a missing view shows up at bind time.
        View view = Utils.findRequiredView(source, R.id.qr_code_iv, "field 'mQrCodeIv' and method 'onViewClicked'");
        target.mQrCodeIv = Utils.castView(view, R.id.qr_code_iv, "field 'mQrCodeIv'", ImageView.class);
        qrCodeIvView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot trigger the
        // handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sound_wrong_tv, "field 'mSoundWrongTv' and method 'onViewClicked'");
        target.mSoundWrongTv = Utils.castView(view, R.id.sound_wrong_tv, "field 'mSoundWrongTv'", TextView.class);
        soundWrongTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onViewClicked'");
        target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
        nextTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_ll, "field 'mErrorLl' and method 'onViewClicked'");
        target.mErrorLl = Utils.castView(view, R.id.error_ll, "field 'mErrorLl'", LinearLayout.class);
        errorLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        QrPairCodeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQrCodeIv = null;
        target.mTipTv = null;
        target.mSoundWrongTv = null;
        target.mNextTv = null;
        target.mErrorLl = null;
        target.mErrorTv = null;

        // Listeners are detached so the views no longer reference the activity.
        qrCodeIvView.setOnClickListener(null);
        qrCodeIvView = null;
        soundWrongTvView.setOnClickListener(null);
        soundWrongTvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
        errorLlView.setOnClickListener(null);
        errorLlView = null;
    }
}
