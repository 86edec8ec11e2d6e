/*
 * Extends the parent screen's binding with the title's right-hand text and frame for the wired
 * search screen, and sends clicks on that text to onNextClicked. unbind clears these views first
 * and then lets the parent clear its own.
 */
package com.dalvafen.device.activity.wired;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity_ViewBinding;

public class SearchWiredDeviceActivity_ViewBinding extends AddCommonDeviceActivity_ViewBinding {
    private SearchWiredDeviceActivity target;

    private View commonTitleRightTvView;

    @UiThread
    public SearchWiredDeviceActivity_ViewBinding(SearchWiredDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchWiredDeviceActivity_ViewBinding(final SearchWiredDeviceActivity target, View source) {
        // The parent binding runs first, so inherited fields are bound before the subclass fields.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv' and method 'onNextClicked'");
        target.mCommonTitleRightTv = Utils.castView(view, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        commonTitleRightTvView = view;
        // A debouncing listener ignores a second click that arrives right after the first, so one
        // double tap does not submit the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        target.mCommonTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SearchWiredDeviceActivity target = this.target;
        // The target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;

        commonTitleRightTvView.setOnClickListener(null);
        commonTitleRightTvView = null;

        // Called last, after this class has released its own fields and listener.
        super.unbind();
    }
}
