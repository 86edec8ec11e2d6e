// Stand-in for the Router library (com.chenenyu.router, not served): the @InjectParam annotation.
// The generated `$$Router$$ParamInjector` classes already hold what it asks for; Router.injectParams
// runs them.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface InjectParam {
    /** The extra's key; empty means the field's own name. */
    String key() default "";
}
