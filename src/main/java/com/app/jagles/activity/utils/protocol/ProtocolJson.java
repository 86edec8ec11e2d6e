package com.app.jagles.activity.utils.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON message the cameras read on their data channel and on the LAN:
 * {"Version":"1.0.0","Method":"get"|"set"|"search","IPCam":{...},"Authorization":{"Verify",
 * "username","password"}}. A get names the sections wanted as empty objects; the camera answers
 * with the same shape filled in, and a set is answered with "option":"success" or "failed".
 */
public final class ProtocolJson {

    private final JSONObject mRoot = new JSONObject();

    private ProtocolJson(String method) {
        put(mRoot, "Version", "1.0.0");
        put(mRoot, "Method", method);
    }

    public static ProtocolJson get() {
        return new ProtocolJson("get");
    }

    public static ProtocolJson set() {
        return new ProtocolJson("set");
    }

    public static ProtocolJson method(String method) {
        return new ProtocolJson(method);
    }

    /** Puts value at the path under IPCam, making the objects on the way. */
    public ProtocolJson ipcam(Object value, String... path) {
        return at(value, prepend("IPCam", path));
    }

    public ProtocolJson at(Object value, String... path) {
        JSONObject node = mRoot;
        for (int i = 0; i < path.length - 1; i++) {
            JSONObject next = node.optJSONObject(path[i]);
            if (next == null) {
                next = new JSONObject();
                put(node, path[i], next);
            }
            node = next;
        }
        put(node, path[path.length - 1], wrap(value));
        return this;
    }

    public ProtocolJson auth(String verify, String user, String password) {
        at(verify == null ? "" : verify, "Authorization", "Verify");
        at(user == null ? "" : user, "Authorization", "username");
        at(password == null ? "" : password, "Authorization", "password");
        return this;
    }

    @Override
    public String toString() {
        return mRoot.toString();
    }

    private static String[] prepend(String first, String[] rest) {
        String[] out = new String[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static Object wrap(Object value) {
        if (value instanceof int[]) {
            JSONArray array = new JSONArray();
            for (int v : (int[]) value) {
                array.put(v);
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(k, e);
        }
    }
}
