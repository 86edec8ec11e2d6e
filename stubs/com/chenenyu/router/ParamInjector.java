// Stand-in for the Router library (com.chenenyu.router, not served): what each generated
// `<Activity>$$Router$$ParamInjector` implements.
package com.chenenyu.router;

/** Copies the extras of the target's intent into its @InjectParam fields. */
public interface ParamInjector {
    void inject(Object target);
}
