package com.bradelor.moduleperson.dialog.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

/**
 * Fills DateFragment's recycler view field from the inflated layout by id, and clears it again on
 * unbind.
 */
public class DateFragment_ViewBinding implements Unbinder {

    private DateFragment target;


    @UiThread
    public DateFragment_ViewBinding(DateFragment target, View source) {
        this.target = target;

        // ButterKnife throws if the view is missing or not a JARecyclerView, so the layout must
        // contain this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ja_recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateFragment target = this.target;
        // A second unbind throws, since the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRecyclerView = null;


    }
}
