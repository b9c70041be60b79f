package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.util.Utils;
import com.amazon.tv.utils.FTVRoutingUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module for endpoint provision dependencies
 */
@Module
public class EndpointModule {
  private static final String TAG = Utils.safeTag(EndpointModule.class.getSimpleName());
  /**
   * The config is supplied by whoever builds the module; the module never creates one itself.
   */
  private final IEndpointConfig mEndpointConfig;

  public EndpointModule(IEndpointConfig endpointConfig) {
    mEndpointConfig = endpointConfig;
  }

  @Provides
  @Singleton
  public IEndpointConfig provideEndpointConfig(Context c, FTVRoutingUtils routingUtils) {
    // The parameters are unused; the config passed to the constructor is returned
    return mEndpointConfig;
  }

  /**
   * The singleton scope gives one cache per component, built from the provided endpoint config.
   */
  @Provides
  @Singleton
  public EndpointConfigCache provideEndpointConfigCache(IEndpointConfig endpointConfig) {
    return new EndpointConfigCache(endpointConfig);
  }

  /**
   * Provides a new FTVRoutingUtils instance
   * @return FTVRoutingUtils Instance
   */
  @Provides
  public FTVRoutingUtils provideFTVRoutingUtils() {
    return new FTVRoutingUtils();
  }
}
