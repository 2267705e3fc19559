/*
 * Acts as a process-wide registry of lazily made singletons keyed by Class. The static map is
 * shared by every caller, and get is synchronized on the class, so two threads asking for the same
 * type at the same moment receive one object.
 */
package com.ucweb.union.base.factory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Holds one instance per class, made on first request through its no-argument constructor. */
public class InstanceFactory {
    private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                // Lets a private constructor be used, so a class can hide its construction and
                // still be made here.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                // Any reflective failure, including an exception thrown by the constructor,
                // becomes unchecked. Nothing is cached, so a later call tries again.
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
