package com.dalvafen.http.s3;

/**
 * Binary answer of an S3 object read (null when nothing came).
 */
public interface S3DataCallback {

    void onResponse(int code, byte[] data);
}
