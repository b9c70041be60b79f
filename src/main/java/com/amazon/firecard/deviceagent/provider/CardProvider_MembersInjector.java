/*
 * Static helpers that Dagger's MembersInjector contract uses to place each dependency straight
 * into the matching package-visible field of a CardProvider. The class is abstract and only its
 * static methods are used.
 */
package com.amazon.firecard.deviceagent.provider;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;

import dagger.MembersInjector;

public abstract class CardProvider_MembersInjector implements MembersInjector<CardProvider> {
  /**
   * Each method is a plain assignment with no null check, so a null argument leaves that field
   * null. The fields are independent, so the calls may come in any order.
   */
  public static void injectProviderDaoFacade(CardProvider instance, ProviderDaoFacade providerDaoFacade) {
    instance.providerDaoFacade = providerDaoFacade;
  }

  public static void injectProducersDao(CardProvider instance, ProducersDao producersDao) {
    instance.producersDao = producersDao;
  }

  public static void injectSynchronizer(CardProvider instance, CardAgentSynchronizer synchronizer) {
    instance.synchronizer = synchronizer;
  }

  public static void injectBroadcaster(CardProvider instance,
      CardDeviceAgentBroadcaster broadcaster) {
    instance.broadcaster = broadcaster;
  }

  public static void injectProducerDbOpener(CardProvider instance,
      ProducerDatabaseOpener producerDbOpener) {
    instance.producerDbOpener = producerDbOpener;
  }

  public static void injectCardsDbOpener(CardProvider instance, CardsDatabaseHelper cardsDbOpener) {
    instance.cardsDbOpener = cardsDbOpener;
  }
}
