/*
 * Dagger factory that wraps a NotificationManager in a NotificationRepository; it resolves the
 * manager from its provider on every get() and builds a new repository each time.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.tv.notifications.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationRepository_Factory(
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationRepository get() {
    return newInstance(notificationManagerProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationRepository_Factory(notificationManagerProvider);
  }

  /**
   * Lets a caller supply the manager directly; get() delegates here, so any change to construction
   * belongs in this one place.
   */
  public static NotificationRepository newInstance(
      NotificationManager notificationManager) {
    return new NotificationRepository(notificationManager);
  }
}
