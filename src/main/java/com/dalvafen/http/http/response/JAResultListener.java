package com.dalvafen.http.http.response;

import java.io.IOException;

/**
 * Parsed answer of one request. For the controllers the result is 1 on success, -2 when the
 * server answered with an error (the info then carries it) and -1 when no answer came.
 */
public interface JAResultListener<R, T> {

    void onResultBack(R result, T info, IOException e);
}
