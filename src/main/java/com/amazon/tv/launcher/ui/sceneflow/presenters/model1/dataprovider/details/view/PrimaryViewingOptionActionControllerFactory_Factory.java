/*
 * Supplies PrimaryViewingOptionActionControllerFactory instances to Dagger: create hands back one
 * shared provider object, while get and newInstance build a new, stateless controller factory on
 * every call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import dagger.internal.Factory;

public final class PrimaryViewingOptionActionControllerFactory_Factory implements Factory<PrimaryViewingOptionActionControllerFactory> {
    public static PrimaryViewingOptionActionControllerFactory_Factory create() {
        return PrimaryViewingOptionActionControllerFactory_Factory.InstanceHolder.INSTANCE;
    }

    public static PrimaryViewingOptionActionControllerFactory newInstance() {
        return new PrimaryViewingOptionActionControllerFactory();
    }

    @Override
    public PrimaryViewingOptionActionControllerFactory get() {
        return newInstance();
    }

    /**
     * The nested holder class is initialised on first access, so the shared provider is created
     * lazily and only once.
     */
    private static final class InstanceHolder {
        private static final PrimaryViewingOptionActionControllerFactory_Factory INSTANCE = new PrimaryViewingOptionActionControllerFactory_Factory();
    }
}
