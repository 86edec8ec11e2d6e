// Stand-in for the LINE SDK (sign-in refused): starts a LINE sign-in. The sign-in screen of this
// stand-in refuses at once, so the caller's onActivityResult always gets a failed result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {

    static final String EXTRA_RESPONSE_CODE = "com.linecorp.linesdk.auth.RESPONSE_CODE";
    static final String EXTRA_ERROR_MESSAGE = "com.linecorp.linesdk.auth.ERROR_MESSAGE";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent(context, LineLoginRefusedActivity.class);
        intent.putExtra("channelId", channelId);
        return intent;
    }

    /**
     * Reads the result the sign-in screen returned; no data at all counts as cancelled.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, "cancelled");
        }
        String code = data.getStringExtra(EXTRA_RESPONSE_CODE);
        LineApiResponseCode responseCode;
        try {
            responseCode = code == null ? LineApiResponseCode.CANCEL : LineApiResponseCode.valueOf(code);
        } catch (IllegalArgumentException e) {
            responseCode = LineApiResponseCode.INTERNAL_ERROR;
        }
        return new LineLoginResult(responseCode, data.getStringExtra(EXTRA_ERROR_MESSAGE));
    }
}
