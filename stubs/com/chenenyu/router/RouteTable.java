// Stand-in for the Router library (com.chenenyu.router, not served): a module's route table.
package com.chenenyu.router;

import java.util.Map;

/** Puts the module's route keys, each with the activity class it starts, into the map. */
public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
