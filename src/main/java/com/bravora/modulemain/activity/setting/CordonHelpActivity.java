/*
 * Shows a help screen of six text lines about warning lines: three headings, each followed by its
 * detail. The last detail is filled in with a maximum line count passed in by the caller. onCreate
 * binds six TextViews, builds a matching array of localized strings and copies them across by
 * index. The back area in the title closes the screen.
 */
package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bravora.modulemain.activity.setting.CordonHelpActivity")
public class CordonHelpActivity extends BaseActivity {

    public static final String EXTRA_MAX_LINE = "max_line";

    @BindView(R2.id.cordon_help_text_1)
    TextView mCordonHelpText1;
    @BindView(R2.id.cordon_help_text_2)
    TextView mCordonHelpText2;
    @BindView(R2.id.cordon_help_text_3)
    TextView mCordonHelpText3;
    @BindView(R2.id.cordon_help_text_4)
    TextView mCordonHelpText4;
    @BindView(R2.id.cordon_help_text_5)
    TextView mCordonHelpText5;
    @BindView(R2.id.cordon_help_text_6)
    TextView mCordonHelpText6;

    private String[] mHelpString;
    private TextView[] mHelpText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_cordon_help_layout);

        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without the extra the count defaults to 0, and that 0 is still formatted and shown.
        int maxLine = intent.getIntExtra(EXTRA_MAX_LINE, 0);

        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_warn_line_help));

        mHelpText = new TextView[]{
                mCordonHelpText1,
                mCordonHelpText2,
                mCordonHelpText3,
                mCordonHelpText4,
                mCordonHelpText5,
                mCordonHelpText6,
        };

        // The localized pattern receives maxLine as its only argument; for example, a maxLine of 3
        // is substituted into the pattern's placeholder and shown in the sixth line.
        String lineNumberDetail = String.format(
                getSourceString(SrcStringManager.SRC_devicesetting_warn_line_number_detail),
                maxLine);

        mHelpString = new String[]{
                getSourceString(SrcStringManager.SRC_devicesetting_add_warn_line),
                getSourceString(SrcStringManager.SRC_devicesetting_add_warn_line_detail),
                getSourceString(SrcStringManager.SRC_devicesetting_delete_warn_line),
                getSourceString(SrcStringManager.SRC_devicesetting_delete_warn_line_detail),
                getSourceString(SrcStringManager.SRC_devicesetting_warn_line_number),
                lineNumberDetail
        };

        // The loop is bounded by mHelpText, so mHelpString needs at least as many entries. Each
        // heading and its detail sit at adjacent indices in both arrays, so reordering one array
        // without the other mismatches the text.
        for (int i = 0; i < mHelpText.length; i++) {
            mHelpText[i].setText(mHelpString[i]);
        }

    }

    @OnClick(R2.id.common_title_back_fl)
    public void onClickBack() {
        finish();
    }
}
