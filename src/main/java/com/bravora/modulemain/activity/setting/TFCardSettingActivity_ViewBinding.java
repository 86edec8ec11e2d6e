/*
 * Butter Knife binding for TFCardSettingActivity. It finds the refresh layout, the recycler view
 * and a title frame by id, stores them in the activity's fields, and routes clicks on the title
 * back frame to onClickBack. unbind clears those references and the click listener, and it may run
 * only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class TFCardSettingActivity_ViewBinding implements Unbinder {
    private TFCardSettingActivity target;

    private View commonTitleBackFl;

    @UiThread
    public TFCardSettingActivity_ViewBinding(TFCardSettingActivity target) {
        // Searches the activity's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TFCardSettingActivity_ViewBinding(final TFCardSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the view is missing or has the wrong type, naming
        // the field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // mBackFl is taken from the right-hand title frame.
        target.mBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mBackFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
        commonTitleBackFl = view;
        // The debouncing listener drops rapid repeat clicks before calling onClickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TFCardSettingActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBackFl = null;

        commonTitleBackFl.setOnClickListener(null);
        commonTitleBackFl = null;
    }
}
