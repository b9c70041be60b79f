/*
 * Dagger factory that builds FeaturedRotatorUtils from six providers, one per constructor
 * argument. create wraps the providers without resolving them. On each call, get pulls a value
 * from every provider and passes them to newInstance in constructor order. Each get therefore
 * yields a new FeaturedRotatorUtils with its own empty ad ranking cache.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.FRComposeR20Feature;
import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRotatorUtils_Factory implements Factory<FeaturedRotatorUtils> {
  /**
   * Supplies the JSON factory that the built instance uses to create parsers for ad ranking data.
   */
  private final Provider<JsonFactory> jsonFactoryProvider;

  private final Provider<FRComposeFeature> frComposeFeatureProvider;

  private final Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider;

  private final Provider<FRComposeR20Feature> frComposeR20FeatureProvider;

  private final Provider<BurtonFeature> burtonFeatureProvider;

  private final Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider;

  public FeaturedRotatorUtils_Factory(Provider<JsonFactory> jsonFactoryProvider,
      Provider<FRComposeFeature> frComposeFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider,
      Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
      Provider<BurtonFeature> burtonFeatureProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    this.jsonFactoryProvider = jsonFactoryProvider;
    this.frComposeFeatureProvider = frComposeFeatureProvider;
    this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
    this.frComposeR20FeatureProvider = frComposeR20FeatureProvider;
    this.burtonFeatureProvider = burtonFeatureProvider;
    this.frAdImpressionDedupeFeatureProvider = frAdImpressionDedupeFeatureProvider;
  }

  /**
   * Static equivalent of the constructor. The providers stay unresolved until get is called.
   */
  public static FeaturedRotatorUtils_Factory create(Provider<JsonFactory> jsonFactoryProvider,
      Provider<FRComposeFeature> frComposeFeatureProvider,
      Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider,
      Provider<FRComposeR20Feature> frComposeR20FeatureProvider,
      Provider<BurtonFeature> burtonFeatureProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    return new FeaturedRotatorUtils_Factory(jsonFactoryProvider, frComposeFeatureProvider, contextualFeaturedRotatorFeatureProvider, frComposeR20FeatureProvider, burtonFeatureProvider, frAdImpressionDedupeFeatureProvider);
  }

  /**
   * Builds an instance from dependencies that are already resolved, for callers that hold the
   * values rather than providers.
   */
  public static FeaturedRotatorUtils newInstance(JsonFactory jsonFactory,
      FRComposeFeature frComposeFeature,
      ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature,
      FRComposeR20Feature frComposeR2o, BurtonFeature burtonFeature,
      FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
    return new FeaturedRotatorUtils(jsonFactory, frComposeFeature, contextualFeaturedRotatorFeature, frComposeR2o, burtonFeature, frAdImpressionDedupeFeature);
  }

  @Override
  public FeaturedRotatorUtils get() {
    // Provider values are fetched again on every call, so whether dependencies are shared between
    // instances depends on how each provider is bound.
    return newInstance(jsonFactoryProvider.get(), frComposeFeatureProvider.get(), contextualFeaturedRotatorFeatureProvider.get(), frComposeR20FeatureProvider.get(), burtonFeatureProvider.get(), frAdImpressionDedupeFeatureProvider.get());
  }
}
