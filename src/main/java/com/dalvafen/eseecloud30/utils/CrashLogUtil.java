/*
 * Detects new native and JNI crash files by comparing each directory's file count with the last
 * count stored in SharedPreferences. Any increase is reported as a "Crash" log through
 * LogCollectionManager. A directory that reaches the capacity is trimmed to its ten most recent
 * files, and the count after trimming is stored. The first run only clears leftover files and
 * records that it has run. All file work runs on a ThreadManager thread, and only when SD-card
 * write permission is held.
 */
package com.dalvafen.eseecloud30.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * CrashLog 工具类
 * 检查 FileUtil.getCrashDir("") 路径下"native","jni"文件夹
 * 包含 native崩溃与 jni崩溃
 * 文件数增加则上报新增崩溃数目,并记录日志文件数目
 */
public class CrashLogUtil {
    private static final String CRASH_FILE = "crash_file";
    private static final String NATIVE_NUM = "native_num";
    private static final String JNI_NUM = "jni_num";
    private static final String IS_FIRST = "is_first";

    /**
     * Trimming starts when a directory holds this many entries or more, and it keeps ten of them.
     */
    private static final int MAX_CRASH_CAPACITY = 20;


    /**
     * Without write permission, this returns at once and stored counts stay unchanged.
     */
    public static void handleCrash(final Context context) {
        if (!PermissionUtil.isHasSDCardWritePermission(context)) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleCheckCrash(context);
            }
        });


    }

    private static void handleCheckCrash(Context context) {
        SharedPreferences crashSp = context.getSharedPreferences(CRASH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = crashSp.edit();
        String jniCrashFileDir = FileUtil.getCrashDir("") + "/jni";

        String nativeCrashFileDir = FileUtil.getCrashDir("") + "/native";

        // The default of true sends the very first run down the cleanup branch. No counts are
        // written there, so the next run compares against 0.
        boolean isFirst = crashSp.getBoolean(IS_FIRST, true);

        if (isFirst) {
            //第一次启动如果有残留数据则删除
            removeAllFile(jniCrashFileDir);
            removeAllFile(nativeCrashFileDir);
            editor.putBoolean(IS_FIRST, false).apply();
            return;

        }
        int localNativeNum = crashSp.getInt(NATIVE_NUM, 0);
        int localJniNum = crashSp.getInt(JNI_NUM, 0);
        int jniNum = checkFileNum(jniCrashFileDir);
        // Only growth counts as a change. For example, a stored 3 and 5 files now put "JNICrash" =
        // 2 in the upload map, while a drop in the count is neither reported nor stored.
        boolean isJniChange = jniNum > localJniNum;
        int nativeNum = checkFileNum(nativeCrashFileDir);
        boolean isNativeChange = nativeNum > localNativeNum;

        if (isJniChange || isNativeChange) {
            //先上传崩溃日志
            Map<String, Object> map = new HashMap<>();
            if (isNativeChange) {
                map.put("NativeCrash", (nativeNum - localNativeNum));
            }
            if (isJniChange) {
                map.put("JNICrash", (jniNum - localJniNum));
            }
            LogCollectionManager.getInstance().asyncUploadLog("Crash", map);
        }

        boolean isRemoveJni = false;
        boolean isRemoveNative = false;

        // For example, 25 native files trigger removeFile, which leaves the ten newest.
        if (nativeNum >= MAX_CRASH_CAPACITY) {
            removeFile(nativeCrashFileDir);
            isRemoveNative = true;
        }

        if (jniNum >= MAX_CRASH_CAPACITY) {
            removeFile(jniCrashFileDir);
            isRemoveJni = true;
        }


        if (isRemoveNative || isNativeChange) {
            //删除文件后文件夹内文件数可能发生变化
            int savedNativeNum = isRemoveNative ? checkFileNum(nativeCrashFileDir) : nativeNum;
            editor.putInt(NATIVE_NUM, savedNativeNum).apply();
        }
        if (isRemoveJni || isJniChange) {
            int savedJniNum = isRemoveJni ? checkFileNum(jniCrashFileDir) : jniNum;
            editor.putInt(JNI_NUM, savedJniNum).apply();
        }
    }


    /**
     * 删除指定文件下所有文件
     */
    private static void removeAllFile(String dir) {
        // Deletes only the directory's direct entries. If the listing fails, the resulting
        // exception is caught and printed.
        File file = new File(dir);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            try {
                for (File listFile : listFiles) {
                    listFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 保留最近的10 个 crash 文件
     */

    private static void removeFile(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return;
            }
            Comparator<? super File> comparator = new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Sorts in descending order of lastModified, so index 0 is the most recently
                    // modified file.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            };

            int target = listFiles.length;
            Arrays.sort(listFiles, 0, target, comparator);

            try {
                for (int i = 0; i < target; i++) {
                    // Entries from index 10 on are deleted, which keeps the ten most recent.
                    if (i >= 10) {
                        listFiles[i].delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }


    /**
     * 检测crash文件数目
     */
    private static int checkFileNum(String dir) {
        // Returns 0 for a missing path, a non-directory or a failed listing. Subdirectories count
        // as entries too.
        File crashDir = new File(dir);
        int crashNum = 0;
        if (crashDir.exists() && crashDir.isDirectory()) {
            File[] files = crashDir.listFiles();
            if (files != null) {
                crashNum = files.length;
            }
        }

        return crashNum;

    }

}
