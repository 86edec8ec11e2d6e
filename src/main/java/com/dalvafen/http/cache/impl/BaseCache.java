/*
 * Copies a Source's bytes into the file that the Source opens, in 2048-byte chunks, and gives
 * no-op defaults for other cache kinds. BaseCache itself stores nothing: its put always returns
 * false and its read returns null. FileCache.put calls source.open first, then calls source.read
 * until it returns -1, writing each chunk to the file. cancel sets a volatile flag that the loop
 * checks between chunks. HttpFileSource.open sets mOffset, which decides whether the file is
 * appended to or truncated.
 */
package com.dalvafen.http.cache.impl;

import android.util.Log;

import com.dalvafen.http.cache.Cache;
import com.dalvafen.http.cache.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BaseCache implements Cache {

    @Override
    public void cancel() {
    }

    @Override
    public boolean put(Source source) {
        return false;
    }

    @Override
    public Object read(Object object) {
        return null;
    }

    /**
     * Source whose read fills a byte array and returns the count, with -1 meaning end of data.
     */
    public static abstract class ByteSource implements Source<byte[], Integer> {
    }

    public static class FileCache implements Cache<byte[], Integer> {
        /**
         * Length of the file before writing. Any value above zero makes put append instead of
         * truncate. It is only read here and is set from outside by HttpFileSource.open.
         */
        protected int mOffset = 0;
        /**
         * Never reset, so after cancel every later put on this instance stops at its first chunk
         * and returns false.
         */
        private volatile boolean mCancel;

        @Override
        public boolean put(Source source) {
            if (source != null) {
                byte[] buff = new byte[2048];
                int read = 0;
                // open must come first: for HTTP sources it connects and sets mOffset, which the
                // append choice below reads.
                File file = source.open();
                if (file == null) {
                    return false;
                }
                OutputStream outputStream = null;
                try {
                    // append when the file already holds earlier data
                    outputStream = new FileOutputStream(file, mOffset > 0);
                    boolean isCache = true;
                    Integer result;
                    while (true) {
                        result = (Integer) source.read(buff);
                        if (result == -1) {
                            break;
                        } else {
                            // Checked after a chunk is read but before it is written, so the chunk
                            // in hand when the cancel arrives is dropped.
                            if (mCancel) {
                                Log.d("BaseCache", "cancel cache");
                                isCache = false;
                                break;
                            } else {
                                read += result;
                                outputStream.write(buff, 0, result);
                            }
                        }
                    }
                    // Success needs a finished copy with at least one byte, so a source whose
                    // first read returns -1 gives false.
                    return isCache && read != 0;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs whether the copy finished, was cancelled or threw, but not when open
                    // returned null.
                    source.close();
                }
            }
            return false;
        }

        @Override
        public void cancel() {
            mCancel = true;
        }

        @Override
        public Integer read(byte[] source) {
            return null;
        }
    }
}
