/*
 * Maps each loader's input class to that loader. It finds the loader for an object by walking the
 * object's class chain from the most specific class upward.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Simple 1-1 matcher from classes to loaders, can be queried for either exact or subclass matches
 */
class ClassLoaderSelector {
    private final Map mClassMap = new HashMap();

    @Inject
    ClassLoaderSelector() {}

    public ILoader getLoader(final Object context) {
        Class cls = context.getClass();

        ILoader loader = null;

        // Example: for an object of class B extending A, with only A registered, the lookup misses
        // on B, moves to A and returns A's loader. With no match, the walk ends after Object and
        // returns null.
        do {
            loader = (ILoader) mClassMap.get(cls);
            cls = cls.getSuperclass();
        } while (loader == null && cls != null);

        return loader;
    }

    ClassLoaderSelector registerLoader(final ILoader loader) {
        // put runs before the check, so on a duplicate the new loader has already replaced the old
        // one when the exception is thrown.
        ILoader prevLoader = (ILoader) mClassMap.put(loader.getInputClass(), loader);
        if (prevLoader != null) {
            throw new IllegalStateException("Cannot set " + loader.getClass().getSimpleName() +
                                            " as loader for " + loader.getInputClass().getSimpleName() + ", "
                                            + prevLoader.getClass().getSimpleName() + " already set");
        }
        return this;
    }
}
