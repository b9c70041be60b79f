/*
 * Fills an FBAReceiver's two fields through its package-private setters, using a value from each
 * provider. It must stay in the receiver's package because those setters are package-private.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FBAReceiver_MembersInjector implements MembersInjector<FBAReceiver> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

    public FBAReceiver_MembersInjector(Provider<EventBus> eventBusProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
        this.eventBusProvider = eventBusProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    }

    /**
     * Only wraps the two providers; nothing is fetched until injectMembers runs.
     */
    public static MembersInjector<FBAReceiver> create(Provider<EventBus> eventBusProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider) {
        return new FBAReceiver_MembersInjector(eventBusProvider, mediaBrowseCacheContextProvider);
    }

    public static void injectSetEventBus(FBAReceiver receiver, EventBus eventBus) {
        receiver.setEventBus(eventBus);
    }

    public static void injectSetMediaBrowseCacheContext(FBAReceiver receiver, MediaBrowseCacheContext mediaBrowseCacheContext) {
        receiver.setMediaBrowseCacheContext(mediaBrowseCacheContext);
    }

    /**
     * Each call takes a fresh get() from each provider, the event bus first and then the cache
     * context.
     */
    public void injectMembers(FBAReceiver receiver) {
        injectSetEventBus(receiver, this.eventBusProvider.get());
        injectSetMediaBrowseCacheContext(receiver, this.mediaBrowseCacheContextProvider.get());
    }
}
