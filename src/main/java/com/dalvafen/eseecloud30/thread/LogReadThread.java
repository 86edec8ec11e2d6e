/*
 * Copies lines from an input stream into a file on its own thread, appending one line at a time.
 */
package com.dalvafen.eseecloud30.thread;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Copies a log stream (such as a logcat process's output) line by line into a file, until the
 * stream ends or the thread is interrupted.
 */
public class LogReadThread extends Thread {

    private static final String TAG = "LogReadThread";

    private final InputStream mInputStream;
    private final String mFilePath;

    public LogReadThread(String name, InputStream inputStream, String filePath) {
        super(name);
        mInputStream = inputStream;
        mFilePath = filePath;
        // As a daemon, it does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        File file = new File(mFilePath);
        File dir = file.getParentFile();
        // A missing parent directory is created; if that fails, the thread ends without reading.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "run: cannot create " + dir);
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mInputStream));
             FileWriter writer = new FileWriter(file, true)) {
            String line;
            // The interrupt is only checked between lines, so a readLine that is blocked keeps
            // waiting.
            while (!isInterrupted() && (line = reader.readLine()) != null) {
                writer.write(line);
                writer.write('\n');
                // Each line is flushed, so the file stays current if the process ends.
                writer.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, "run: log copy stopped", e);
        }
    }
}
