/*
 * Binds an ItemInfoHolder to its layout. The constructor fills the holder's info LinearLayout, its
 * MultiShapeView thumbnail and three text views from source, and sends clicks on the info layout
 * to onClickPersonInfo. unbind nulls those fields and detaches the listener, and it throws if it
 * has already run.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;

public class PersonItemRecyclerAdapter$ItemInfoHolder_ViewBinding implements Unbinder {
    private PersonItemRecyclerAdapter.ItemInfoHolder target;

    /**
     * Kept so unbind can remove the click listener, whose closure holds the holder.
     */
    private View personInfoLlView;

    @UiThread
    public PersonItemRecyclerAdapter$ItemInfoHolder_ViewBinding(final PersonItemRecyclerAdapter.ItemInfoHolder target, View source) {
        this.target = target;

        View view;
        // Throws an exception citing the quoted description if main_person_info_ll is absent.
        // castView throws if that view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.main_person_info_ll, "field 'mPersonInfoLl' and method 'onClickPersonInfo'");
        target.mPersonInfoLl = Utils.castView(view, R.id.main_person_info_ll, "field 'mPersonInfoLl'", LinearLayout.class);
        personInfoLlView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClickPersonInfo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPersonInfo(p0);
            }
        });
        target.mThumbSv = Utils.findRequiredViewAsType(source, R.id.user_thumb_sv, "field 'mThumbSv'", MultiShapeView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mLastDateTv = Utils.findRequiredViewAsType(source, R.id.user_last_date_tv, "field 'mLastDateTv'", TextView.class);
        target.mUserInformationTv = Utils.findRequiredViewAsType(source, R.id.user_information_tv, "field 'mUserInformationTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonItemRecyclerAdapter.ItemInfoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call take the exception path.
        this.target = null;

        target.mPersonInfoLl = null;
        target.mThumbSv = null;
        target.mUserNameTv = null;
        target.mLastDateTv = null;
        target.mUserInformationTv = null;

        personInfoLlView.setOnClickListener(null);
        personInfoLlView = null;
    }
}
