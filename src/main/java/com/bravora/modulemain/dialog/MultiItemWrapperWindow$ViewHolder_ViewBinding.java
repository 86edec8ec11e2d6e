/*
 * Connects a MultiItemWrapperWindow.ViewHolder to its inflated layout. The constructor finds the
 * recycler view and the title view in the source view and stores them in the holder's fields.
 * unbind clears those fields and may run only once per binding; a second call throws.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class MultiItemWrapperWindow$ViewHolder_ViewBinding implements Unbinder {
    private MultiItemWrapperWindow.ViewHolder target;

    @UiThread
    public MultiItemWrapperWindow$ViewHolder_ViewBinding(MultiItemWrapperWindow.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout without these ids fails at construction.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.popup_recycler_view, "field 'recyclerView'", JARecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.popup_title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiItemWrapperWindow.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
    }
}
