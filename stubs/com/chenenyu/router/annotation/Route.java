// Stand-in for the Router library (com.chenenyu.router, not served): the @Route annotation.
// The route tables (com.chenenyu.router.Module*RouteTable) are already written out, so this
// annotation only records the keys in the source; nothing reads it at run time.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    /** The route keys that name the annotated activity. */
    String[] value();
}
