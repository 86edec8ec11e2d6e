/*
 * Holds the custom permission names, each prefixed with the application ID, used by the push
 * messaging components. Since they are compile-time String constants, callers that reference them
 * get the literal values inlined.
 */
package com.dalvafen.eseecloud30;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.talrebex.zosicloud.permission.C2D_MESSAGE";

    public static final String HANDLE_PUSH = "com.talrebex.zosicloud.permission.HANDLE_PUSH";

    public static final String MESSAGE = "com.talrebex.zosicloud.push.permission.MESSAGE";

    public static final String JPUSH_MESSAGE = "com.talrebex.zosicloud.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.talrebex.zosicloud.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.talrebex.zosicloud.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.talrebex.zosicloud.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.talrebex.zosicloud.permission.PUSH_WRITE_PROVIDER";
  }
}
