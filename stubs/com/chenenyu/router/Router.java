// Stand-in for the Router library (com.chenenyu.router, not served). Router.initialize loads the
// route table of each registered module (com.chenenyu.router.<Module>RouteTable), build(key)
// starts the activity the key names, and injectParams runs the generated
// `<Activity>$$Router$$ParamInjector` classes.
package com.chenenyu.router;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final String TAG = "Router";
    private static final String TABLE_PACKAGE = "com.chenenyu.router.";
    private static final String TABLE_SUFFIX = "RouteTable";
    private static final String INJECTOR_SUFFIX = "$$Router$$ParamInjector";

    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private Router() {
    }

    /** Loads the route table of each module the configuration names; a module without one is skipped. */
    public static synchronized void initialize(Configuration configuration) {
        for (String module : configuration.getModules()) {
            String name = TABLE_PACKAGE + Character.toUpperCase(module.charAt(0)) + module.substring(1)
                    + TABLE_SUFFIX;
            try {
                RouteTable table = (RouteTable) Class.forName(name).newInstance();
                table.handle(ROUTES);
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "initialize: module " + module + " has no route table");
            } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                Log.e(TAG, "initialize: cannot load " + name, e);
            }
        }
    }

    /** Starts building a navigation to the activity the key names. */
    public static IRouter build(String key) {
        return new RealRouter(key);
    }

    /** The activity class a key names: from the route tables, else the key read as an activity class name. */
    static synchronized Class<?> resolve(String key) {
        if (key == null) {
            return null;
        }
        Class<?> target = ROUTES.get(key);
        if (target != null) {
            return target;
        }
        try {
            Class<?> named = Class.forName(key);
            return Activity.class.isAssignableFrom(named) ? named : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the ParamInjector generated for the target's class and each of its superclasses, base first. */
    public static void injectParams(Object target) {
        if (target == null) {
            return;
        }
        injectFor(target.getClass(), target);
    }

    private static void injectFor(Class<?> cls, Object target) {
        if (cls == null || cls == Object.class || cls.getName().startsWith("android.")) {
            return;
        }
        injectFor(cls.getSuperclass(), target);
        try {
            ParamInjector injector = (ParamInjector) Class.forName(cls.getName() + INJECTOR_SUFFIX).newInstance();
            injector.inject(target);
        } catch (ClassNotFoundException e) {
            // No @InjectParam fields in this class.
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            Log.e(TAG, "injectParams: cannot run injector of " + cls.getName(), e);
        }
    }
}
