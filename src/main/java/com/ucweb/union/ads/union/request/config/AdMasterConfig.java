package com.ucweb.union.ads.union.request.config;

import java.util.HashMap;
import java.util.Map;

/** The ad master's settings, as the last config response gave them. */
public class AdMasterConfig {
    /**
     * Always accessed under this object's lock, through the synchronized methods.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    public final synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with null.
     */
    public final synchronized Object get(String key) {
        return values.get(key);
    }
}
