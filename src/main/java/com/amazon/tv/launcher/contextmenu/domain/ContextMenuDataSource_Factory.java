/*
 * Builds ContextMenuDataSource instances for Dagger from three providers: an Android Context, a
 * ServiceControllerV2 and a SmartlistManager. create wraps the providers without calling them. get
 * resolves each provider once, in constructor order, and hands the results to newInstance, which
 * calls the data source constructor directly.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMenuDataSource_Factory implements Factory<ContextMenuDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceControllerV2> serviceControllerProvider;

  private final Provider<SmartlistManager> smartlistManagerProvider;

  public ContextMenuDataSource_Factory(Provider<Context> contextProvider,
      Provider<ServiceControllerV2> serviceControllerProvider,
      Provider<SmartlistManager> smartlistManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.smartlistManagerProvider = smartlistManagerProvider;
  }

  @Override
  public ContextMenuDataSource get() {
    // Every call pulls values from the providers again and builds a new data source, so whether
    // dependencies are shared between calls depends on how each provider is bound, not on this
    // factory.
    return newInstance(contextProvider.get(), serviceControllerProvider.get(), smartlistManagerProvider.get());
  }

  public static ContextMenuDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ServiceControllerV2> serviceControllerProvider,
      Provider<SmartlistManager> smartlistManagerProvider) {
    return new ContextMenuDataSource_Factory(contextProvider, serviceControllerProvider, smartlistManagerProvider);
  }

  /**
   * Usable without providers when the caller already holds all three dependencies.
   */
  public static ContextMenuDataSource newInstance(Context context, ServiceControllerV2 serviceController,
      SmartlistManager smartlistManager) {
    return new ContextMenuDataSource(context, serviceController, smartlistManager);
  }
}
