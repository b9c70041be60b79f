/*
 * Supplies a ServiceController to the Dagger graph by calling the module's
 * provideServiceController. It has no dependencies besides the module, and both entry points share
 * one null-checked path.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideServiceControllerFactory implements Factory<ServiceController> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideServiceControllerFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideServiceControllerFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideServiceControllerFactory(module);
    }

    /**
     * A null controller from the module raises a NullPointerException with the shown message, so
     * injected classes always receive a value.
     */
    public static ServiceController provideServiceController(MediaBrowsePublicModule module) {
        return (ServiceController) Preconditions.checkNotNull(module.provideServiceController(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public ServiceController get() {
        // Nothing is cached here, so each call reaches the module.
        return provideServiceController(this.module);
    }
}
