/*
 * Supplies the com.amazon.tv.notifications.NotificationManager, not Android's system class, by
 * calling provideAmazonNotificationManager on the held module on every get(). A null return throws
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.notifications.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideAmazonNotificationManagerFactory implements Factory<NotificationManager> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideAmazonNotificationManagerFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideAmazonNotificationManagerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideAmazonNotificationManagerFactory(module);
  }

  /**
   * Static so a module instance alone is enough to obtain the manager, without creating this
   * factory.
   */
  public static NotificationManager provideAmazonNotificationManager(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideAmazonNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationManager get() {
    return provideAmazonNotificationManager(module);
  }
}
