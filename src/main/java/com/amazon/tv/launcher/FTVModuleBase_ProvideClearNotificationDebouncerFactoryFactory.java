/*
 * Supplies a ClearNotificationDebouncer.Factory from the static FTVModuleBase method, with no
 * module instance or inputs, so one shared factory object serves every caller of create().
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory implements Factory<ClearNotificationDebouncer.Factory> {
  @Override
  public ClearNotificationDebouncer.Factory get() {
    return provideClearNotificationDebouncerFactory();
  }

  public static FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClearNotificationDebouncer.Factory provideClearNotificationDebouncerFactory() {
    return Preconditions.checkNotNull(FTVModuleBase.provideClearNotificationDebouncerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder once, on first use in create(), so INSTANCE is built lazily
   * and is the same object for all callers.
   */
  private static final class InstanceHolder {
    private static final FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory INSTANCE = new FTVModuleBase_ProvideClearNotificationDebouncerFactoryFactory();
  }
}
