/*
 * Sets the force-sync manager on a PurchaseNotificationReceiver through its setter once the
 * receiver instance already exists.
 */
package com.amazon.tv.mediabrowse;

import dagger.MembersInjector;

public abstract class PurchaseNotificationReceiver_MembersInjector implements MembersInjector<PurchaseNotificationReceiver> {
  public static void injectSetForceSyncManager(PurchaseNotificationReceiver instance,
      IMBForceSyncManager setForceSyncManager) {
    instance.setForceSyncManager(setForceSyncManager);
  }
}
