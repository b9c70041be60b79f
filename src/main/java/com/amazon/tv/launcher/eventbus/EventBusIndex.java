/*
 * Maps each subscriber class to a prebuilt list of its greenrobot EventBus handler methods, so
 * EventBus can read handlers from a table instead of scanning each class. The static block fills
 * one shared map once, at class load, through putIndex. getSubscriberInfo is the only read path,
 * and EventBus calls it when an object registers. Each entry names a handler as a string, together
 * with its event type and, where given, the delivery thread, priority and sticky flag. The table
 * must therefore stay in step with the subscriber classes it names.
 */
package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.launcher.AlexaApplicationAgentDataReceiver;
import com.amazon.tv.launcher.banksysignup.SubscriptionWebViewActivity;
import com.amazon.tv.launcher.content.AivPrimeComrade;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.FBAComrade;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.dwell.MbItemDwellPreloader;
import com.amazon.tv.launcher.events.common.ScreenListItemClickEvent;
import com.amazon.tv.launcher.events.common.ScreenListItemSelectionEvent;
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent;
import com.amazon.tv.launcher.events.controller.PluginController;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.grid.ui.GridFragment;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorClickEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorViewabilityEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent;
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawn;
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.datacontroller.VoAwarePagingDataSourceDataController;
import com.amazon.tv.launcher.ui.datacontroller.WatchlistDataController;
import com.amazon.tv.launcher.ui.datacontroller.WatchlistPagingDataController;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.TileMiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.VideoItemMiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingPageNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MbTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.externalhandler.VideoItemDetailsEventHandler;
import com.amazon.tv.launcher.ui.view.RotatorView;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The table takes effect only when an instance is added to an EventBus builder; an EventBus built
 * without it never consults these entries. Handler names are resolved by reflection against the
 * declared methods of each class. A handler that is renamed, removed, or given a different
 * parameter type without the matching change here makes lookup fail with an EventBusException when
 * that class registers.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Static, so every instance of the index shares the same entries. Keys are exact classes, so a
     * lookup for an unlisted subclass misses even when its parent is listed.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    static {
        // The true argument tells EventBus to go on checking superclasses for more handlers. Each
        // two-argument SubscriberMethodInfo means the POSTING thread, where the handler runs
        // synchronously on the thread that posted, with priority 0 and no sticky replay.
        // TabSwitchEvent also goes to TriggerTypeObserver.
        putIndex(new SimpleSubscriberInfo(TabFullyDrawn.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPageComponentLoaded", PageComponentLoadedEvent.class), new SubscriberMethodInfo("onHomePageComponentLoaded", HomePageComponentLoadedEvent.class), new SubscriberMethodInfo("onTabSwitchEvent", TabSwitchEvent.class)}));
        // The five-argument form sets thread, priority and sticky explicitly. With sticky true,
        // registering this activity immediately replays the last LauncherStartupFinishedEvent
        // posted with postSticky, so an instance that registers after that post still receives it.
        // ExperienceChangeEvent also goes to UserIdentityManager.
        putIndex(new SimpleSubscriberInfo(HomeActivity_vNext.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onHomePageComponentLoaded", HomePageComponentLoadedEvent.class), new SubscriberMethodInfo("onExperienceChange", ExperienceChangeEvent.class), new SubscriberMethodInfo("onLocaleChange", LocaleChangedEvent.class), new SubscriberMethodInfo("onLauncherStartupFinished", LauncherStartupFinishedEvent.class, ThreadMode.POSTING, 0, true)}));
        putIndex(new SimpleSubscriberInfo(MbItemDwellPreloader.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMbDwellEvent", MbModelDwellEvent.class)}));
        // MAIN runs the handler on the Android main thread, queued there when the post comes from
        // another thread. Sticky replays the most recent optimistic update when the controller
        // registers.
        putIndex(new SimpleSubscriberInfo(WatchlistPagingDataController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWatchListOptimisticChanged", WatchlistItemUpdateOptimisticEvent.class, ThreadMode.MAIN, 0, true)}));
        // PageVisibleGridLoadedEvent fans out to four classes in this table: GridFragment, both
        // search-results activities and MbTwoDNodePresenterDI, all on the posting thread.
        putIndex(new SimpleSubscriberInfo(GridFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onGridLoaded", PageVisibleGridLoadedEvent.class)}));
        putIndex(new SimpleSubscriberInfo(CloverleafVideoDetailsNodeBasePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDetailsPageVisibleGridLoadedEvent", DetailsPageVisibleGridLoadedEvent.class)}));
        // A sticky handler on POSTING receives a replayed HomeIntentEvent on the thread that calls
        // register. NavBarViewModel takes the same event without replay.
        putIndex(new SimpleSubscriberInfo(NavigationNodePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onReceiveHomePress", HomeIntentEvent.class, ThreadMode.POSTING, 0, true)}));
        // Three trackers, this one and the impression and MRC trackers, each receive every
        // FeaturedRotatorViewabilityEvent. Every subscription here has priority 0, so priority
        // does not order these three calls.
        putIndex(new SimpleSubscriberInfo(FeaturedRotatorGroupMViewabilityTracker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFeaturedRotatorViewabilityEvent", FeaturedRotatorViewabilityEvent.class)}));
        putIndex(new SimpleSubscriberInfo(SearchResultsDeepLinkActivityDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSearchResultComponentLoadedEvent", SearchResultComponentLoadedEvent.class), new SubscriberMethodInfo("onPageVisibleGridLoadedEvent", PageVisibleGridLoadedEvent.class)}));
        // With sticky true, an EllipsizedViewEvent posted sticky before this helper registers is
        // still delivered, on the registering thread.
        putIndex(new SimpleSubscriberInfo(FarFieldNavScreenHelper.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onReceiveEllipsizedView", EllipsizedViewEvent.class, ThreadMode.POSTING, 0, true)}));
        putIndex(new SimpleSubscriberInfo(NavMenuScreenDeepLinkActivityDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSearchResultComponentLoadedEvent", SearchResultComponentLoadedEvent.class)}));
        // SubscriptionSignupEvent reaches six classes in this table. Only this presenter gets
        // sticky replay, and all except ContentCachingManager run on the main thread.
        putIndex(new SimpleSubscriberInfo(LandingPageNodePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class, ThreadMode.MAIN, 0, true)}));
        putIndex(new SimpleSubscriberInfo(SearchResultsNodePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSearchResultsPageVisibleGridLoadedEvent", SearchResultsPageVisibleGridLoadedEvent.class)}));
        // Both handlers run on the posting thread. MbModelDwellEvent is shared with
        // MbItemDwellPreloader.
        putIndex(new SimpleSubscriberInfo(ContentCachingManager.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDwellEvent", MbModelDwellEvent.class), new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class)}));
        putIndex(new SimpleSubscriberInfo(RotatorView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onRotatorLoaded", RotatorFullyLoadedEvent.class)}));
        putIndex(new SimpleSubscriberInfo(NavBarViewModel.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onReceiveHomePressIntent", HomeIntentEvent.class)}));
        putIndex(new SimpleSubscriberInfo(WatchlistDataController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWatchListChanged", WatchlistChangedEvent.class, ThreadMode.MAIN, 0, true)}));
        // Main-thread delivery lets the handler touch the activity's views directly. Sticky
        // replays a CacheClearEvent that was posted sticky before the activity registered.
        putIndex(new SimpleSubscriberInfo(SubscriptionWebViewActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCacheClear", CacheClearEvent.class, ThreadMode.MAIN, 0, true)}));
        // Three separate event types, all with default delivery: posting thread, not sticky.
        putIndex(new SimpleSubscriberInfo(PluginController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onScreenListItemSelectionEvent", ScreenListItemSelectionEvent.class), new SubscriberMethodInfo("onScreenListItemClickEvent", ScreenListItemClickEvent.class), new SubscriberMethodInfo("onScreenListVisibilityEvent", ScreenVisibilityEvent.class)}));
        putIndex(new SimpleSubscriberInfo(FeaturedRotatorImpressionTracker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFeaturedRotatorViewabilityEvent", FeaturedRotatorViewabilityEvent.class)}));
        putIndex(new SimpleSubscriberInfo(MbTwoDNodePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPageVisibleGridLoadedEvent", PageVisibleGridLoadedEvent.class), new SubscriberMethodInfo("onRowDataUpdatedEvent", RowDataUpdatedEvent.class)}));
        putIndex(new SimpleSubscriberInfo(AlexaApplicationAgentDataReceiver.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCheckpointTimestampAvailable", LatencyCheckpointAvailableEvent.class)}));
        // VideoItemMiniDetailVideoPlayer and TileMiniDetailVideoPlayer use the same handler name
        // with the same sticky POSTING settings. A rename in either class must be mirrored in that
        // class's own entry.
        putIndex(new SimpleSubscriberInfo(VideoItemMiniDetailVideoPlayer.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleTransitionEvent", AppTransitionEvent.class, ThreadMode.POSTING, 0, true)}));
        putIndex(new SimpleSubscriberInfo(FeaturedRotatorMRCViewabilityTracker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFeaturedRotatorViewabilityEvent", FeaturedRotatorViewabilityEvent.class)}));
        // MbUpdateViewingOptionsEvent also reaches VideoItemDetailsEventHandler; both run on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(VoAwarePagingDataSourceDataController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onViewingOptionsUpdated", MbUpdateViewingOptionsEvent.class)}));
        // The three-argument form chooses the thread and leaves priority 0 with sticky off. All
        // four handlers, including onCacheBusted for CacheBustEvent, are dispatched to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(NavMenuScreenNodePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onStripsUpdated", RefreshMBGridEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCacheBusted", CacheBustEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onRequestItemsEvent", RequestItemsEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(TileMiniDetailVideoPlayer.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("handleTransitionEvent", AppTransitionEvent.class, ThreadMode.POSTING, 0, true)}));
        putIndex(new SimpleSubscriberInfo(FeaturedRotatorClickTracker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFeaturedRotatorClickedEvent", FeaturedRotatorClickEvent.class)}));
        putIndex(new SimpleSubscriberInfo(AivPrimeComrade.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(TriggerTypeObserver.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onReceivedTabSwitchEvent", TabSwitchEvent.class)}));
        putIndex(new SimpleSubscriberInfo(FBAComrade.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(MBMiniDetailsNodePresenterDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTvItemCardMiniDetailChangeEvent", TvItemCardMiniDetailChangeEvent.class)}));
        putIndex(new SimpleSubscriberInfo(FarFieldDetailsPageEventHandler.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onReceiveDetailPageBrowseEvent", DetailsGridScreenContextEvent.class)}));
        // Mixed delivery: the two signup handlers run on the main thread, while viewing-option and
        // purchase handlers run synchronously on whatever thread posts them.
        putIndex(new SimpleSubscriberInfo(VideoItemDetailsEventHandler.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onViewingOptionsUpdated", MbUpdateViewingOptionsEvent.class), new SubscriberMethodInfo("onSubscriptionSignup", SubscriptionSignupEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onNonMemberSignup", NonMemberSignupEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onPurchaseProgress", PurchaseProgressEvent.class), new SubscriberMethodInfo("onPurchaseCompleteEvent", PurchaseCompleteEvent.class)}));
        putIndex(new SimpleSubscriberInfo(DirectiveSearchResultsActivityDI.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSearchResultComponentLoadedEvent", SearchResultComponentLoadedEvent.class), new SubscriberMethodInfo("onPageVisibleGridLoadedEvent", PageVisibleGridLoadedEvent.class)}));
        // Sticky on POSTING, so a prior sticky ExperienceChangeEvent is handled at registration,
        // on the registering thread.
        putIndex(new SimpleSubscriberInfo(UserIdentityManager.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onExperienceChange", ExperienceChangeEvent.class, ThreadMode.POSTING, 0, true)}));
    }

    /**
     * Keys each entry by its own subscriber class. A second entry for the same class would replace
     * the first in the HashMap and drop its handlers, so each class must appear once with all of
     * its methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this when an object registers. For a class not in the table it returns null,
     * and by default EventBus then finds that class's handlers by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
