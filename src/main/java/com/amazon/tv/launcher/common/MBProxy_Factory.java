/*
 * Supplies MBProxy instances to Dagger from five providers: the service controller, the media
 * browse cache context, the user identity manager, the request context manager and the coroutine
 * context provider. get reads each one once per call, casts it from the raw Provider type and
 * passes all five to newInstance. newInstance invokes the MBProxy constructor, so every call
 * returns a new proxy.
 */
package com.amazon.tv.launcher.common;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBProxy_Factory implements Factory {
    private final Provider coroutineContextProvider;

    private final Provider mediaBrowseCacheContextProvider;

    private final Provider requestContextManagerProvider;

    private final Provider serviceControllerProvider;

    private final Provider userIdentityManagerProvider;

    /**
     * The argument order is the same in this constructor, create and newInstance, and it differs
     * from the alphabetical field order. If two providers of different types were swapped, the
     * error would only show up as a ClassCastException in get.
     */
    public MBProxy_Factory(Provider serviceControllerProvider, Provider mediaBrowseCacheContextProvider, Provider userIdentityManagerProvider, Provider requestContextManagerProvider, Provider coroutineContextProvider) {
        this.serviceControllerProvider = serviceControllerProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.userIdentityManagerProvider = userIdentityManagerProvider;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static MBProxy_Factory create(Provider serviceControllerProvider, Provider mediaBrowseCacheContextProvider, Provider userIdentityManagerProvider, Provider requestContextManagerProvider, Provider coroutineContextProvider) {
        return new MBProxy_Factory(serviceControllerProvider, mediaBrowseCacheContextProvider, userIdentityManagerProvider, requestContextManagerProvider, coroutineContextProvider);
    }

    public static MBProxy newInstance(ServiceControllerV2 serviceController, MediaBrowseCacheContext context, UserIdentityManager userIdentityManager, MBRequestContextManager requestContextManager, CoroutineContextProvider provider) {
        return new MBProxy(serviceController, context, userIdentityManager, requestContextManager, provider);
    }

    @Override
    public MBProxy get() {
        // Whether the five dependencies are shared among proxies depends on how their providers
        // are scoped, not on this factory.
        return newInstance((ServiceControllerV2)this.serviceControllerProvider.get(), (MediaBrowseCacheContext)this.mediaBrowseCacheContextProvider.get(), (UserIdentityManager)this.userIdentityManagerProvider.get(), (MBRequestContextManager)this.requestContextManagerProvider.get(), (CoroutineContextProvider)this.coroutineContextProvider.get());
    }
}
