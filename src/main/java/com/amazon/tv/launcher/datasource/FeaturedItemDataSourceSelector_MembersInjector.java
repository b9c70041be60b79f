/*
 * Static helper that passes an IEndpointConfig to a selector through its package-private
 * setEndpointConfig setter once the selector exists.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.MembersInjector;

public abstract class FeaturedItemDataSourceSelector_MembersInjector implements
    MembersInjector<FeaturedItemDataSourceSelector> {
  public static void injectSetEndpointConfig(FeaturedItemDataSourceSelector instance,
      IEndpointConfig endpointConfig) {
    instance.setEndpointConfig(endpointConfig);
  }
}
