/*
 * Fills `AlertDialog`'s four view fields by looking up their ids in a view tree, and nulls them on
 * `unbind`. The one-argument constructor searches the dialog's window decor view, and the
 * two-argument one searches the view given.
 */
package com.dalvafen.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AlertDialog_ViewBinding implements Unbinder {

    private AlertDialog target;

    @UiThread
    public AlertDialog_ViewBinding(AlertDialog alertDialog) {
        // The dialog must already have a window; its decor view is the root searched for the four
        // ids.
        this(alertDialog, alertDialog.getWindow().getDecorView());
    }

    @UiThread
    public AlertDialog_ViewBinding(AlertDialog alertDialog, View view) {
        this.target = alertDialog;

        // Each lookup fails with the quoted field name if the id is missing or the view is not of
        // the expected type.
        alertDialog.titleTv = Utils.findRequiredViewAsType(view, R.id.dialog_title_tv, "field 'titleTv'", TextView.class);
        alertDialog.contentTv = Utils.findRequiredViewAsType(view, R.id.dialog_content_tv, "field 'contentTv'", TextView.class);
        alertDialog.cancelBtn = Utils.findRequiredViewAsType(view, R.id.dialog_cancel_btn, "field 'cancelBtn'", Button.class);
        alertDialog.confirmBtn = Utils.findRequiredViewAsType(view, R.id.dialog_confirm_btn, "field 'confirmBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertDialog alertDialog = this.target;
        // Calling `unbind` twice throws, because `target` is null after the first call.
        if (alertDialog == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        alertDialog.titleTv = null;
        alertDialog.contentTv = null;
        alertDialog.cancelBtn = null;
        alertDialog.confirmBtn = null;

    }
}
