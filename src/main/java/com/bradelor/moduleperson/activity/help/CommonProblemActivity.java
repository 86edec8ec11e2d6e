/*
 * Shows the common-problems help screen as thirteen text blocks with no images. After setting the
 * layout, back button and title, initView walks tvIds and fills each TextView from textIds at the
 * same index, so the two arrays must keep equal length and matching order.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bradelor.moduleperson.activity.help.CommonProblemActivity")
public class CommonProblemActivity extends BaseActivity {


    /**
     * Thirteen TextView ids, paired by index with textIds.
     */
    private static final int[] tvIds = new int[]{
            R.id.help_normal_problem_text_1, R.id.help_normal_problem_text_2,
            R.id.help_normal_problem_text_3, R.id.help_normal_problem_text_4,
            R.id.help_normal_problem_text_5, R.id.help_normal_problem_text_6,
            R.id.help_normal_problem_text_7, R.id.help_normal_problem_text_8,
            R.id.help_normal_problem_text_9, R.id.help_normal_problem_text_10,
            R.id.help_normal_problem_text_11, R.id.help_normal_problem_text_12,
            R.id.help_normal_problem_text_13
    };

    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_help_normal_problem_text_1,
            SrcStringManager.SRC_help_normal_problem_text_2,
            SrcStringManager.SRC_help_normal_problem_text_3,
            SrcStringManager.SRC_help_normal_problem_text_4,
            SrcStringManager.SRC_help_normal_problem_text_5,
            SrcStringManager.SRC_help_normal_problem_text_6,
            SrcStringManager.SRC_help_normal_problem_text_7,
            SrcStringManager.SRC_help_normal_problem_text_8,
            SrcStringManager.SRC_help_normal_problem_text_9,
            SrcStringManager.SRC_help_normal_problem_text_10,
            SrcStringManager.SRC_help_normal_problem_text_11,
            SrcStringManager.SRC_help_normal_problem_text_12,
            SrcStringManager.SRC_help_normal_problem_text_13
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help_common_problem);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help_normal_problem));
        // There is no image list on this screen, so there is nothing to release when it is
        // destroyed.
        initView();
    }

    private void initView() {
        for (int i = 0; i < tvIds.length; i++) {
            TextView tv = (TextView) findViewById(tvIds[i]);
            // Unlike the other help screens, the key goes straight to TextView.setText(int), which
            // resolves it as a string resource id, rather than through getSourceString.
            tv.setText(textIds[i]);
        }
    }
}
