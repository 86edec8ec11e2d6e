/*
 * Writes a Bitmap to a file as JPEG at quality 100. BitmapSource only carries the target file and
 * the bitmap, and it creates the file through FileUtil when it is built. BitmapCache.put reads
 * those two fields directly instead of going through open and read. It returns false for any other
 * kind of source.
 */
package com.dalvafen.http.cache.impl;

import android.graphics.Bitmap;

import com.dalvafen.http.cache.Source;
import com.bravora.commonutils.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache extends BaseCache {

    @Override
    public boolean put(Source source) {
        if (source instanceof BitmapSource) {
            BufferedOutputStream bos = null;
            try {
                BitmapSource bitmapSource = (BitmapSource) source;
                // Opening without append truncates the file, so each put replaces the earlier
                // content.
                bos = new BufferedOutputStream(new FileOutputStream(bitmapSource.mFile));
                boolean written = bitmapSource.mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                // Flushes and closes before returning, so an error in flush or close returns false.
                bos.flush();
                bos.close();
                // Clearing bos after a successful close stops the finally block from closing it a
                // second time.
                bos = null;
                // Returns the result of compress itself, which can be false without any exception.
                return written;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static class BitmapSource implements com.dalvafen.http.cache.Source {
        private File mFile;
        private Bitmap mBitmap;

        public BitmapSource(File file, Bitmap bitmap) {
            mFile = file;
            FileUtil.createFile(mFile.getAbsolutePath());
            mBitmap = bitmap;
        }

        @Override
        public File open() {
            return mFile;
        }

        @Override
        public long length() {
            // Reports the bitmap's in-memory byte count, not the size of the JPEG that put writes.
            // Gives 0 when there is no bitmap.
            return mBitmap == null ? 0 : mBitmap.getByteCount();
        }

        @Override
        public Object read(Object object) {
            // Bytes are never read through this source, and the remaining overrides do nothing.
            return null;
        }

        @Override
        public void addSource(Source source) {
        }

        @Override
        public Source nextSource() {
            return null;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void close() {
        }

        @Override
        public void onFail() {

        }
    }
}
