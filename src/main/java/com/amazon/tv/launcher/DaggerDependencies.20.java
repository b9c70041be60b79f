package com.amazon.tv.launcher;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.tv.cardflow.AppStoreReceiver;
import com.amazon.tv.cardflow.AppStoreReceiver_MembersInjector;
import com.amazon.tv.cardflow.ExternalStorageReceiver;
import com.amazon.tv.cardflow.ExternalStorageReceiver_MembersInjector;
import com.amazon.tv.cardflow.RefreshCardsReceiver;
import com.amazon.tv.cardflow.RefreshCardsReceiver_MembersInjector;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.deeplink.activity.BaseDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.LandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver;
import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver_MembersInjector;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver;
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.CacheBustingNotificationManager;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver;
import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver_MembersInjector;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root object graph for the launcher. It holds one Provider per binding, and the non-static inner
 * subcomponents read these fields directly when they inject.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * The providers are raw, so get() returns Object. Every use site casts to the type its member
     * injector expects, and a binding of the wrong type fails with ClassCastException only when an
     * instance is injected.
     */
    private Provider cacheBustingNotificationManagerProvider;
    private Provider mBForceSyncManagerProvider;
    private Provider provideAutoPlaybackServiceIntentBuilderProvider;
    private Provider provideCdaBackupDatabaseProvider;
    private Provider provideCdaProducerAppstoreProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideDirectiveClientProvider;
    private Provider provideEventBusProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMessageConstructorProvider;
    private Provider provideMetricsProvider;
    private Provider providesUserIdentityManagerProvider;

    /**
     * Builds the subcomponent that injects one AppStoreReceiver. It is one of several factories in
     * this class that follow the same pattern.
     */
    private final class AppStoreReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent create(AppStoreReceiver builder) {
            // A null receiver fails here with NullPointerException before any subcomponent is
            // created, so the inject methods never see null from this path.
            Preconditions.checkNotNull(builder);
            return new AppStoreReceiverSubcomponentImpl(builder);
        }
    }

    private final class AppStoreReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent {
        /**
         * The receiver passed in is not stored, so the subcomponent keeps no reference to it. The
         * instance to fill is handed over again through inject.
         */
        private AppStoreReceiverSubcomponentImpl(AppStoreReceiver builder) {

        }

        /**
         * Setters run in the order listed. If a provider's get() throws, the earlier members are
         * already set and the later ones stay unset.
         */
        private AppStoreReceiver injectAppStoreReceiver(AppStoreReceiver instance) {
            // Each get() is called at injection time. Whether two receivers share one instance
            // depends on how the provider was built, not on this code.
            AppStoreReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            AppStoreReceiver_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
            AppStoreReceiver_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
            return instance;
        }

        @Override
        public void inject(AppStoreReceiver instance) {
            injectAppStoreReceiver(instance);
        }
    }

    private final class BaseDeepLinkActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent create(BaseDeepLinkActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new BaseDeepLinkActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects a BaseDeepLinkActivityDI. Its only member is the NonMemberUtil.
     */
    private final class BaseDeepLinkActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent {
        private BaseDeepLinkActivityDISubcomponentImpl(BaseDeepLinkActivityDI builder) {

        }

        /**
         * Builds a new NonMemberUtil on every call, so each injected activity gets its own object.
         * Only its three dependencies come from the shared providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private BaseDeepLinkActivityDI injectBaseDeepLinkActivityDI(BaseDeepLinkActivityDI instance) {
            // The setter belongs to the SceneBasedActivityDI injector, so this activity receives
            // the same NonMemberUtil member the scene-based activity does.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(BaseDeepLinkActivityDI instance) {
            injectBaseDeepLinkActivityDI(instance);
        }
    }

    private final class CacheBustingAsynchronousReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent create(CacheBustingAsynchronousReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new CacheBustingAsynchronousReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a CacheBustingAsynchronousReceiver with three dependencies: the notification
     * manager, the message constructor and the metrics reporter.
     */
    private final class CacheBustingAsynchronousReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeCacheBustingAsynchronousReceiver.CacheBustingAsynchronousReceiverSubcomponent {
        private CacheBustingAsynchronousReceiverSubcomponentImpl(CacheBustingAsynchronousReceiver builder) {

        }

        private CacheBustingAsynchronousReceiver injectCacheBustingAsynchronousReceiver(CacheBustingAsynchronousReceiver instance) {
            // The three setters are independent. Their order only matters when a provider throws
            // partway through.
            CacheBustingAsynchronousReceiver_MembersInjector.injectMCacheBustingNotificationManager(instance, (CacheBustingNotificationManager) cacheBustingNotificationManagerProvider.get());
            CacheBustingAsynchronousReceiver_MembersInjector.injectMMessageConstructor(instance, (IMessageConstructor) provideMessageConstructorProvider.get());
            CacheBustingAsynchronousReceiver_MembersInjector.injectMMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            return instance;
        }

        @Override
        public void inject(CacheBustingAsynchronousReceiver instance) {
            injectCacheBustingAsynchronousReceiver(instance);
        }
    }

    private final class ExternalStorageReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent create(ExternalStorageReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new ExternalStorageReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects an ExternalStorageReceiver. It gets the app store producer and the identity manager
     * but, unlike AppStoreReceiver, no CdaProducer.
     */
    private final class ExternalStorageReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent {
        private ExternalStorageReceiverSubcomponentImpl(ExternalStorageReceiver builder) {

        }

        private ExternalStorageReceiver injectExternalStorageReceiver(ExternalStorageReceiver instance) {
            ExternalStorageReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            ExternalStorageReceiver_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager) providesUserIdentityManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(ExternalStorageReceiver instance) {
            injectExternalStorageReceiver(instance);
        }
    }

    private final class LandingPageDeepLinkActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent create(LandingPageDeepLinkActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new LandingPageDeepLinkActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects a LandingPageDeepLinkActivityDI. Like the base deep link subcomponent, it sets only
     * the NonMemberUtil.
     */
    private final class LandingPageDeepLinkActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeLandingPageDeepLinkActivity.LandingPageDeepLinkActivityDISubcomponent {
        private LandingPageDeepLinkActivityDISubcomponentImpl(LandingPageDeepLinkActivityDI builder) {

        }

        private LandingPageDeepLinkActivityDI injectLandingPageDeepLinkActivityDI(LandingPageDeepLinkActivityDI instance) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(LandingPageDeepLinkActivityDI instance) {
            injectLandingPageDeepLinkActivityDI(instance);
        }
    }

    /**
     * Injects an MBForceSyncMessageReceiver with the message constructor, the metrics reporter and
     * the force sync manager.
     */
    private final class MBForceSyncMessageReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector.MBForceSyncMessageReceiverSubcomponent {
        private MBForceSyncMessageReceiverSubcomponentImpl(MBForceSyncMessageReceiver builder) {

        }

        private MBForceSyncMessageReceiver injectMBForceSyncMessageReceiver(MBForceSyncMessageReceiver instance) {
            MBForceSyncMessageReceiver_MembersInjector.injectSetMessageConstructor(instance, (IMessageConstructor) provideMessageConstructorProvider.get());
            MBForceSyncMessageReceiver_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            // The force sync manager comes from the same provider used for
            // PurchaseNotificationReceiver, so both receivers draw on one binding.
            MBForceSyncMessageReceiver_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(MBForceSyncMessageReceiver instance) {
            injectMBForceSyncMessageReceiver(instance);
        }
    }

    private final class MediaBrowseCacheModificationBroadcastReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent create(MediaBrowseCacheModificationBroadcastReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a MediaBrowseCacheModificationBroadcastReceiver. Its only member is the media browse
     * cache context.
     */
    private final class MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent {
        private MediaBrowseCacheModificationBroadcastReceiverSubcomponentImpl(MediaBrowseCacheModificationBroadcastReceiver builder) {

        }

        private MediaBrowseCacheModificationBroadcastReceiver injectMediaBrowseCacheModificationBroadcastReceiver(MediaBrowseCacheModificationBroadcastReceiver instance) {
            // This context provider is also read when building NonMemberUtil, so both consumers
            // depend on the same binding.
            MediaBrowseCacheModificationBroadcastReceiver_MembersInjector.injectMediaBrowseCacheContext(instance, (MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get());
            return instance;
        }

        @Override
        public void inject(MediaBrowseCacheModificationBroadcastReceiver instance) {
            injectMediaBrowseCacheModificationBroadcastReceiver(instance);
        }
    }

    private final class PurchaseNotificationReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent create(PurchaseNotificationReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new PurchaseNotificationReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a PurchaseNotificationReceiver. Its only member is the force sync manager.
     */
    private final class PurchaseNotificationReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent {
        private PurchaseNotificationReceiverSubcomponentImpl(PurchaseNotificationReceiver builder) {

        }

        private PurchaseNotificationReceiver injectPurchaseNotificationReceiver(PurchaseNotificationReceiver instance) {
            PurchaseNotificationReceiver_MembersInjector.injectSetForceSyncManager(instance, (IMBForceSyncManager) mBForceSyncManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(PurchaseNotificationReceiver instance) {
            injectPurchaseNotificationReceiver(instance);
        }
    }

    private final class RefreshCardsReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent create(RefreshCardsReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new RefreshCardsReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects a RefreshCardsReceiver. It is the only subcomponent here that also receives the
     * CdaBackupDatabase.
     */
    private final class RefreshCardsReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent {
        private RefreshCardsReceiverSubcomponentImpl(RefreshCardsReceiver builder) {

        }

        private RefreshCardsReceiver injectRefreshCardsReceiver(RefreshCardsReceiver instance) {
            // Both CDA producers come from the same providers used for AppStoreReceiver.
            RefreshCardsReceiver_MembersInjector.injectSetCdaProducerAppstore(instance, (CdaProducerAppStore) provideCdaProducerAppstoreProvider.get());
            RefreshCardsReceiver_MembersInjector.injectSetCdaProducer(instance, (CdaProducer) provideCdaProducerProvider.get());
            RefreshCardsReceiver_MembersInjector.injectSetCdaBackupDatabase(instance, (CdaBackupDatabase) provideCdaBackupDatabaseProvider.get());
            return instance;
        }

        @Override
        public void inject(RefreshCardsReceiver instance) {
            injectRefreshCardsReceiver(instance);
        }
    }

    private final class RvpCalDirectiveReceiverSubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent create(RvpCalDirectiveReceiver builder) {
            Preconditions.checkNotNull(builder);
            return new RvpCalDirectiveReceiverSubcomponentImpl(builder);
        }
    }

    /**
     * Injects an RvpCalDirectiveReceiver with the directive client, the playback intent builder
     * and the metrics reporter.
     */
    private final class RvpCalDirectiveReceiverSubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent {
        private RvpCalDirectiveReceiverSubcomponentImpl(RvpCalDirectiveReceiver builder) {

        }

        private RvpCalDirectiveReceiver injectRvpCalDirectiveReceiver(RvpCalDirectiveReceiver instance) {
            RvpCalDirectiveReceiver_MembersInjector.injectSetDirectiveClient(instance, (DirectiveClient) provideDirectiveClientProvider.get());
            RvpCalDirectiveReceiver_MembersInjector.injectSetAutoPlaybackServiceIntentBuilder(instance, (IAutoPlaybackServiceIntentBuilder) provideAutoPlaybackServiceIntentBuilderProvider.get());
            // The metrics reporter is read from the same provider used by the cache busting and
            // force sync receivers.
            RvpCalDirectiveReceiver_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            return instance;
        }

        @Override
        public void inject(RvpCalDirectiveReceiver instance) {
            injectRvpCalDirectiveReceiver(instance);
        }
    }

    private final class SceneBasedActivityDISubcomponentFactory implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.Factory {
        @Override
        public com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent create(SceneBasedActivityDI builder) {
            Preconditions.checkNotNull(builder);
            return new SceneBasedActivityDISubcomponentImpl(builder);
        }
    }

    /**
     * Injects a SceneBasedActivityDI, setting only the NonMemberUtil.
     */
    private final class SceneBasedActivityDISubcomponentImpl implements com.amazon.tv.launcher.BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent {
        private SceneBasedActivityDISubcomponentImpl(SceneBasedActivityDI builder) {

        }

        /**
         * This is a separate copy of the deep link helper. It also creates a new NonMemberUtil per
         * call, so changing the constructor arguments means updating both copies.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private SceneBasedActivityDI injectSceneBasedActivityDI(SceneBasedActivityDI instance) {
            // The setter receives a fresh NonMemberUtil, so no two activities injected through
            // this path share one.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            return instance;
        }

        @Override
        public void inject(SceneBasedActivityDI instance) {
            injectSceneBasedActivityDI(instance);
        }
    }
}
