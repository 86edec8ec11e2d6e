/*
 * Shows a fixed page of five help paragraphs under a localized title, filling each TextView with
 * its SrcStringManager text through getSourceString.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bradelor.moduleperson.activity.help.MoreHelpActivity")
public class MoreHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_more_help);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_person_more_help_title));
        initView();
    }

    /**
     * Paired by index with textIds: view i receives string i, so both arrays must keep the same
     * length and order.
     */
    private static final int[] tvIds = new int[]{
            R.id.more_help_text_1,
            R.id.more_help_text_2,
            R.id.more_help_text_3,
            R.id.more_help_text_4,
            R.id.more_help_text_5,
    };

    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_person_more_help_text_1,
            SrcStringManager.SRC_person_more_help_text_2,
            SrcStringManager.SRC_person_more_help_text_3,
            SrcStringManager.SRC_person_more_help_text_4,
            SrcStringManager.SRC_person_more_help_text_5,

    };

    private void initView() {
        // The loop runs over textIds' length, so a string added without a matching view id would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < textIds.length; i++) {
            TextView tv = findViewById(tvIds[i]);
            tv.setText(getSourceString(textIds[i]));
        }
    }
}
