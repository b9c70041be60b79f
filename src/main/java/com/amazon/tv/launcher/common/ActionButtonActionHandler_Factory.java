/*
 * Supplies ActionButtonActionHandler instances to Dagger from four providers: an MBProxy, an
 * ActionButtonController, a MediaBrowseCacheContext and a CoroutineContextProvider. get reads each
 * provider once, casts the raw result to its expected type and passes the four values to
 * newInstance, which calls the handler's constructor.
 */
package com.amazon.tv.launcher.common;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ActionButtonController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionButtonActionHandler_Factory implements Factory {
    private final Provider actionButtonControllerProvider;

    private final Provider coroutineContextProvider;

    private final Provider mbProxyProvider;

    private final Provider mediaBrowseCacheContextProvider;

    /**
     * This constructor, create and newInstance all use one argument order (proxy, controller,
     * cache context, coroutine context), and it must match the handler's constructor; the fields
     * are only sorted alphabetically.
     */
    public ActionButtonActionHandler_Factory(Provider mbProxyProvider, Provider actionButtonControllerProvider, Provider mediaBrowseCacheContextProvider, Provider coroutineContextProvider) {
        this.mbProxyProvider = mbProxyProvider;
        this.actionButtonControllerProvider = actionButtonControllerProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static ActionButtonActionHandler_Factory create(Provider mbProxyProvider, Provider actionButtonControllerProvider, Provider mediaBrowseCacheContextProvider, Provider coroutineContextProvider) {
        return new ActionButtonActionHandler_Factory(mbProxyProvider, actionButtonControllerProvider, mediaBrowseCacheContextProvider, coroutineContextProvider);
    }

    public static ActionButtonActionHandler newInstance(MBProxy proxy, ActionButtonController controller, MediaBrowseCacheContext context, CoroutineContextProvider provider) {
        return new ActionButtonActionHandler(proxy, controller, context, provider);
    }

    @Override
    public ActionButtonActionHandler get() {
        // Every call returns a new handler. The cast fails with a ClassCastException if a provider
        // is bound to a different type.
        return newInstance((MBProxy)this.mbProxyProvider.get(), (ActionButtonController)this.actionButtonControllerProvider.get(), (MediaBrowseCacheContext)this.mediaBrowseCacheContextProvider.get(), (CoroutineContextProvider)this.coroutineContextProvider.get());
    }
}
