/*
 * Supplies an AtomicBoolean flag by handing the application Context from the injected provider to
 * FTVModuleBase.providesHasSicsSystemFeature. Each get resolves the Context and calls the module
 * again. A null return throws a NullPointerException with the fixed message.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

/**
 * Returns a mutable AtomicBoolean, so whoever holds the object can change its value after
 * injection, and every other holder of that same object sees the change.
 */
public final class FTVModuleBase_ProvidesHasSicsSystemFeatureFactory implements Factory<AtomicBoolean> {
  private final FTVModuleBase module;

  private final Provider<Context> applicationContextProvider;

  public FTVModuleBase_ProvidesHasSicsSystemFeatureFactory(FTVModuleBase module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AtomicBoolean get() {
    return providesHasSicsSystemFeature(module, applicationContextProvider.get());
  }

  public static FTVModuleBase_ProvidesHasSicsSystemFeatureFactory create(FTVModuleBase module,
      Provider<Context> applicationContextProvider) {
    return new FTVModuleBase_ProvidesHasSicsSystemFeatureFactory(module, applicationContextProvider);
  }

  public static AtomicBoolean providesHasSicsSystemFeature(FTVModuleBase instance,
      Context applicationContext) {
    return Preconditions.checkNotNull(instance.providesHasSicsSystemFeature(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
