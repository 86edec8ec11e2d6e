package com.bravora.commonutils.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the whole app. Gson is thread safe, so every caller may use it at once.
 */
public class JAGson {

    private static volatile Gson sGson;

    private JAGson() {
    }

    public static Gson getInstance() {
        if (sGson == null) {
            synchronized (JAGson.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return sGson;
    }
}
