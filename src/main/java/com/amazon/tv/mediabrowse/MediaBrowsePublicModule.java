/*
 * Exposes parts of an MBSystem passed in at construction as injectable dependencies. Most provider
 * methods return a getter result from that system; a few wrap or build objects from other injected
 * values. The L1 and L2 trimmers look up their cache through a lambda, and providePivots assembles
 * a list of four pivots.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IPivot;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.UserIdentityPivot;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.TrimmableCache;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;
import com.amazon.tv.mediabrowse.util.MessageConstructor;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.nonmember.NonMemberMode;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class MediaBrowsePublicModule {

    /**
     * Single source for the objects this module hands out; it is fixed at construction and shared
     * by every provider method.
     */
    private final MBSystem mMBSystem;

    public MediaBrowsePublicModule(final MBSystem mbSystem) {
        mMBSystem = mbSystem;
    }

    @Provides
    public MBSystem provideMBSystem() {
        return mMBSystem;
    }

    @Provides
    @Singleton
    public MBContext providesMBContext() {
        return mMBSystem.getMBContext();
    }

    @Provides
    @Singleton
    public MBRequestContextManager provideRequestContextManager() {
        return mMBSystem.getRequestContextManager();
    }

    @Provides
    @Singleton
    public ReferenceFetchController provideReferenceFetchController() {
        return mMBSystem.getReferenceFetchController();
    }

    @Provides
    @Singleton
    public BenefitIdToReferenceFetchController provideBenefitIdToReferenceFetchController() {
        return mMBSystem.getBenefitIdToReferenceFetchController();
    }

    @Provides
    @Singleton
    public NetworkAwareExecutorController provideNetworkAwareExecutor() {
        return mMBSystem.getNetworkAwareExecutor();
    }

    @Provides
    @Singleton
    public ServiceController provideServiceController() {
        return mMBSystem.getServiceController();
    }

    @Provides
    @Singleton
    public MediaBrowseCacheContext provideMediaBrowseCacheContext() {
        return mMBSystem.getMBCacheContext();
    }

    /**
     * Binds the interface to the same MediaBrowseCacheContext singleton provided above, so both
     * types resolve to one object.
     */
    @Provides
    @Singleton
    ICacheContext provideCacheContext(final MediaBrowseCacheContext mediaBrowseCacheContext) {
        return mediaBrowseCacheContext;
    }

    /**
     * Lets code that depends on IMessageConstructor receive the injected MessageConstructor.
     */
    @Provides
    @Singleton
    IMessageConstructor provideMessageConstructor(final MessageConstructor messageConstructor) {
        return messageConstructor;
    }

    @Provides
    @Reusable
    public MediaBrowseItemDataSource provideMediaBrowseItemDataSource() {
        return new MediaBrowseItemDataSource();
    }

    @Provides
    @Reusable
    public RecentMediaBrowseItemDataSource provideRecentMediaBrowseItemDataSource() {
        return new RecentMediaBrowseItemDataSource();
    }

    @Provides
    @Singleton
    public NonMemberMode provideNonMemberMode() {
        return mMBSystem.getNonMemberMode();
    }

    /**
     * The converter is built around the ReferenceFetchController resolved from the graph, which is
     * the MBSystem's controller provided above.
     */
    @Provides
    @Singleton
    public IdsToRefListConverter provideIdsToRefListConverter(final ReferenceFetchController fetchController) {
        return new IdsToRefListConverter(fetchController);
    }

    @Reusable
    @Named("L1Trimmer")
    @Provides
    public MbCacheTrimmer provideL1CacheTrimmer(final CoroutineContextProvider coroutineContextProvider) {
        // The lambda defers the cache lookup until the trimmer calls it, so it reads the cache the
        // cache context holds at that moment. The cast throws ClassCastException if that cache is
        // not a TrimmableCache.
        return new MbCacheTrimmer(
                () -> {
                    return (TrimmableCache) mMBSystem.getMBCacheContext().getFirstLevelCache();
                },
                1,
                coroutineContextProvider);
    }

    @Reusable
    @Named("L2Trimmer")
    @Provides
    public MbCacheTrimmer provideL2CacheTrimmer(final CoroutineContextProvider coroutineContextProvider) {
        // Same as the L1 trimmer but reads the second-level cache and passes 2 instead of 1; the
        // cast has the same requirement.
        return new MbCacheTrimmer(
                () -> {
                    return (TrimmableCache) mMBSystem.getMBCacheContext().getSecondLevelCache();
                },
                2,
                coroutineContextProvider);
    }

    @Singleton
    @Provides
    public SimpleMediaBrowseTaskFactory provideSimpleMediaBrowseTaskFactory() {
        return mMBSystem.getSimpleMediaBrowseTaskFactory();
    }

    @Singleton
    @Provides
    public List<IPivot> providePivots(final SoftwareVersionPivot softwareVersionPivot,
                                      final LauncherOtaVersionPivot launcherOtaVersionPivot,
                                      final ExperienceModePivot experienceModePivot,
                                      final UserIdentityPivot userIdentityPivot) {
        // Arrays.asList yields a fixed-size list in this order: software version, launcher OTA
        // version, experience mode, user identity. Adding or removing items throws
        // UnsupportedOperationException.
        return Arrays.asList(softwareVersionPivot, launcherOtaVersionPivot, experienceModePivot, userIdentityPivot);
    }
}
