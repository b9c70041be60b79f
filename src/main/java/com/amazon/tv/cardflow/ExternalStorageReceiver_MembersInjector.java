/*
 * Static helpers that give ExternalStorageReceiver each of its two dependencies by calling the
 * matching @Inject setter on a given instance; the class is abstract and keeps no state of its
 * own.
 */
package com.amazon.tv.cardflow;

import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.MembersInjector;

public abstract class ExternalStorageReceiver_MembersInjector implements MembersInjector<ExternalStorageReceiver> {
  public static void injectSetCdaProducerAppstore(
      ExternalStorageReceiver instance, CdaProducerAppStore cdaProducerAppstore) {
    instance.setCdaProducerAppstore(cdaProducerAppstore);
  }

  public static void injectSetUserIdentityManager(
      ExternalStorageReceiver instance, UserIdentityManager userIdentityManager) {
    instance.setUserIdentityManager(userIdentityManager);
  }
}
