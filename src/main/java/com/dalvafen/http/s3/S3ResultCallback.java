package com.dalvafen.http.s3;

/**
 * Text answer of an S3 request (a JSON list or a signed address), with the number of requests
 * made so far; return true when no more pages are wanted.
 */
public interface S3ResultCallback {

    boolean onResponse(int code, String data, int upperBound);
}
