/*
 * Static helpers that each pass one dependency to an AppStoreReceiver by calling its matching
 * @Inject setter, for CdaProducer, CdaProducerAppStore and UserIdentityManager. Each passes its
 * argument straight through, with no null check or other work, so a new injected setter on the
 * receiver needs a matching helper here.
 */
package com.amazon.tv.cardflow;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.MembersInjector;

public abstract class AppStoreReceiver_MembersInjector implements MembersInjector<AppStoreReceiver> {
  public static void injectSetCdaProducer(AppStoreReceiver instance, CdaProducer cdaProducer) {
    instance.setCdaProducer(cdaProducer);
  }

  public static void injectSetCdaProducerAppstore(AppStoreReceiver instance,
      CdaProducerAppStore cdaProducerAppstore) {
    instance.setCdaProducerAppstore(cdaProducerAppstore);
  }

  public static void injectSetUserIdentityManager(AppStoreReceiver instance,
      UserIdentityManager userIdentityManager) {
    instance.setUserIdentityManager(userIdentityManager);
  }
}
