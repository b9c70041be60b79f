/*
 * Maps model classes to analytics factories. getFactory starts at the model's own class and walks
 * up the superclass chain, returning the first factory it finds. A null model or a chain with no
 * registered class gives null. Interfaces are never looked up.
 */
package com.amazon.tv.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsFactorySelector {
    private final Map mFactories = new HashMap();

    public void addFactory(Class cls, Object factory) {
        this.mFactories.put(cls, factory);
    }

    public Object getFactory(Object model) {
        Object factory = null;
        Class clazz = model != null ? model.getClass() : null;
        while (factory == null && clazz != null) {
            factory = this.mFactories.get(clazz);
            clazz = clazz.getSuperclass();
        }
        return factory;
    }
}
