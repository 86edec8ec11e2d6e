/*
 * Puts the login-related activity classes into a caller-supplied map under string keys, using the
 * same put-only pattern as the device table, with no state of its own.
 */
package com.chenenyu.router;

import com.dalvafen.modulelogin.activity.ProtocalActivity;
import com.dalvafen.modulelogin.activity.RegisterActivity;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.activity.ThirdLoginActivity;
import com.dalvafen.modulelogin.activity.UserLoginActivity;
import com.dalvafen.modulelogin.activity.VerifyCodeActivity;

import java.util.Map;

public class ModuleLoginRouteTable implements RouteTable {

    @Override
    public void handle(Map<String, Class<?>> map) {
        map.put("com.dalvafen.modulelogin.activity.ThirdLoginActivity",
                ThirdLoginActivity.class);
        // The key ends in MySplashActivity while the value is SplashActivity, so a route lookup
        // must use this key rather than the class's simple or full name.
        map.put("com.dalvafen.modulelogin.activity.MySplashActivity",
                SplashActivity.class);
        map.put("com.dalvafen.modulelogin.activity.ProtocalActivity",
                ProtocalActivity.class);
        map.put("com.dalvafen.modulelogin.activity.RegisterActivity",
                RegisterActivity.class);
        map.put("com.dalvafen.modulelogin.activity.UserLoginActivity",
                UserLoginActivity.class);
        map.put("com.dalvafen.modulelogin.activity.VerifyCodeActivity",
                VerifyCodeActivity.class);
    }
}
