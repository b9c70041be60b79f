/*
 * Supplies a TrackAds instance through the static FTVModule.provideAdManagerAdsTracker, so this
 * factory holds no module instance, only a Context Provider. get() fetches a Context on each call
 * and passes it to the static helper, which throws NullPointerException if the module returns
 * null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.admanager.metrics.TrackAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAdManagerAdsTrackerFactory implements Factory<TrackAds> {
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideAdManagerAdsTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideAdManagerAdsTrackerFactory create(Provider<Context> contextProvider) {
        return new FTVModule_ProvideAdManagerAdsTrackerFactory(contextProvider);
    }

    public static TrackAds provideAdManagerAdsTracker(Context context) {
        return (TrackAds) Preconditions.checkNotNull(FTVModule.provideAdManagerAdsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TrackAds get() {
        return provideAdManagerAdsTracker(this.contextProvider.get());
    }
}
