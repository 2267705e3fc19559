/*
 * Maps int keys to values of any type. get returns the fallback only when the key is absent, so a
 * key stored with null yields null.
 */
package com.ucweb.union.base.params;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public final void put(int key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(int key, T fallback) {
        return values.containsKey(key) ? (T) values.get(key) : fallback;
    }
}
