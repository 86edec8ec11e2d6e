// Stand-in for the LINE SDK (sign-in refused): the outcome of a LINE sign-in screen.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {

    private final LineApiResponseCode responseCode;
    private final String errorMessage;

    LineLoginResult(LineApiResponseCode responseCode, String errorMessage) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /** Never signed in here, so there is no credential. */
    public LineCredential getLineCredential() {
        return null;
    }

    /** Never signed in here, so there is no profile. */
    public LineProfile getLineProfile() {
        return null;
    }
}
