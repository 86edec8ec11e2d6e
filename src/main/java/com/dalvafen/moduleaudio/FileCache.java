/*
 * Appends raw byte buffers to one file, first creating its directory and deleting any existing
 * file unless append mode is asked for. The constructor opens the stream, writeData writes and
 * flushes each buffer, and close ends it. If the file cannot be opened, the stream stays null and
 * both later calls do nothing.
 */
package com.dalvafen.moduleaudio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存
 */

public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();

    private FileOutputStream mOutputStream;

    public FileCache(String dirPath, String filePath, boolean append) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, filePath);
        if (file.exists() && !append) {
            file.delete();
        }
        try {
            mOutputStream = new FileOutputStream(dirPath + "/" + filePath, append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeData(byte[] data) {
        if (mOutputStream != null) {
            try {
                mOutputStream.write(data);
                mOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
                // Setting the stream to null makes a second close harmless and turns any later
                // writeData into a no-op.
                mOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
