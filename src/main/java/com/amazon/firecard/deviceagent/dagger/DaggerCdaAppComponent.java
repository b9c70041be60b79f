/*
 * Builds and holds the object graph for the card device agent from one CdaAppModule handed to the
 * Builder, and every binding's factory receives that same module. The constructor wires one
 * provider per binding, and each is wrapped so that its first get() creates the object and later
 * calls return that same object. The application context feeds most bindings. The producer
 * database opener and producers DAO feed the package sync and refresh services, which feed the
 * refresh synchronizer, which the cards database helper needs. Public inject methods fill the
 * fields of objects created elsewhere from these shared providers, and getCardDeviceAgentBinder
 * hands out the cached binder.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication_StartupRefreshService_MembersInjector;
import com.amazon.firecard.deviceagent.CardDeviceAgentBinder;
import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.card.CardParser;
import com.amazon.firecard.deviceagent.data.CardsDao;
import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.data.GroupsDao;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.provider.CardProvider;
import com.amazon.firecard.deviceagent.provider.CardProvider_MembersInjector;
import com.amazon.firecard.deviceagent.provider.CdaDiagProvider;
import com.amazon.firecard.deviceagent.provider.CdaDiagProvider_MembersInjector;
import com.amazon.firecard.deviceagent.provider.ProviderDaoFacade;
import com.amazon.firecard.deviceagent.service.LocalProviderService;
import com.amazon.firecard.deviceagent.service.LocalProviderService_MembersInjector;
import com.amazon.firecard.deviceagent.service.PackageEventService;
import com.amazon.firecard.deviceagent.service.PackageEventService_MembersInjector;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.PackageEventHandler;
import com.amazon.firecard.deviceagent.session.PackageEventHandler_MembersInjector;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;
import com.amazon.firecard.utility.metrics.MetricsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each provider field is assigned once in initialize and never replaced, so every getter and
 * inject call on one component sees the same instances; a component from another Builder would
 * hold its own separate set.
 */
