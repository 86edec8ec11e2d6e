// Stand-in for the Router library (com.chenenyu.router, not served): the IRouter that
// Router.build returns. It looks the key up in the loaded route tables and starts that activity
// with the collected extras and flags.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

class RealRouter implements IRouter {
    private static final String TAG = "Router";

    private final String key;
    private final Bundle extras = new Bundle();
    private int flags;
    private int requestCode = -1;

    RealRouter(String key) {
        this.key = key;
    }

    @Override
    public IRouter with(String key, Object value) {
        putExtra(extras, key, value);
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public void go(Context context) {
        if (context == null) {
            Log.w(TAG, "go: no context for " + key);
            return;
        }
        Intent intent = buildIntent(context);
        if (intent == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void go(android.support.v4.app.Fragment fragment) {
        Context context = fragment == null ? null : fragment.getActivity();
        if (context == null) {
            Log.w(TAG, "go: fragment not attached for " + key);
            return;
        }
        Intent intent = buildIntent(context);
        if (intent == null) {
            return;
        }
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    @Override
    public void go(android.app.Fragment fragment) {
        Context context = fragment == null ? null : fragment.getActivity();
        if (context == null) {
            Log.w(TAG, "go: fragment not attached for " + key);
            return;
        }
        Intent intent = buildIntent(context);
        if (intent == null) {
            return;
        }
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /** The intent for the key's activity, or null (logged) when no table names the key. */
    private Intent buildIntent(Context context) {
        // The key is looked up as one exact string. The library's router parses it as a Uri and
        // runs its matchers, so a key carrying a scheme or a query string (whose parameters the
        // library adds as extras) can resolve there and finds nothing here.
        Class<?> target = Router.resolve(key);
        if (target == null) {
            // A missing route is only logged. The library reports it to a route callback and runs
            // its interceptors before any start, and this stub does neither.
            Log.w(TAG, "No route for key: " + key);
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    static void putExtra(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty()) {
            Object first = ((ArrayList<?>) value).get(0);
            if (first instanceof String) {
                bundle.putStringArrayList(key, (ArrayList<String>) value);
            } else if (first instanceof Integer) {
                bundle.putIntegerArrayList(key, (ArrayList<Integer>) value);
            } else if (first instanceof Parcelable) {
                bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
            } else {
                bundle.putSerializable(key, (Serializable) value);
            }
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Router: unsupported extra type for \"" + key + "\": "
                    + value.getClass().getName());
        }
    }
}
