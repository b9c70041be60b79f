/*
 * Supplies a NetflixEntitlementBadgingUtil that the module builds from a Context. get() resolves
 * the Context through its Provider on each call and passes it, with the stored module, to the
 * static helper. The helper throws a NullPointerException with a fixed message if the module
 * returns null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideNetflixEntitlementBadgingUtilFactory implements Factory<NetflixEntitlementBadgingUtil> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideNetflixEntitlementBadgingUtilFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideNetflixEntitlementBadgingUtilFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideNetflixEntitlementBadgingUtilFactory(module, contextProvider);
    }

    public static NetflixEntitlementBadgingUtil provideNetflixEntitlementBadgingUtil(FTVModule module, Context context) {
        return (NetflixEntitlementBadgingUtil) Preconditions.checkNotNull(module.provideNetflixEntitlementBadgingUtil(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NetflixEntitlementBadgingUtil get() {
        // The factory keeps no result, so every call reaches the module again.
        return provideNetflixEntitlementBadgingUtil(this.module, this.contextProvider.get());
    }
}
