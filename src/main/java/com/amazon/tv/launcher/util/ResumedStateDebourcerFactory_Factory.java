/*
 * Injection provider for ResumedStateDebourcerFactory that shares one stateless provider object
 * and builds a fresh factory on each request.
 */
package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

public final class ResumedStateDebourcerFactory_Factory implements Factory<ResumedStateDebourcerFactory> {
    private static final ResumedStateDebourcerFactory_Factory INSTANCE = new ResumedStateDebourcerFactory_Factory();

    public static ResumedStateDebourcerFactory_Factory create() {
        return INSTANCE;
    }

    public static ResumedStateDebourcerFactory newInstance() {
        return new ResumedStateDebourcerFactory();
    }

    @Override // javax.inject.Provider
    public ResumedStateDebourcerFactory get() {
        // Each get returns a new ResumedStateDebourcerFactory, and this provider keeps none of
        // them.
        return newInstance();
    }
}
