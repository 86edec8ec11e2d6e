package com.dalvafen.http.api.base;

import android.util.Log;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Shared plumbing of the controllers: sends a request through {@link JAHttpManager} and turns the
 * answer into the listener's result. Results: 1 success, -2 the server answered with an error
 * (the parsed info carries it), -1 no usable answer.
 */
public abstract class BaseAPI {

    private static final String TAG = "BaseAPI";

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SERVER_ERROR = -2;

    private static final Gson sGson = new Gson();

    /**
     * When on, the device calls are answered by the local database (no account, "local mode").
     */
    protected static volatile boolean sLocalAPIEnabled = false;

    public static void updateLocalAPI(boolean enable) {
        sLocalAPIEnabled = enable;
    }

    public static boolean isLocalAPIEnabled() {
        return sLocalAPIEnabled;
    }

    /**
     * Sends the request with the client of the given tag; the parsed answer goes to listener.
     *
     * @return the request tag, usable with {@link JAHttpManager#removeCall(long)}
     */
    public static <T extends BaseInfo> long doCall(ClientTag tag, Request request, final Type type,
                                                   final JAResultListener<Integer, T> listener) {
        JAHttpManager manager = JAHttpManager.getInstance();
        if (manager == null) {
            Log.e(TAG, "doCall: JAHttpManager not initialized");
            resultCallback(RESULT_FAILED, new IOException("http not initialized"), listener);
            return 0;
        }
        return manager.doCall(tag, request, new JAResponseListener<String>() {
            @Override
            public void onResponse(Call call, int code, String response) {
                resultCallback(false, code, response, type, listener);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                resultCallback(RESULT_FAILED, e, listener);
            }
        });
    }

    /**
     * Sends a built request with the common client (no certificate).
     */
    public static <T extends BaseInfo> long doCall(JARequestBuild build, Type type,
                                                   JAResultListener<Integer, T> listener) {
        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * POSTs a form to the configured server: {@code host + path}, with name/value pairs given as
     * alternating arguments (null values are left out).
     */
    protected static <T extends BaseInfo> long postForm(String path, Type type, JAResultListener<Integer, T> listener,
                                                        Object... nameValues) {
        HashMap<String, Object> entity = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                entity.put(String.valueOf(nameValues[i]), nameValues[i + 1]);
            }
        }
        JARequestBuild build = new JARequestBuild();
        build.setEntity(entity);
        build.setUrl(VRCamOpenApi.getHostName() + path);
        return doCall(ClientTag.ESEE, build.build(), type, listener);
    }

    /**
     * Reports a failure without an answer.
     */
    public static <T> void resultCallback(int result, IOException e, JAResultListener<Integer, T> listener) {
        if (listener != null) {
            listener.onResultBack(result, null, e);
        }
    }

    /**
     * Reports a result whose data is already known (e.g. from the local database): the data is
     * parsed into type when there is any.
     */
    public static <T extends BaseInfo> void resultCallback(int result, String data, Type type,
                                                           JAResultListener<Integer, T> listener) {
        if (listener == null) {
            return;
        }
        T info = null;
        if (data != null) {
            try {
                info = parse(data, type);
            } catch (Exception e) {
                Log.w(TAG, "resultCallback: unparsable data " + e);
            }
        }
        listener.onResultBack(result, info, null);
    }

    /**
     * Reports an HTTP answer: status 200 or 500 with its body.
     *
     * @param rawOnly true to skip JSON parsing and hand the body as a plain {@link BaseInfo}
     */
    public static <T extends BaseInfo> void resultCallback(boolean rawOnly, int httpCode, String body, Type type,
                                                           JAResultListener<Integer, T> listener) {
        if (listener == null) {
            return;
        }
        if (body == null) {
            listener.onResultBack(RESULT_FAILED, null, new IOException("empty body, http " + httpCode));
            return;
        }
        int serverError = 0;
        JsonObject json = null;
        if (!rawOnly) {
            try {
                JsonElement element = new JsonParser().parse(body);
                if (element != null && element.isJsonObject()) {
                    json = element.getAsJsonObject();
                    serverError = readError(json);
                }
            } catch (Exception ignored) {
                // not JSON: handed on as raw text
            }
        }
        T info;
        try {
            info = rawOnly || json == null ? raw(body) : BaseAPI.<T>parse(body, type);
        } catch (Exception e) {
            Log.w(TAG, "resultCallback: answer doesn't fit " + type + ": " + e);
            listener.onResultBack(RESULT_FAILED, null, new IOException("bad answer", e));
            return;
        }
        if (httpCode == 500 || serverError != 0) {
            listener.onResultBack(RESULT_SERVER_ERROR, info, null);
        } else {
            listener.onResultBack(RESULT_SUCCESS, info, null);
        }
    }

    private static int readError(JsonObject json) {
        JsonElement error = json.get("error");
        if (error == null || error.isJsonNull() || !error.isJsonPrimitive()) {
            return 0;
        }
        try {
            return error.getAsInt();
        } catch (NumberFormatException e) {
            // a textual error code still means the server refused
            return error.getAsString().isEmpty() ? 0 : -1;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseInfo> T raw(String body) {
        BaseInfo info = new BaseInfo();
        info.setRawData(body);
        return (T) info;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseInfo> T parse(String data, Type type) {
        if (type == null || type == BaseInfo.class) {
            BaseInfo info;
            try {
                info = sGson.fromJson(data, BaseInfo.class);
            } catch (Exception e) {
                info = new BaseInfo();
            }
            if (info == null) {
                info = new BaseInfo();
            }
            info.setRawData(data);
            return (T) info;
        }
        Object parsed = sGson.fromJson(data, type);
        if (parsed instanceof BaseInfo) {
            ((BaseInfo) parsed).setRawData(data);
        }
        return (T) parsed;
    }
}
