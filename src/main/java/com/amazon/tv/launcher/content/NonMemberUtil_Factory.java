/*
 * Builds NonMemberUtil objects for Dagger. It holds one provider per constructor dependency, and
 * on each request it takes a value from every provider and passes them to the NonMemberUtil
 * constructor.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NonMemberUtil_Factory implements Factory<NonMemberUtil> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ItemUpdateManager> itemUpdateManagerProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

    public NonMemberUtil_Factory(Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<ItemUpdateManager> itemUpdateManagerProvider, Provider<EventBus> eventBusProvider) {
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.itemUpdateManagerProvider = itemUpdateManagerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Calls all three providers again on every invocation. The providers decide whether the
     * dependencies are shared or fresh, but the returned NonMemberUtil is always a new object.
     */
    public NonMemberUtil get() {
        return newInstance(this.mediaBrowseCacheContextProvider.get(), this.itemUpdateManagerProvider.get(), this.eventBusProvider.get());
    }

    public static NonMemberUtil_Factory create(Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<ItemUpdateManager> itemUpdateManagerProvider, Provider<EventBus> eventBusProvider) {
        return new NonMemberUtil_Factory(mediaBrowseCacheContextProvider, itemUpdateManagerProvider, eventBusProvider);
    }

    /**
     * Arguments reach the constructor in the order cache context, item update manager, event bus,
     * which differs from the field declaration order.
     */
    public static NonMemberUtil newInstance(MediaBrowseCacheContext mediaBrowseCacheContext, ItemUpdateManager itemUpdateManager, EventBus eventBus) {
        return new NonMemberUtil(mediaBrowseCacheContext, itemUpdateManager, eventBus);
    }
}
