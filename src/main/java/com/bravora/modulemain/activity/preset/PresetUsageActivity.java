/*
 * Shows a help screen of preset usage tips in a list. onCreate inflates the layout, binds the view
 * field, sets the title and back handling, then runs initData before initView. initData builds the
 * adapter with one row per tip: the flag at the same index in USAGE_DOTS_FLAG plus the resolved
 * string. initView then attaches that adapter to the list, so the order of those two calls keeps
 * the adapter non-null when it is set.
 */
package com.bravora.modulemain.activity.preset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PresetUsageAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Deprecated
@Route("com.bravora.modulemain.activity.preset.PresetUsageActivity")
public class PresetUsageActivity extends BaseActivity {

    /**
     * Gives the display order of the tip rows; entry i is paired with USAGE_DOTS_FLAG[i] in
     * initData.
     */
    public static final int[] USAGE_TEXTS = {
            SrcStringManager.SRC_preview_preset_help_1,
            SrcStringManager.SRC_preview_preset_help_6,
            SrcStringManager.SRC_preview_preset_help_7,
            SrcStringManager.SRC_preview_preset_help_2,
            SrcStringManager.SRC_preview_preset_help_3,
            SrcStringManager.SRC_preview_preset_help_4,
            SrcStringManager.SRC_preview_preset_help_5
    };

    /**
     * Read index by index alongside USAGE_TEXTS, so it must be at least as long or initData throws
     * ArrayIndexOutOfBoundsException. The first four rows get true, the last three false.
     */
    public static final boolean[] USAGE_DOTS_FLAG = {true, true, true, true, false, false, false};


    @BindView(R2.id.main_preset_usage_list_ja_rv)
    JARecyclerView mPresetListRv;

    private PresetUsageAdapter mPresetUsageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_preset_usage);

        // Must follow setContentView so the bound list view already exists in the window.
        ButterKnife.bind(this);

        setBaseTitle(getString(SrcStringManager.SRC_preview_preset_description));
        bindFinish();
        initData();
        initView();
    }

    private void initView() {
        mPresetListRv.setLayoutManager(new LinearLayoutManager(this));
        mPresetListRv.setAdapter(mPresetUsageAdapter);
    }

    private void initData() {
        mPresetUsageAdapter = new PresetUsageAdapter();
        // The loop runs over USAGE_TEXTS.length, so adding a tip also needs a matching flag entry.
        for (int i = 0; i < USAGE_TEXTS.length; i++) {
            mPresetUsageAdapter.addItem(USAGE_DOTS_FLAG[i], getString(USAGE_TEXTS[i]));
        }
    }
}
