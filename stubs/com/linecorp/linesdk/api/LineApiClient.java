// Stand-in for the LINE SDK (sign-in refused): the LINE API client. This build has no LINE
// service, so no token is ever valid and every call is refused.
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineApiClient {

    static final String REFUSED = "LINE sign-in is not available in this build";

    private final String channelId;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public LineApiResponse<?> verifyToken() {
        return LineApiResponse.createAsError(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, REFUSED);
    }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        return LineApiResponse.createAsError(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, REFUSED);
    }

    public LineApiResponse<LineProfile> getProfile() {
        return LineApiResponse.createAsError(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, REFUSED);
    }

    /**
     * Nobody is signed in, so there is nothing to sign out; answers success.
     */
    public LineApiResponse<?> logout() {
        return LineApiResponse.createAsSuccess(null);
    }
}
