/*
 * Sends tagged messages to Android's logcat and can also append them as timestamped lines to a
 * file. Each level method checks a static on/off flag, then calls `Log` and `writeFile`.
 * `enableFileOutput` opens the append stream that `writeFile` uses, and `closeFileOutput` flushes
 * and drops it. A failed write also closes and drops the stream, so file output stays off until
 * `enableFileOutput` is called again. All state is static and shared by every caller, and the
 * methods that touch the stream lock on the class.
 */
package com.dalvafen.device.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LogcatUtil {
    /**
     * Starts false, so nothing is logged until `enableLogOutput(true)` is called or a level method
     * is given extra arguments.
     */
    private static boolean logOutputEnabled;

    /**
     * Null means file output is off; `writeFile` checks it on every call.
     */
    private static FileOutputStream mOutputStream;
    private static SimpleDateFormat mDateFormat;

    public static synchronized void enableFileOutput(String path) {
        // A null or empty path does nothing and keeps whatever stream is already open.
        if (!TextUtils.isEmpty(path)) {  //不为空，
            File file = new File(path);
            try {
                // Append mode keeps earlier log lines; calling this again replaces the stream
                // and closes the previous one.
                FileOutputStream previous = mOutputStream;
                // If the constructor throws, this assignment never happens and the old stream
                // keeps receiving writes.
                mOutputStream = new FileOutputStream(file, true);
                if (previous != null) {
                    previous.close();
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Nulls the stream in `finally`, so file output is off even when flush or close fails. The
     * date formatter is dropped and is rebuilt on the next write.
     */
    public static synchronized void closeFileOutput() {
        if (mDateFormat != null) {
            mDateFormat = null;
        }
        if (mOutputStream != null) {
            try {
                mOutputStream.flush();
                mOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                mOutputStream = null;
            }
        }
    }

    public static void enableLogOutput(boolean enable) {
        logOutputEnabled = enable;
    }

    /**
     * Each entry is one UTF-8 line of the form timestamp/level/tag: message. For example, level
     * "D", tag "Net" and message "up" give "<time>/D/Net: up" plus a newline.
     */
    private static synchronized void writeFile(String level, String tag, String msg) {
        if (mOutputStream != null) {  //如果输出流不为空，
            if (mDateFormat == null) {   //初始化一个时间格式
                mDateFormat = new SimpleDateFormat("MM-dd hh:mm:ss.SSS");
            }
            // Locks the stream object inside the class lock the method already holds.
            synchronized (mOutputStream) {
                String content = mDateFormat.format(System.currentTimeMillis()) + "/" + level + "/" + tag + ": " + msg + "\n"; //  “时间/打印类别/标签: 日志”
                try {
                    mOutputStream.write(content.getBytes("utf-8"));
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // After a failed write the stream is flushed, closed and nulled, so every
                    // later call skips the file until `enableFileOutput` succeeds again.
                    try {
                        mOutputStream.flush();
                        mOutputStream.close();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    } finally {
                        mOutputStream = null;
                    }
                }
            }
        }
    }

    /**
     * The extra arguments are only counted, never formatted. `v("T","m")` logs only when enabled,
     * but `v("T","m",x)` always logs. The other four level methods follow the same rule with their
     * own letter.
     */
    public static void v(String tag, String msg, Object... args) {
        if (logOutputEnabled || args.length > 0) { //传入额外参数时，即使未开启日志也会输出
            Log.v(tag, msg);
            writeFile("V", tag, msg);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (logOutputEnabled || args.length > 0) {
            Log.d(tag, msg);
            writeFile("D", tag, msg);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (logOutputEnabled || args.length > 0) {
            Log.i(tag, msg);
            writeFile("I", tag, msg);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (logOutputEnabled || args.length > 0) {
            Log.w(tag, msg);
            writeFile("W", tag, msg);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (logOutputEnabled || args.length > 0) {
            Log.e(tag, msg);
            writeFile("E", tag, msg);
        }
    }
}
