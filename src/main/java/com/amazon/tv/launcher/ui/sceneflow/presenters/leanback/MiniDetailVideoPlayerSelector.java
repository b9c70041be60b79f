/*
 * Chooses the preview player for a selected row item. The constructor builds four players (live
 * TV, video item, reference item, tile), which share the scene lifecycle observable, and stores
 * each in a map keyed by item class. getVideoPlayer sorts the item into one of those four
 * categories, checking for live items first, and returns the stored instance. Repeated selections
 * of the same kind therefore reuse one player object and whatever state it holds. Items in none of
 * the categories get null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.analytics.MiniDetailVideoAnalyticsFactory;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.metrics.VideoItemMiniDetailVideoMetricsTracker;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.video.ExoPlayerPreview;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Selector class to get the correct class that handles video preview for the object passed in.
 */
public class MiniDetailVideoPlayerSelector {
    /**
     * Raw map from item class to player. It is filled only by the constructor, one entry per
     * category.
     */
    private final HashMap mClassMap = new HashMap<Class<?>, MiniDetailVideoPlayer>();

    /**
     * Constructor
     *
     */
    public MiniDetailVideoPlayerSelector(final SceneNodeLifecycleObservable sceneNodeLifecycleProvider,
                                         final DirectiveNotificationManager directiveNotificationManger,
                                         final IMetricsReporter metricsService,
                                         final VideoPreviewEnabledObserver videoPreviewEnabledObserver,
                                         final MiniDetailVideoSelectionHelper miniDetailVideoSelectionHelper,
                                         final PreviewVideosFetchController previewVideosFetchController,
                                         final UserAccountManager userAccountManager,
                                         final Function iceControllerSupplier,
                                         @Named("LongLivedSerial") final ExecutorService executor,
                                         final Handler handler,
                                         final TrackAds trackAds,
                                         final AdsTrackerEventFactory adsTrackerEventFactory,
                                         final RemoteSettings remoteSettings,
                                         final ParentalControlsManager parentalControlsManager,
                                         final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                         final CoroutineContextProvider coroutineContextProvider,
                                         final ServiceControllerV2 contentController,
                                         final EventBus eventBus,
                                         final MiniDetailsSoundLevelReduceFeature miniDetailsSoundLevelReduceFeature) {
        // The live player gets a LiveTvPreview and the shared handler. Its directive manager comes
        // from Dependencies in its own constructor, not from the directiveNotificationManger
        // parameter.
        this.addMiniDetailVideoObject(LiveItem.class,
                new MiniDetailLiveTvPlayer(
                        sceneNodeLifecycleProvider,
                        handler,
                        new LiveTvPreview(remoteSettings)));

        // The video-item player gets its own ExoPlayerPreview, metrics tracker and VolumeFader, so
        // it shares no preview state with the other players. new Handler() binds to the Looper of
        // the thread running this constructor, so that thread must have one.
        this.addMiniDetailVideoObject(VideoItem.class,
                new VideoItemMiniDetailVideoPlayer(
                        sceneNodeLifecycleProvider,
                        new VideoItemMiniDetailVideoMetricsTracker(
                                Dependencies.get().getAnalytics(),
                                new MiniDetailVideoAnalyticsFactory(),
                                metricsService,
                                iceControllerSupplier,
                                executor,
                                handler),
                        new ExoPlayerPreview(),
                        new Handler(),
                        directiveNotificationManger,
                        videoPreviewEnabledObserver,
                        new MiniDetailVideoPlayer.VolumeFader(),
                        miniDetailVideoSelectionHelper,
                        previewVideosFetchController,
                        userAccountManager,
                        metricsService,
                        executor,
                        eventBus,
                        miniDetailsSoundLevelReduceFeature,
                        remoteSettings));

        // The reference-item player gets its own ExoPlayerPreview and Handler, plus the
        // ad-tracking and directive dependencies.
        this.addMiniDetailVideoObject(ReferenceItem.class,
                new ReferenceItemMiniDetailVideoPlayer(
                        sceneNodeLifecycleProvider,
                        trackAds,
                        adsTrackerEventFactory,
                        remoteSettings,
                        new ExoPlayerPreview(),
                        new Handler(),
                        videoPreviewEnabledObserver,
                        directiveNotificationManger));
        // The tile player receives both an ExoPlayerPreview and a LiveTvPreview, each separate
        // from those given to the other players.
        this.addMiniDetailVideoObject(Tile.class,
                new TileMiniDetailVideoPlayer(
                        sceneNodeLifecycleProvider,
                        new VideoItemMiniDetailVideoMetricsTracker(
                                Dependencies.get().getAnalytics(),
                                new MiniDetailVideoAnalyticsFactory(),
                                metricsService,
                                iceControllerSupplier,
                                executor,
                                handler),
                        new ExoPlayerPreview(),
                        new LiveTvPreview(remoteSettings),
                        new Handler(),
                        directiveNotificationManger,
                        videoPreviewEnabledObserver,
                        new MiniDetailVideoPlayer.VolumeFader(),
                        miniDetailVideoSelectionHelper,
                        previewVideosFetchController,
                        userAccountManager,
                        metricsService,
                        contentController,
                        parentalControlsManager,
                        videoRatingRestrictionHelper,
                        coroutineContextProvider,
                        eventBus,
                        miniDetailsSoundLevelReduceFeature,
                        remoteSettings));
    }

    private void addMiniDetailVideoObject(final Class<?> itemClass,
                                          final MiniDetailVideoPlayer miniDetailVideoPlayer) {
        // put replaces any player already stored for the same class, so registering a class twice
        // keeps the last player.
        mClassMap.put(itemClass, miniDetailVideoPlayer);
    }

    /**
     * getVideoPlayer passes only registered classes, so the first lookup hits. The walk matters
     * for a subclass key: for a class extending VideoItem, the first lookup misses and the next
     * one finds the VideoItem entry. Only superclasses are walked, not interfaces, and the loop
     * ends after Object, whose superclass is null.
     */
    private MiniDetailVideoPlayer getMiniDetailVideoObject(final Class<?> itemClass) {
        Class<?> currentClass = itemClass;
        MiniDetailVideoPlayer miniDetailVideoPlayer;
        // Walk up the class hierarchy until a registered player is found
        do {
            miniDetailVideoPlayer = (MiniDetailVideoPlayer) mClassMap.get(currentClass);
            currentClass = currentClass.getSuperclass();
        } while (miniDetailVideoPlayer == null && currentClass != null);

        return miniDetailVideoPlayer;
    }

    /**
     * Get the MiniDetailVideoPlayer associated with that ItemCard object.
     * @param item The object type we get the MiniDetailVideoPlayer for.
     * @return An instance of MiniDetailsVideoPlayer impl
     */
    public MiniDetailVideoPlayer getVideoPlayer(final Object item) {
        Class<?> itemClass = null;

        // Order matters: Util.isLiveItem is tested first, so an item that passes it and is also
        // one of the other types goes to the live player.
        if (Util.isLiveItem(item)) {
            itemClass = LiveItem.class;
        } else if (item instanceof VideoItem) {
            itemClass = VideoItem.class;
        } else if (item instanceof ReferenceItem) {
            itemClass = ReferenceItem.class;
        } else if (item instanceof Tile) {
            itemClass = Tile.class;
        }

        // Returns null for any item outside the four categories, so callers must handle a missing
        // player.
        return itemClass != null ? getMiniDetailVideoObject(itemClass) : null;
    }
}
