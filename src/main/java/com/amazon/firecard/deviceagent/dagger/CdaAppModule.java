/*
 * Supplies the agent's object graph. Each @Provides method builds one dependency from the
 * application Context and other provided objects, and the component resolves parameters by calling
 * the matching methods. @Singleton methods yield one instance per component, so ProducersDao,
 * ProducerDatabaseOpener and CardAgentSynchronizer are built once and reused by every consumer.
 * The Handler and both comparators are created anew on each injection.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.amazon.firecard.MarshaledCard;
import com.amazon.firecard.deviceagent.CardDeviceAgentBinder;
import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.card.CardParser;
import com.amazon.firecard.deviceagent.card.MarshaledCardUpdateSuppressor;
import com.amazon.firecard.deviceagent.card.NonignorableUpdateComparator;
import com.amazon.firecard.deviceagent.data.CardsDao;
import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.data.GroupsDao;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.service.PackageSyncService;
import com.amazon.firecard.deviceagent.service.ProducerRefreshService;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.PackageEventHandler;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;
import com.amazon.firecard.deviceagent.utils.ThreadPool;
import com.amazon.firecard.utility.metrics.MetricsManager;
import com.amazon.firecard.utility.metrics.MetricsManagerProvider;

import dagger.Module;
import dagger.Provides;

import java.util.Comparator;

import javax.inject.Singleton;

@Module  // Annotation used to denote that a class will provide dependencies.
public class CdaAppModule {
    /**
     * The Android Context.
     */
    private final Context context;

    /**
     * Constructor that is passed the Android Context for this instance of the application.
     * @param context An Android Context; required for access to Android system services and local storage.
     */
    public CdaAppModule(Context context) {
        // Retain the ApplicationContext rather than an Activity's context. Otherwise, the activity memory will leak!
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the application context.
     * @return The application context.
     */
    @Provides @Singleton // provides singleton
    public Context provideApplicationContext() {
        return context;
    }

    @Provides @Singleton
    public CardsDatabaseHelper provideCardDatabaseHelper(Context context, CardAgentSynchronizer synchronizer) {
        // The helper depends on the synchronizer, which in turn needs the producer database
        // opener, the package sync service and the producer refresh service, so requesting this
        // helper builds that whole chain.
        return new CardsDatabaseHelper(context, synchronizer);
    }

    @Provides @Singleton
    public CardParser provideCardParser() {
        return new CardParser();
    }

    @Provides @Singleton
    public CardsDao provideCardsDAO() {
        return new CardsDao();
    }

    @Provides @Singleton
    public CardDeviceAgentBinder provideCdaBinder(Context context) {
        return new CardDeviceAgentBinder(context);
    }

    @Provides @Singleton
    public ConnectivityManager provideConnectivityManager(Context context) {
        // getSystemService returns a plain Object, hence the cast to ConnectivityManager.
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton
    public GroupsDao provideGroupsDAO() {
        return new GroupsDao();
    }

    @Provides
    public Handler provideHandler() {
        // Each injection of Handler starts a separate thread named with the current time in
        // milliseconds. start must come before getLooper, which waits for the thread to prepare
        // its looper.
        HandlerThread handlerThread = new HandlerThread("CDA" + System.currentTimeMillis());
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        return handler;
    }

    /**
     * Comparator<MarshaledCard> and Comparator<ContentValues> are distinct bindings told apart by
     * their type argument, so a consumer gets the right comparator by declaring the generic type.
     */
    @Provides
    public Comparator<MarshaledCard> provideMarshaledCardUpdateSuppressor() {
        return new MarshaledCardUpdateSuppressor();
    }

    @Provides @Singleton
    public MetricsManager provideMetricsManager(Context context) {
        // The metrics manager comes from MetricsManagerProvider rather than a constructor, and
        // @Singleton keeps the returned instance for the component's life.
        return MetricsManagerProvider.getMetricsManager(context);
    }

    @Provides
    public Comparator<ContentValues> provideNonignorableUpdateComparator() {
        return new NonignorableUpdateComparator();
    }

    @Provides @Singleton
    public PackageEventHandler providePackageEventHandler(Context context, ProducerDatabaseOpener producerDatabaseOpener,
                                                          ProducersDao producersDao, CardDeviceAgentBroadcaster broadcaster) {
        // PackageEventHandler uses the same opener, DAO and broadcaster singletons as the refresh
        // and sync services.
        return new PackageEventHandler(context, producerDatabaseOpener, producersDao, broadcaster);
    }

    @Provides @Singleton
    public PackageSyncService providePackageSyncService(Context context, ProducerDatabaseOpener producerDatabaseOpener, ProducersDao producersDao) {
        return new PackageSyncService(context, producerDatabaseOpener, producersDao);
    }

    @Provides @Singleton
    public CardDeviceAgentBroadcaster providePinochleBroadcaster(Context context) {
        return new CardDeviceAgentBroadcaster(context);
    }

    @Provides @Singleton
    public ProducerDatabaseOpener provideProducerDatabaseOpener(Context context, ProducersDao producersDao) {
        // The opener takes the singleton ProducersDao, so the opener and the services built from
        // it all go through one DAO instance.
        return new ProducerDatabaseOpener(context, producersDao);
    }

    @Provides @Singleton
    public ProducerRefreshService provideProducerRefreshService(ProducerDatabaseOpener producerDatabaseOpener,
                                                                ProducersDao producersDao,
                                                                CardDeviceAgentBroadcaster cardDeviceAgentBroadcaster,
                                                                MetricsManager metricsManager) {
        return new ProducerRefreshService(producerDatabaseOpener, producersDao, cardDeviceAgentBroadcaster, metricsManager);
    }

    @Provides @Singleton
    public ProducersDao provideProducersDao() {
        return new ProducersDao();
    }

    @Provides @Singleton
    public CardAgentSynchronizer provideRefreshSynchronizer(Context context, ProducerDatabaseOpener producerDatabaseOpener,
                                                            PackageSyncService packageSyncService,
                                                            ProducerRefreshService producerRefreshService) {
        // CardAgentSynchronizer combines package sync and producer refresh, and
        // CdaAndroidBootstrap receives it to run the initial package sync.
        return new CardAgentSynchronizer(context, producerDatabaseOpener, packageSyncService, producerRefreshService);
    }

    @Provides @Singleton
    public SharedPreferenceManager provideSharedPreferenceManager(Context context) {
        return new SharedPreferenceManager(context);
    }

    @Provides @Singleton
    public ThreadPool provideThreadPool() {
        // ThreadPool is bound to its ThreadPoolImpl implementation here.
        return new ThreadPool.ThreadPoolImpl();
    }
}
