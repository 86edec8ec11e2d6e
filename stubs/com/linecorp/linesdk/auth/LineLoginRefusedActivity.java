// Stand-in for the LINE SDK (sign-in refused): the LINE sign-in screen. It shows nothing and
// returns at once with an AUTHENTICATION_AGENT_ERROR result: there is no LINE service here.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginRefusedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, LineApiResponseCode.AUTHENTICATION_AGENT_ERROR.name());
        result.putExtra(LineLoginApi.EXTRA_ERROR_MESSAGE, "LINE sign-in is not available in this build");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
