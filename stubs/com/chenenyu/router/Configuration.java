// Stand-in for the Router library (com.chenenyu.router, not served): the set-up that
// Router.initialize takes, naming the modules whose route tables are loaded.
package com.chenenyu.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Configuration {
    private final List<String> modules;

    private Configuration(List<String> modules) {
        this.modules = Collections.unmodifiableList(new ArrayList<>(modules));
    }

    /** The module names, in the order they were registered. */
    public List<String> getModules() {
        return modules;
    }

    public static class Builder {
        private final List<String> modules = new ArrayList<>();

        /** Names modules ("ModuleMain", "app", ...); each one's table is ModuleNameRouteTable. */
        public Builder registerModules(String... names) {
            if (names != null) {
                for (String name : names) {
                    if (name != null && !name.isEmpty() && !modules.contains(name)) {
                        modules.add(name);
                    }
                }
            }
            return this;
        }

        public Configuration build() {
            return new Configuration(modules);
        }
    }

    @Override
    public String toString() {
        return "Configuration" + Arrays.toString(modules.toArray());
    }
}
