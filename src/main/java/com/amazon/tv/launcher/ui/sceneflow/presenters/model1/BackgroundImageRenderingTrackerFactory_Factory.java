/*
 * Dagger factory for BackgroundImageRenderingTrackerFactory; with no dependencies, one shared
 * instance serves every caller, while get and newInstance each build a new
 * BackgroundImageRenderingTrackerFactory.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class BackgroundImageRenderingTrackerFactory_Factory implements Factory {
    private static final BackgroundImageRenderingTrackerFactory_Factory INSTANCE = new BackgroundImageRenderingTrackerFactory_Factory();

    public static BackgroundImageRenderingTrackerFactory_Factory create() {
        return INSTANCE;
    }

    @Override
    public BackgroundImageRenderingTrackerFactory get() {
        return newInstance();
    }

    public static BackgroundImageRenderingTrackerFactory newInstance() {
        return new BackgroundImageRenderingTrackerFactory();
    }

}
