/*
 * Supplies a TrackAds object to the dependency graph: each get() pulls a Context from the held
 * provider, hands it to the static FTVModule.provideCevicheAdsTracker, and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.ceviche.ads.TrackAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideCevicheAdsTrackerFactory implements Factory<TrackAds> {
    private final Provider<Context> contextProvider;

    private FTVModule_ProvideCevicheAdsTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public final TrackAds get() {
        // A null from the module method throws NullPointerException with this message rather than
        // reaching the caller.
        return (TrackAds) Preconditions.checkNotNull(FTVModule.provideCevicheAdsTracker(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TrackAds> create(Provider<Context> contextProvider) {
        return new FTVModule_ProvideCevicheAdsTrackerFactory(contextProvider);
    }
}
