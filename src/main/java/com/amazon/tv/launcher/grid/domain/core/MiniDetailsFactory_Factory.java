/*
 * Builds MiniDetailsFactory objects from seven providers, one per constructor parameter. get()
 * reads each provider once, casts the result and passes the values in constructor order to
 * newInstance(), which calls the MiniDetailsFactory constructor. The image URL converter input can
 * come from MiniDetailsImageUrlConverter_Factory, which holds no state of its own and hands out a
 * new converter on each call.
 */
package com.amazon.tv.launcher.grid.domain.core;

import android.content.Context;

import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.grid.domain.MiniDetailsContentDescriptionProvider;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniDetailsFactory_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider genreBadgingGatingFeatureProvider;

  private final Provider genreMiniDpBadgingFeatureProvider;

  private final Provider videoRatingRestrictionHelperProvider;

  private final Provider liveItemCardCacheProvider;

  /**
   * Expected to yield a MiniDetailsImageUrlConverter, whose only work is to rewrite background
   * image URLs through Util.getScaledImageMsaUrl with a fixed scaling argument.
   */
  private final Provider miniDetailsImageUrlConverterProvider;

  /**
   * Unlike the other fields, this name lacks the Provider ending, but it still holds a Provider
   * whose value must be a MiniDetailsContentDescriptionProvider.
   */
  private final Provider miniDetailsContentDescriptionProvider;

  public MiniDetailsFactory_Factory(Provider contextProvider, Provider genreBadgingGatingFeatureProvider, Provider genreMiniDpBadgingFeatureProvider, Provider videoRatingRestrictionHelperProvider, Provider liveItemCardCacheProvider, Provider miniDetailsImageUrlConverterProvider, Provider miniDetailsContentDescriptionProvider) {
    this.contextProvider = contextProvider;
    this.genreBadgingGatingFeatureProvider = genreBadgingGatingFeatureProvider;
    this.genreMiniDpBadgingFeatureProvider = genreMiniDpBadgingFeatureProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.liveItemCardCacheProvider = liveItemCardCacheProvider;
    this.miniDetailsImageUrlConverterProvider = miniDetailsImageUrlConverterProvider;
    this.miniDetailsContentDescriptionProvider = miniDetailsContentDescriptionProvider;
  }

  public static MiniDetailsFactory_Factory create(Provider contextProvider, Provider genreBadgingGatingFeatureProvider, Provider genreMiniDpBadgingFeatureProvider, Provider videoRatingRestrictionHelperProvider, Provider liveItemCardCacheProvider, Provider miniDetailsImageUrlConverterProvider, Provider miniDetailsContentDescriptionProvider) {
    return new MiniDetailsFactory_Factory(contextProvider, genreBadgingGatingFeatureProvider, genreMiniDpBadgingFeatureProvider, videoRatingRestrictionHelperProvider, liveItemCardCacheProvider, miniDetailsImageUrlConverterProvider, miniDetailsContentDescriptionProvider);
  }

  /**
   * GenreMiniDpBadgingFeature is written with its full package name although it is also imported;
   * both name the same weblab class, so this parameter and the cast in get() agree.
   */
  public static MiniDetailsFactory newInstance(Context context, GenreBadgingGatingFeature genreBadgingGatingFeature, com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature genreMiniDpBadgingFeature, VideoRatingRestrictionHelper videoRatingRestrictionHelper, LiveItemCardCache liveItemCardCache, MiniDetailsImageUrlConverter miniDetailsImageUrlConverter, MiniDetailsContentDescriptionProvider miniDetailsContentDescriptionProvider) {
    return new MiniDetailsFactory(context, genreBadgingGatingFeature, genreMiniDpBadgingFeature, videoRatingRestrictionHelper, liveItemCardCache, miniDetailsImageUrlConverter, miniDetailsContentDescriptionProvider);
  }

  /**
   * Each call makes a new MiniDetailsFactory from fresh provider reads; a provider returning an
   * object of another type fails its cast with ClassCastException before any construction.
   */
  public MiniDetailsFactory get() {
    return newInstance((Context) this.contextProvider.get(), (GenreBadgingGatingFeature) this.genreBadgingGatingFeatureProvider.get(), (com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature) this.genreMiniDpBadgingFeatureProvider.get(), (VideoRatingRestrictionHelper) this.videoRatingRestrictionHelperProvider.get(), (LiveItemCardCache) this.liveItemCardCacheProvider.get(), (MiniDetailsImageUrlConverter) this.miniDetailsImageUrlConverterProvider.get(), (MiniDetailsContentDescriptionProvider) this.miniDetailsContentDescriptionProvider.get());
  }
}
