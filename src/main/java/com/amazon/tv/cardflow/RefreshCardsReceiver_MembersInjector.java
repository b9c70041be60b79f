/*
 * Static helpers that give RefreshCardsReceiver its backup database, card producer and app store
 * producer by calling the matching @Inject setter on a given instance, one dependency per method;
 * no state is kept.
 */
package com.amazon.tv.cardflow;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.MembersInjector;

public abstract class RefreshCardsReceiver_MembersInjector implements MembersInjector<RefreshCardsReceiver> {
  public static void injectSetCdaBackupDatabase(RefreshCardsReceiver instance,
      CdaBackupDatabase cdaBackupDatabase) {
    instance.setCdaBackupDatabase(cdaBackupDatabase);
  }

  public static void injectSetCdaProducer(RefreshCardsReceiver instance, CdaProducer cdaProducer) {
    instance.setCdaProducer(cdaProducer);
  }

  public static void injectSetCdaProducerAppstore(RefreshCardsReceiver instance,
      CdaProducerAppStore cdaProducerAppstore) {
    instance.setCdaProducerAppstore(cdaProducerAppstore);
  }
}
