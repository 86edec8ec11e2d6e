/*
 * Shows four help lines under a localized offline-help title. The first three are plain text. The
 * fourth is drawn orange and underlined and acts as a link. It opens MoreHelpActivity through the
 * router without finishing this screen.
 */
package com.bradelor.moduleperson.activity.help;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bradelor.moduleperson.activity.help.OfflineHelpActivity")
public class OfflineHelpActivity extends BaseActivity {

    /**
     * Index-paired with textIds, where index 3 is the link line that onCreate styles separately.
     */
    private static final int[] tvIds = new int[]{
            R.id.offline_help_text_1,
            R.id.offline_help_text_2,
            R.id.offline_help_text_3,
            R.id.offline_help_text_4,
    };

    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_person_offline_help_text_1,
            SrcStringManager.SRC_person_offline_help_text_2,
            SrcStringManager.SRC_person_offline_help_text_3,
            SrcStringManager.SRC_person_offline_help_text_4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_offline_help);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_person_offline_help_title));
        // Only indices 0 to 2 are filled here; index 3 gets its own styling after the loop.
        for (int i = 0; i < 3; i++) {
            TextView textView = findViewById(tvIds[i]);
            textView.setText(getSourceString(textIds[i]));
        }
        TextView tv = findViewById(tvIds[3]);
        tv.setText(getSourceString(textIds[3]));
        tv.setTextColor(Color.parseColor("#FF5A00"));
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on just after.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("com.bradelor.moduleperson.activity.help.MoreHelpActivity").go(OfflineHelpActivity.this);
            }
        });


    }
}
