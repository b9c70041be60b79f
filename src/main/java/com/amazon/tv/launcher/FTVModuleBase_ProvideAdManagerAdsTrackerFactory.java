/*
 * Supplies a TrackAds to the Dagger graph. get() asks the injected provider for a Context and
 * passes it to the static FTVModuleBase.provideAdManagerAdsTracker, and a null result is rejected.
 * The provider method is static, so no module instance is held.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.admanager.metrics.TrackAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAdManagerAdsTrackerFactory implements Factory<TrackAds> {
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideAdManagerAdsTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideAdManagerAdsTrackerFactory create(
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideAdManagerAdsTrackerFactory(contextProvider);
  }

  /**
   * Static so a caller with a Context can get the tracker without building this factory.
   * checkNotNull throws NullPointerException with this message if the module method returns null.
   */
  public static TrackAds provideAdManagerAdsTracker(Context context) {
    return Preconditions.checkNotNull(FTVModuleBase.provideAdManagerAdsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TrackAds get() {
    // A Context is requested again on every call, and nothing here keeps the tracker between
    // calls.
    return provideAdManagerAdsTracker(contextProvider.get());
  }
}
