package com.app.jagles.helper.upload;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects the app's diagnostic logs by topic, off the calling thread. Each record is one JSON
 * line {"time","topic","module"|"ip","content", map fields...} appended to
 * files/kp2p-logs/<topic>.log; a file over MAX_BYTES is rolled to <topic>.log.1. No log server is
 * configured in this build, so the files are where the logs stay.
 */
public class Kp2pUploadHelper {

    private static final long MAX_BYTES = 512 * 1024;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static volatile File sDir;

    public static void initHelper(Context context) {
        File dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir(), "kp2p-logs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sDir = dir;
    }

    public static File getLogFile(String topic) {
        return sDir == null ? null : new File(sDir, topic + ".log");
    }

    public static void asyncUploadLog(String topic, String module, String content) {
        JSONObject record = new JSONObject();
        put(record, "module", module);
        put(record, "content", content);
        write(topic, record);
    }

    public static void asyncUploadLog(String topic, String ip, String content, Map<String, Object> fields) {
        JSONObject record = new JSONObject();
        put(record, "ip", ip);
        put(record, "content", content);
        if (fields != null) {
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                put(record, e.getKey(), e.getValue());
            }
        }
        write(topic, record);
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException ignored) {
            // A key JSON cannot hold is left out.
        }
    }

    private static void write(final String topic, final JSONObject record) {
        put(record, "time", System.currentTimeMillis());
        put(record, "topic", topic);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = getLogFile(topic);
                if (file == null) {
                    return;
                }
                if (file.length() > MAX_BYTES) {
                    File old = new File(file.getPath() + ".1");
                    old.delete();
                    file.renameTo(old);
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file, true);
                    out.write((record.toString() + "\n").getBytes("UTF-8"));
                } catch (IOException ignored) {
                    // A log that cannot be written is dropped.
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
