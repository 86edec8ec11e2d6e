package com.bravora.commonutils.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * One shared JSON converter for the whole app, backed by one Gson (HTML characters are kept as
 * they are). Gson is thread safe, so every caller may use it at once.
 */
public class JAGson {

    private static volatile JAGson sInstance;

    private final Gson mGson;

    private JAGson() {
        mGson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static JAGson getInstance() {
        if (sInstance == null) {
            synchronized (JAGson.class) {
                if (sInstance == null) {
                    sInstance = new JAGson();
                }
            }
        }
        return sInstance;
    }

    /**
     * The object of the class read from the JSON text; null for null or empty text.
     */
    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * The object of the (generic) type read from the JSON text, e.g.
     * {@code new TypeToken<List<X>>() {}.getType()}; null for null or empty text.
     */
    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, typeOfT);
    }

    /**
     * The object of the class read from a parsed JSON tree; null for a null tree.
     */
    public <T> T fromJson(JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * The object of the class read from the JSON text of a stream (e.g. an asset file); null at
     * the end of the stream.
     */
    public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * Reads JSON of the given generic type from a reader.
     */
    public <T> T fromJson(Reader json, Type typeOfT) throws JsonSyntaxException, JsonIOException {
        return mGson.fromJson(json, typeOfT);
    }

    /**
     * The JSON text of the object ("null" for null).
     */
    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    /**
     * The object as a JSON tree.
     */
    public JsonElement toJsonTree(Object src) {
        return mGson.toJsonTree(src);
    }
}
