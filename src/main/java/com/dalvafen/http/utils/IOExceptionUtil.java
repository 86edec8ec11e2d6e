package com.dalvafen.http.utils;

import com.dalvafen.http.exception.JAIOException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Short code shown after "network anomalies": the HTTP status when the server answered with one
 * the app doesn't accept, -2 for an unknown host, -3 for a refused connection, -4 for a timeout,
 * -1 otherwise.
 */
public class IOExceptionUtil {

    public static int getPromptCode(IOException e) {
        if (e == null) {
            return -1;
        }
        if (e instanceof JAIOException && ((JAIOException) e).getResponseCode() > 0) {
            return ((JAIOException) e).getResponseCode();
        }
        Throwable cause = e;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return -2;
            }
            if (cause instanceof ConnectException) {
                return -3;
            }
            if (cause instanceof SocketTimeoutException) {
                return -4;
            }
            cause = cause.getCause();
        }
        return -1;
    }
}
