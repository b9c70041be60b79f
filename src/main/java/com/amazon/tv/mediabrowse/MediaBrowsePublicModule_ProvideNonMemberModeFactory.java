/*
 * Supplies a NonMemberMode to the Dagger graph by calling the module's provideNonMemberMode. Only
 * the module is held, and both entry points apply the same non-null check.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.nonmember.NonMemberMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideNonMemberModeFactory implements Factory<NonMemberMode> {
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideNonMemberModeFactory(MediaBrowsePublicModule module) {
        this.module = module;
    }

    public static MediaBrowsePublicModule_ProvideNonMemberModeFactory create(MediaBrowsePublicModule module) {
        return new MediaBrowsePublicModule_ProvideNonMemberModeFactory(module);
    }

    /**
     * Throws a NullPointerException with the message shown when the module returns null.
     */
    public static NonMemberMode provideNonMemberMode(MediaBrowsePublicModule module) {
        return (NonMemberMode) Preconditions.checkNotNull(module.provideNonMemberMode(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NonMemberMode get() {
        // No value is cached here, so every call reaches the module.
        return provideNonMemberMode(this.module);
    }
}
