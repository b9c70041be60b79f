/*
 * Supplies a ClearNotificationDebouncer.Factory from the module's static method. Because it needs
 * no module instance or dependency, create() returns one shared stateless factory object rather
 * than a new one.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A factory for new instances of {@link ClearNotificationDebouncer.Factory}.
 */
public final class FTVModule_ProvideClearNotificationDebouncerFactoryFactory
    implements Factory<ClearNotificationDebouncer.Factory> {
  @Override
  public ClearNotificationDebouncer.Factory get() {
    return provideClearNotificationDebouncerFactory();
  }

  public static FTVModule_ProvideClearNotificationDebouncerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClearNotificationDebouncer.Factory provideClearNotificationDebouncerFactory() {
    return Preconditions.checkNotNull(
        FTVModule.provideClearNotificationDebouncerFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Initialization-on-demand holder: INSTANCE is built when create() first loads this class,
   * exactly once and thread-safely under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final FTVModule_ProvideClearNotificationDebouncerFactoryFactory INSTANCE =
        new FTVModule_ProvideClearNotificationDebouncerFactoryFactory();
  }
}
