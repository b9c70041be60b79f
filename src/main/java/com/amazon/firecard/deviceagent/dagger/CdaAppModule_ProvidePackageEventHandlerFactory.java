/*
 * Supplies a PackageEventHandler to Dagger by calling CdaAppModule.providePackageEventHandler with
 * four inputs: a Context, a ProducerDatabaseOpener, a ProducersDao and a
 * CardDeviceAgentBroadcaster. The factory holds only providers, not instances, so every get looks
 * each dependency up again and invokes the module method again. A null result from the module is
 * turned into a NullPointerException.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.session.PackageEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvidePackageEventHandlerFactory
    implements Factory<PackageEventHandler> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProducerDatabaseOpener> dbOpenHelperProvider;

  private final Provider<ProducersDao> producersProvider;

  private final Provider<CardDeviceAgentBroadcaster> broadcasterProvider;

  public CdaAppModule_ProvidePackageEventHandlerFactory(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> dbOpenHelperProvider,
      Provider<ProducersDao> producersProvider,
      Provider<CardDeviceAgentBroadcaster> broadcasterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.producersProvider = producersProvider;
    this.broadcasterProvider = broadcasterProvider;
  }

  @Override
  public PackageEventHandler get() {
    // Arguments are evaluated left to right, so the providers are queried in the order Context,
    // opener, DAO, broadcaster. If any of them throws, the later ones are not queried and the
    // module method is not called.
    return Preconditions.checkNotNull(
        module.providePackageEventHandler(
            contextProvider.get(),
            dbOpenHelperProvider.get(),
            producersProvider.get(),
            broadcasterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor; each call builds a separate factory that keeps the
   * four given providers.
   */
  public static Factory<PackageEventHandler> create(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> dbOpenHelperProvider,
      Provider<ProducersDao> producersProvider,
      Provider<CardDeviceAgentBroadcaster> broadcasterProvider) {
    return new CdaAppModule_ProvidePackageEventHandlerFactory(
        module, contextProvider, dbOpenHelperProvider, producersProvider, broadcasterProvider);
  }
}
