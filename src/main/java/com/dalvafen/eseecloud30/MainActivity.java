/*
 * Shows the stored FCM push registration ID in an editable field and offers buttons that each open
 * an activity from another module. The views are bound by ButterKnife, and each click handler
 * builds a Router route from a fixed string and starts it from this activity.
 */
package com.dalvafen.eseecloud30;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.cache.UserCache;

public class MainActivity extends CommonActivity {

    @BindView(R.id.push_token_edt)
    EditText pushTokenEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        pushTokenEdt.setText(UserCache.getInstance().getFCMPushRegisterID());

    }

    @OnClick(R.id.test)
    void onClickTest(View view) {
        Router.build("com.bradelor.moduleperson.personInfomationActivity")
                .go(MainActivity.this);
    }

    @OnClick(R.id.album)
    void onClickAlbum(View view) {
        Router.build("com.bradelor.moduleperson.activity.nativeResourcesActivity")
                .go(MainActivity.this);
    }

    @OnClick(R.id.person)
    void onClickPerson(View view) {
        Router.build("com.bradelor.moduleperson.activity.personInformationActivity")
                .go(MainActivity.this);
    }

    @OnClick(R.id.login_act)
    void onClickLogin(View view) {
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .go(MainActivity.this);
    }

    @OnClick(R.id.alert)
    void onClickAlert(View view) {
        Router.build("com.bradelor.moduleperson.activity.MessageAlertActivity")
                .go(MainActivity.this);
    }
}
