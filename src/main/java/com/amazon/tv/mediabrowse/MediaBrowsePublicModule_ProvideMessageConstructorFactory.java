/*
 * Turns a concrete MessageConstructor into the IMessageConstructor the graph hands out. Each get
 * call takes a MessageConstructor from the injected provider and passes it through the module's
 * provideMessageConstructor. The static helper does the same for callers that already hold one.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.mediabrowse.util.IMessageConstructor;
import com.amazon.tv.mediabrowse.util.MessageConstructor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowsePublicModule_ProvideMessageConstructorFactory implements Factory<IMessageConstructor> {
    private final MediaBrowsePublicModule module;
    private final Provider<MessageConstructor> messageConstructorProvider;

    public MediaBrowsePublicModule_ProvideMessageConstructorFactory(MediaBrowsePublicModule module, Provider<MessageConstructor> messageConstructorProvider) {
        this.module = module;
        this.messageConstructorProvider = messageConstructorProvider;
    }

    public static MediaBrowsePublicModule_ProvideMessageConstructorFactory create(MediaBrowsePublicModule module, Provider<MessageConstructor> messageConstructorProvider) {
        return new MediaBrowsePublicModule_ProvideMessageConstructorFactory(module, messageConstructorProvider);
    }

    /**
     * The module decides what is returned for the given constructor. A null result throws a
     * NullPointerException with the shown message.
     */
    public static IMessageConstructor provideMessageConstructor(MediaBrowsePublicModule module, MessageConstructor messageConstructor) {
        return (IMessageConstructor) Preconditions.checkNotNull(module.provideMessageConstructor(messageConstructor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IMessageConstructor get() {
        // A MessageConstructor is requested on each call. Sharing between calls therefore depends
        // entirely on the provider supplied to create.
        return provideMessageConstructor(this.module, this.messageConstructorProvider.get());
    }
}