public final class DaggerCdaAppComponent implements CdaAppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<SharedPreferenceManager> provideSharedPreferenceManagerProvider;

  private Provider<ProducersDao> provideProducersDaoProvider;

  private Provider<ProducerDatabaseOpener> provideProducerDatabaseOpenerProvider;

  /**
   * Typed as a raw Provider; it is passed only to the refresh synchronizer factory and never read
   * directly here.
   */
  private Provider providePackageSyncServiceProvider;

  private Provider<CardDeviceAgentBroadcaster> providePinochleBroadcasterProvider;

  private Provider<MetricsManager> provideMetricsManagerProvider;

  /**
   * Like the package sync provider, this raw Provider is consumed only as a dependency of the
   * refresh synchronizer factory.
   */
  private Provider provideProducerRefreshServiceProvider;

  private Provider<CardAgentSynchronizer> provideRefreshSynchronizerProvider;

  private Provider<CardsDatabaseHelper> provideCardDatabaseHelperProvider;

  private Provider<CardsDao> provideCardsDAOProvider;

  private Provider<GroupsDao> provideGroupsDAOProvider;

  /**
   * Kept after initialize because getProviderDaoFacade calls the module's comparator method
   * directly each time, with no cached provider in between.
   */
  private CdaAppModule cdaAppModule;

  private Provider<CardParser> provideCardParserProvider;

  private Provider<CardDeviceAgentBinder> provideCdaBinderProvider;

  private Provider<PackageEventHandler> providePackageEventHandlerProvider;

  /**
   * Private, so instances come only through Builder.build, which has already rejected a missing
   * module.
   */
  private DaggerCdaAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new facade on every call, unlike the cached bindings, so CardProvider and
   * CdaDiagProvider each get their own facade object. Both facades still wrap the same cards DAO,
   * groups DAO, metrics manager and cards database helper. The comparator is requested from the
   * module anew on each call, and a null return fails at once with a NullPointerException carrying
   * the given message.
   */
  private ProviderDaoFacade getProviderDaoFacade() {
    return new ProviderDaoFacade(
        provideCardsDAOProvider.get(),
        provideGroupsDAOProvider.get(),
        provideMetricsManagerProvider.get(),
        Preconditions.checkNotNull(
            cdaAppModule.provideNonignorableUpdateComparator(),
            "Cannot return null from a non-@Nullable @Provides method"),
        provideCardDatabaseHelperProvider.get());
  }

  /**
   * Order matters: each factory receives the provider fields as they stand when it is created, so
   * a binding must be assigned after every provider it depends on. Moving the producer database
   * opener below the package sync service, for example, would hand that factory a null provider.
   * DoubleCheck.provider only wraps the factory; the object is made on the first get() and reused
   * after that.
   */
  private void initialize(final Builder builder) {

    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideApplicationContextFactory.create(builder.cdaAppModule));

    this.provideSharedPreferenceManagerProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideSharedPreferenceManagerFactory.create(
                builder.cdaAppModule, provideApplicationContextProvider));

    this.provideProducersDaoProvider =
        DoubleCheck.provider(CdaAppModule_ProvideProducersDaoFactory.create(builder.cdaAppModule));

    this.provideProducerDatabaseOpenerProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideProducerDatabaseOpenerFactory.create(
                builder.cdaAppModule, provideApplicationContextProvider, provideProducersDaoProvider));

    this.providePackageSyncServiceProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvidePackageSyncServiceFactory.create(
                builder.cdaAppModule,
                provideApplicationContextProvider,
                provideProducerDatabaseOpenerProvider,
                provideProducersDaoProvider));

    this.providePinochleBroadcasterProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvidePinochleBroadcasterFactory.create(
                builder.cdaAppModule, provideApplicationContextProvider));

    this.provideMetricsManagerProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideMetricsManagerFactory.create(
                builder.cdaAppModule, provideApplicationContextProvider));

    this.provideProducerRefreshServiceProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideProducerRefreshServiceFactory.create(
                builder.cdaAppModule,
                provideProducerDatabaseOpenerProvider,
                provideProducersDaoProvider,
                providePinochleBroadcasterProvider,
                provideMetricsManagerProvider));

    this.provideRefreshSynchronizerProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideRefreshSynchronizerFactory.create(
                builder.cdaAppModule,
                provideApplicationContextProvider,
                provideProducerDatabaseOpenerProvider,
                providePackageSyncServiceProvider,
                provideProducerRefreshServiceProvider));

    // The cards database helper takes the synchronizer, which it calls after any schema version
    // change, so the whole producer-side chain above must already be wired.
    this.provideCardDatabaseHelperProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideCardDatabaseHelperFactory.create(
                builder.cdaAppModule,
                provideApplicationContextProvider,
                provideRefreshSynchronizerProvider));

    // The cards and groups DAOs need only the module: they hold no database and are given one on
    // every method call.
    this.provideCardsDAOProvider =
        DoubleCheck.provider(CdaAppModule_ProvideCardsDAOFactory.create(builder.cdaAppModule));

    this.provideGroupsDAOProvider =
        DoubleCheck.provider(CdaAppModule_ProvideGroupsDAOFactory.create(builder.cdaAppModule));

    this.cdaAppModule = builder.cdaAppModule;
    this.provideCardParserProvider =
        DoubleCheck.provider(CdaAppModule_ProvideCardParserFactory.create(builder.cdaAppModule));

    this.provideCdaBinderProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvideCdaBinderFactory.create(
                builder.cdaAppModule, provideApplicationContextProvider));

    // Only PackageEventService consumes this provider, through the Lazy built in
    // injectPackageEventService.
    this.providePackageEventHandlerProvider =
        DoubleCheck.provider(
            CdaAppModule_ProvidePackageEventHandlerFactory.create(
                builder.cdaAppModule,
                provideApplicationContextProvider,
                provideProducerDatabaseOpenerProvider,
                provideProducersDaoProvider,
                providePinochleBroadcasterProvider));
  }

  @Override
  public CardDeviceAgentBinder getCardDeviceAgentBinder() {
    // Returns the single cached binder; the first call creates it from the application context.
    return provideCdaBinderProvider.get();
  }

  /**
   * Fills a CardProvider from the cached singletons, except for the DAO facade, which
   * getProviderDaoFacade builds fresh for this instance.
   */
  private CardProvider injectCardProvider(CardProvider instance) {
    CardProvider_MembersInjector.injectProducersDao(instance, provideProducersDaoProvider.get());
    CardProvider_MembersInjector.injectProducerDbOpener(
        instance, provideProducerDatabaseOpenerProvider.get());
    CardProvider_MembersInjector.injectCardsDbOpener(instance, provideCardDatabaseHelperProvider.get());
    CardProvider_MembersInjector.injectSynchronizer(instance, provideRefreshSynchronizerProvider.get());
    CardProvider_MembersInjector.injectProviderDaoFacade(instance, getProviderDaoFacade());
    CardProvider_MembersInjector.injectBroadcaster(instance, providePinochleBroadcasterProvider.get());
    return instance;
  }

  /**
   * Hands the service the same synchronizer, producer opener and producers DAO instances that
   * CardProvider receives, plus the cached card parser.
   */
  private LocalProviderService injectLocalProviderService(LocalProviderService instance) {
    LocalProviderService_MembersInjector.injectSynchronizer(
        instance, provideRefreshSynchronizerProvider.get());
    LocalProviderService_MembersInjector.injectProducerDbOpener(
        instance, provideProducerDatabaseOpenerProvider.get());
    LocalProviderService_MembersInjector.injectProducers(
        instance, provideProducersDaoProvider.get());
    LocalProviderService_MembersInjector.injectParser(instance, provideCardParserProvider.get());
    return instance;
  }

  @Override
  public CardDeviceAgentBinder inject(CardDeviceAgentBinder binder) {
    // Injects nothing and returns the argument unchanged; the component's own binder comes from
    // getCardDeviceAgentBinder instead.
    return binder;
  }

  @Override
  public PackageEventService inject(PackageEventService service) {
    return injectPackageEventService(service);
  }

  private PackageEventService injectPackageEventService(PackageEventService instance) {
    // DoubleCheck.lazy defers creating the handler until the service first calls get() on the
    // Lazy. Because the Lazy wraps the cached provider, it yields the same handler instance that
    // provider hands out.
    PackageEventService_MembersInjector.injectPackageEventHandler(
        instance, DoubleCheck.lazy(providePackageEventHandlerProvider));
    return instance;
  }

  @Override
  public PackageEventHandler inject(PackageEventHandler handler) {
    return injectPackageEventHandler(handler);
  }

  /**
   * The passed handler is not stored in providePackageEventHandlerProvider; only its synchronizer
   * field is filled from the shared instance.
   */
  private PackageEventHandler injectPackageEventHandler(PackageEventHandler instance) {
    PackageEventHandler_MembersInjector.injectSynchronizer(
        instance, provideRefreshSynchronizerProvider.get());
    return instance;
  }

  @Override
  public CdaDiagProvider inject(CdaDiagProvider provider) {
    return injectCdaDiagProvider(provider);
  }

  private CdaDiagProvider injectCdaDiagProvider(CdaDiagProvider instance) {
    // CdaDiagProvider gets its own facade, separate from CardProvider's, though both sit on the
    // same DAOs and database helper.
    CdaDiagProvider_MembersInjector.injectProviderDaoFacade(instance, getProviderDaoFacade());
    return instance;
  }

  @Override
  public CardDeviceAgentApplication.StartupRefreshService inject(
      CardDeviceAgentApplication.StartupRefreshService service) {
    return injectStartupRefreshService(service);
  }

  private CardDeviceAgentApplication.StartupRefreshService injectStartupRefreshService(
      CardDeviceAgentApplication.StartupRefreshService instance) {
    // The startup service and CdaAndroidBootstrap receive the very same synchronizer and
    // preference manager objects.
    CardDeviceAgentApplication_StartupRefreshService_MembersInjector.injectSynchronizer(
        instance, provideRefreshSynchronizerProvider.get());
    CardDeviceAgentApplication_StartupRefreshService_MembersInjector.injectPrefManager(
        instance, provideSharedPreferenceManagerProvider.get());
    return instance;
  }

  @Override
  public CdaAndroidBootstrap inject(CdaAndroidBootstrap bootstrap) {
    return injectCdaAndroidBootstrap(bootstrap);
  }

  private CdaAndroidBootstrap injectCdaAndroidBootstrap(CdaAndroidBootstrap instance) {
    // The context injected here is the cached application context that every context-taking
    // binding above also received.
    CdaAndroidBootstrap_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    CdaAndroidBootstrap_MembersInjector.injectPreferences(
        instance, provideSharedPreferenceManagerProvider.get());
    CdaAndroidBootstrap_MembersInjector.injectSynchronizer(
        instance, provideRefreshSynchronizerProvider.get());
    return instance;
  }

  @Override
  public CardProvider inject(CardProvider provider) {
    return injectCardProvider(provider);
  }

  @Override
  public LocalProviderService inject(LocalProviderService service) {
    return injectLocalProviderService(service);
  }

  /**
   * Holds exactly one module; calling cdaAppModule again replaces the earlier one.
   */
  public static final class Builder {
    private CdaAppModule cdaAppModule;

    private Builder() {}

    public CdaAppComponent build() {
      // A module that was never set fails here, with the module's class name in the message,
      // before any provider is wired.
      if (cdaAppModule == null) {
        throw new IllegalStateException(CdaAppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCdaAppComponent(this);
    }

    public Builder cdaAppModule(CdaAppModule cdaAppModule) {
      // Rejects null immediately with a NullPointerException, so build's check only catches a
      // module that was never set.
      this.cdaAppModule = Preconditions.checkNotNull(cdaAppModule);
      return this;
    }
  }
}
