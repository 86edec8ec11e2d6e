// Stand-in for the Router library (com.chenenyu.router, not served): one navigation being built
// by Router.build(key) -- extras, flags and request code -- then started by go(...).
package com.chenenyu.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouter {
    /** Adds one extra; the value's type picks the Bundle put method. */
    IRouter with(String key, Object value);

    /** Adds all extras of the bundle. */
    IRouter with(Bundle bundle);

    IRouter addFlags(int flags);

    /** Starts the screen for a result with this code (only when started from an activity or fragment). */
    IRouter requestCode(int requestCode);

    void go(Context context);

    void go(android.support.v4.app.Fragment fragment);

    void go(android.app.Fragment fragment);
}
