/*
 * Static setters that assign each dependency directly to the matching package-visible injected
 * field of a LocalProviderService. The class is abstract and only its static methods are used;
 * each is a single assignment with no checks.
 */
package com.amazon.firecard.deviceagent.service;

import com.amazon.firecard.deviceagent.card.CardParser;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;

import dagger.MembersInjector;

public abstract class LocalProviderService_MembersInjector implements MembersInjector<LocalProviderService> {
  /**
   * The four setters are independent, but the service needs all four set before it handles
   * messages.
   */
  public static void injectSynchronizer(LocalProviderService instance,
      CardAgentSynchronizer synchronizer) {
    instance.synchronizer = synchronizer;
  }

  public static void injectProducerDbOpener(LocalProviderService instance,
      ProducerDatabaseOpener producerDbOpener) {
    instance.producerDbOpener = producerDbOpener;
  }

  public static void injectProducers(LocalProviderService instance, ProducersDao producers) {
    instance.producers = producers;
  }

  public static void injectParser(LocalProviderService instance, CardParser parser) {
    instance.parser = parser;
  }
}
