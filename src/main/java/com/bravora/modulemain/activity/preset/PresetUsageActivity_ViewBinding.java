/*
 * Links PresetUsageActivity's list field to the view with id main_preset_usage_list_ja_rv and
 * clears it again on unbind. The one-argument constructor searches the window's decor view, and
 * unbind is allowed only once per binding.
 */
package com.bravora.modulemain.activity.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class PresetUsageActivity_ViewBinding implements Unbinder
{
    private PresetUsageActivity target;

    @UiThread
    public PresetUsageActivity_ViewBinding(PresetUsageActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresetUsageActivity_ViewBinding(PresetUsageActivity target, View source)
    {
        this.target = target;

        // Throws if the id is missing or the view is not a JARecyclerView; the quoted text names
        // the field in that error.
        target.mPresetListRv = Utils.findRequiredViewAsType(source, R.id.main_preset_usage_list_ja_rv, "field 'mPresetListRv'", JARecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        PresetUsageActivity target = this.target;
        // A second unbind finds target already null and fails instead of silently passing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPresetListRv = null;
    }
}
