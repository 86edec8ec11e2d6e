/*
 * Writes a string's bytes to a file through FileCache's chunked copy. StringSource holds the
 * encoded bytes and hands them out in pieces, keeping its own read position. Any source that is
 * not a StringSource returns false without touching a file.
 */
package com.dalvafen.http.cache.impl;

import com.dalvafen.http.cache.Source;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;

public class StringCache extends BaseCache.FileCache {
    @Override
    public boolean put(Source source) {
        if (source instanceof StringSource) {
            StringSource stringSource = (StringSource) source;
            if (stringSource == null) {
                return false;
            }
        } else {
            return false;
        }
        // mOffset is never set here and stays 0, so the file is truncated and the string replaces
        // the earlier content.
        return super.put(source);
    }

    public static class StringSource extends BaseCache.ByteSource {
        private File mFile;

        private byte[] mData;
        /**
         * Read position in mData, separate from the cache's mOffset.
         */
        private int mOffset;

        public StringSource(File file, String string) {
            mFile = file;
            FileUtil.createFile(mFile.getAbsolutePath());
            if (string != null) {
                // getBytes uses the platform default charset.
                mData = string.getBytes();
            }
        }

        public StringSource(File file, String string, boolean force) {
            mFile = file;
            // With force, an existing file is deleted before it is created again.
            if(force && file.exists()) {
                file.delete();
            }
            FileUtil.createFile(mFile.getAbsolutePath());
            if (string != null) {
                mData = string.getBytes();
            }
        }

        @Override
        public File open() {
            return mFile;
        }

        @Override
        public long length() {
            return mData.length;
        }

        @Override
        public Integer read(byte[] source) {
            if (mOffset >= mData.length) {
                return -1;
            } else {
                // Example: 5000 bytes read into a 2048-byte buffer come out as 2048, 2048 and 904,
                // then -1.
                int length = mData.length - mOffset;
                if (length > source.length) {
                    length = source.length;
                }
                System.arraycopy(mData, mOffset, source, 0, length);
                mOffset += length;
                return length;
            }
        }

        @Override
        public void addSource(Source source) {
            return;
        }

        @Override
        public void cancel() {
            return;
        }

        @Override
        public Source nextSource() {
            return null;
        }

        @Override
        public void close() {
            // 内容已经全部读出，置空方便垃圾回收
            mData = null;
            // Once mData is cleared, the source has no data to read again.
            mOffset = 0;
        }

        @Override
        public void onFail() {

        }
    }
}
