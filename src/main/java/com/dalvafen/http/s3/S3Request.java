package com.dalvafen.http.s3;

/**
 * Handle of an S3Client's running requests: cancel stops them, isCanceled tells whether that
 * happened.
 */
public interface S3Request {

    void cancel();

    boolean isCanceled();
}
