// Stand-in for the LINE SDK (sign-in refused): a permission asked of the LINE user.
package com.linecorp.linesdk;

public class Scope {

    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    public Scope(String code) {
        this.code = code;
    }
}
