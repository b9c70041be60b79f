/*
 * Supplies NonMemberMode by passing a Context to MediaBrowseInternalModule.provideNonMemberMode.
 * The Context is resolved on each get(), and a null result becomes a NullPointerException.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.nonmember.NonMemberMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideNonMemberModeFactory implements Factory<NonMemberMode> {
    private final MediaBrowseInternalModule module;
    /**
     * Typed as a plain Context, like the application context in the sibling factories; which
     * Context is bound to it is decided by the wiring, not here.
     */
    private final Provider<Context> contextProvider;

    public MediaBrowseInternalModule_ProvideNonMemberModeFactory(final MediaBrowseInternalModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static MediaBrowseInternalModule_ProvideNonMemberModeFactory create(final MediaBrowseInternalModule module, final Provider<Context> contextProvider) {
        return new MediaBrowseInternalModule_ProvideNonMemberModeFactory(module, contextProvider);
    }

    public static NonMemberMode provideNonMemberMode(final MediaBrowseInternalModule module, final Context context) {
        return (NonMemberMode)Preconditions.checkNotNull(module.provideNonMemberMode(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NonMemberMode get() {
        // Not cached: the module runs once per call.
        return provideNonMemberMode(this.module, this.contextProvider.get());
    }
}
