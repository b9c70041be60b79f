/*
 * Supplies the MBRequestContextManager through the static
 * MediaBrowseInternalModule.provideRequestContextManager, so the factory holds no module instance
 * and no dependencies, and every create() call returns one shared factory instance.
 */
package com.amazon.tv.mediabrowse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowseInternalModule_ProvideRequestContextManagerFactory implements Factory<MBRequestContextManager> {
    public static MediaBrowseInternalModule_ProvideRequestContextManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MBRequestContextManager provideRequestContextManager() {
        return (MBRequestContextManager)Preconditions.checkNotNull(MediaBrowseInternalModule.provideRequestContextManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MBRequestContextManager get() {
        return provideRequestContextManager();
    }

    /**
     * The holder class is initialised on first use of INSTANCE, so the shared factory is built
     * lazily and only once, and the JVM's class-initialisation guarantee covers concurrent first
     * calls.
     */
    private static final class InstanceHolder {
        private static final MediaBrowseInternalModule_ProvideRequestContextManagerFactory INSTANCE;

        static {
            INSTANCE = new MediaBrowseInternalModule_ProvideRequestContextManagerFactory();
        }
    }
}
