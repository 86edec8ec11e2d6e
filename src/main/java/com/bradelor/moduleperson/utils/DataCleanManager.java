package com.bradelor.moduleperson.utils;

import android.content.Context;

import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache: the cached cloud videos and the cached alarm message
 * pictures, the two folders the settings screen offers to clean.
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Size of both cache folders as text, for example "0kB", "512.00kB" or "3.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(new File(FileUtil.getCacheVideoDir()))
                + getFolderSize(new File(FileUtil.getCacheMessageDir()));
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves are removed too and
     * made again by whoever needs them next.
     */
    public static void clearAllCache() {
        deleteDir(new File(FileUtil.getCacheVideoDir()));
        deleteDir(new File(FileUtil.getCacheMessageDir()));
    }

    /**
     * Sum of the lengths of all files under the folder, in bytes; 0 for a missing folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    /**
     * Bytes as kB, MB, GB or TB with two decimals; anything under one kilobyte is "0kB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0kB";
        }
        String[] units = {"kB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
