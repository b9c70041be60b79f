/*
 * Fills the receiver's capability publisher. injectMembers takes one publisher from the provider
 * per call and hands it to the receiver's package-private setter.
 */
package com.amazon.tv.launcher.content;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KenobiComradeCapabilitiesReceiver_MembersInjector
    implements MembersInjector<KenobiComradeCapabilitiesReceiver> {
  private final Provider<KenobiCapabilityPublisher> publisherProvider;

  public KenobiComradeCapabilitiesReceiver_MembersInjector(
      Provider<KenobiCapabilityPublisher> publisherProvider) {
    this.publisherProvider = publisherProvider;
  }

  public static MembersInjector<KenobiComradeCapabilitiesReceiver> create(
      Provider<KenobiCapabilityPublisher> publisherProvider) {
    return new KenobiComradeCapabilitiesReceiver_MembersInjector(publisherProvider);
  }

  @Override
  public void injectMembers(KenobiComradeCapabilitiesReceiver instance) {
    // Provider.get() runs on every injection; KenobiZeroModule marks the publisher @Singleton, so
    // the component's binding decides whether the instance is shared.
    injectSetKenobiCapabilityPublisher(instance, publisherProvider.get());
  }

  /**
   * Static, so the same setter call can be made without building an injector.
   */
  public static void injectSetKenobiCapabilityPublisher(
      KenobiComradeCapabilitiesReceiver instance, KenobiCapabilityPublisher kenobiCapabilityPublisher) {
    instance.setKenobiCapabilityPublisher(kenobiCapabilityPublisher);
  }
}
