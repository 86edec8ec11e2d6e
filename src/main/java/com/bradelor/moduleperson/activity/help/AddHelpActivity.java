/*
 * Shows the add-help screen. After setting the layout, back button and title, it fills three
 * TextViews from tvIds with the localized strings in textIds at the same index.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bradelor.moduleperson.activity.help.AddHelpActivity")
public class AddHelpActivity extends BaseActivity {

    private static final int[] tvIds = new int[]{
            R.id.add_help_text_1, R.id.add_help_text_2, R.id.add_help_text_3
    };

    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_addDevice_openThePhone_setting,
            SrcStringManager.SRC_addDevice_connect_the_same_wifi,
            SrcStringManager.SRC_addDevice_waittingAndBack_APP
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_add_help);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_addDevice_add_help));

        // The bound of 3 matches the length of both arrays. Adding a step means growing tvIds,
        // textIds and this count together.
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) findViewById(tvIds[i]);
            tv.setText(getSourceString(textIds[i]));
        }
    }
}
