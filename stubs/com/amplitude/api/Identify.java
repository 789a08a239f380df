// Stand-in for Amplitude's user property update (see Amplitude): the set properties, in memory.
package com.amplitude.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Identify {
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public Identify set(String property, String value) {
        properties.put(property, value);
        return this;
    }
}
