/*
 * Dagger member-injection helper: injectSetCdaProducerAppStore passes the given app store to a
 * LocaleChangeReceiver through its setter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import com.amazon.tv.cardflow.controller.CdaProducerAppStore;

import dagger.MembersInjector;

public abstract class LocaleChangeReceiver_MembersInjector implements MembersInjector<LocaleChangeReceiver> {
  public static void injectSetCdaProducerAppStore(LocaleChangeReceiver instance,
      CdaProducerAppStore cdaProducerAppStore) {
    instance.setCdaProducerAppStore(cdaProducerAppStore);
  }
}
