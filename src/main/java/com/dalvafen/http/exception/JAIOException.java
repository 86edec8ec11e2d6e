package com.dalvafen.http.exception;

import java.io.IOException;

/**
 * The one failure type the HTTP layer hands up: either a wrapped transport exception or an HTTP
 * status the layer does not accept.
 */
public class JAIOException extends IOException {

    private final int mResponseCode;

    public JAIOException(IOException cause) {
        super(cause == null ? "unknown" : cause.toString(), cause);
        mResponseCode = -1;
    }

    public JAIOException(int responseCode) {
        super("HTTP " + responseCode);
        mResponseCode = responseCode;
    }

    /**
     * The HTTP status that caused this failure, or -1 when the request never got an answer.
     */
    public int getResponseCode() {
        return mResponseCode;
    }
}
