/*
 * Links the activity's recycler view field to the layout view with id recycler_view, and clears it
 * on unbind; the one-argument constructor searches from the window's decor view.
 */
package com.bravora.modulemain.activity.democenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ShowDemoCenterActivity_ViewBinding implements Unbinder {
    private ShowDemoCenterActivity target;

    @UiThread
    public ShowDemoCenterActivity_ViewBinding(ShowDemoCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowDemoCenterActivity_ViewBinding(ShowDemoCenterActivity target, View source) {
        this.target = target;

        // Fails if no view with that id exists or it is not a RecyclerView.
        target.mDemoRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDemoRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowDemoCenterActivity target = this.target;
        // A second unbind throws, because the first clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDemoRecycler = null;
    }
}
