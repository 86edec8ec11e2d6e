package com.bravora.modulemain.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work of the video backup screens: deleting backed-up files and exporting them into the
 * phone's public video folder, where the gallery finds them.
 */
public class FileUtilsV2 {

    private static final String VIDEO_DIR = "Video";

    private FileUtilsV2() {
    }

    /**
     * @return true when the file is gone afterwards
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * The public video folder: DCIM/Video on the shared storage.
     */
    public static String getSystemVideoPath(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), VIDEO_DIR);
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Creates the public video folder when missing.
     */
    public static boolean checkVideoDir() {
        File dir = new File(getSystemVideoPath(""));
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * @return the file's name without folder and extension
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Copies src to dst, replacing dst.
     *
     * @return true when the whole file was copied
     */
    public static boolean copyFile(String src, String dst) {
        File in = new File(src);
        if (!in.isFile()) {
            return false;
        }
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(in);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /**
     * Asks the media scanner to index the file or folder, so the gallery lists new files.
     */
    public static void notifyMediaChange(Context context, String path, String mimeType) {
        File file = new File(path);
        String[] paths;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }
        } else {
            paths = new String[]{path};
        }
        String[] types = new String[paths.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = mimeType;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, types, null);
    }
}
