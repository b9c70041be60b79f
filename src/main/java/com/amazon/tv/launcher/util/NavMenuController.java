/*
 * Builds the launcher's navigation-menu scene from a menu persisted on disk and a browse menu
 * fetched from the server, and hands each new scene to registered observers on the main thread.
 * Network-state, experience, frozen-setting, account, adult-content and locale events recompute an
 * integer nav-menu mode and call loadMenu, which bumps a request id and starts background
 * runnables stamped with ever-increasing priorities. Their results are posted back to the main
 * thread, where DataCollectionManager drops stale rounds and lower-priority data, wraps the nav
 * root in a super root, and notifies observers only when the visible structure changed. Alongside,
 * app-card events from a Cda data controller and profile-metadata updates are fanned out to their
 * own listener sets. init() must run before the first addObserver, and server fetches are held
 * back until onLauncherStartupFinished.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil;
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.profile.ProfileMetadata;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.Experience;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.mediabrowse.model.NavBarItem;
import com.amazon.tv.nonmember.NonMemberMode;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.collect.Sets;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * This class is responsible for loading the scene for the nav menu. It loads the scene
 * from 2 sources:
 *      1. The device - This is the scene that was persisted on the disk.
 *      2. The server - This is the scene that is constructed using the information folded
 *                      from browse.
 * Once the scene is loaded, it is forwarded to the observers.
 *
 */
public class NavMenuController implements OnAdultContentSettingChangedListener {
    /**
     * Receives the app-card events that the sink built in getDisplayController forwards; every
     * registered instance gets each call in turn, and the first registration starts the Cda data
     * controller while removing the last one stops it.
     */
    public interface NavMenuCdaAppItemsListener {
        void onFilteredItemsAdded(final List<LauncherCard> newItems);

        void onFilteredItemsReplaced(final List<LauncherCard> newItems);

        void onFilteredSingleItemSwapped(final LauncherCard oldValue, final LauncherCard newValue);

        void onFilteredSingleItemUpdated(final LauncherCard oldValue, final LauncherCard newValue);

        void onItemsDeleted(final List<LauncherCard> deletedItems);
    }

    /**
     * Represents the source of the data for the menu.
     *
     */
    public enum MenuDataSource {
        // Value signifies that the Launcher menu is loaded from the disk cache.
        SOURCE_DISK_BROWSE_MENU("DISK_BROWSE_MENU"),
        // Value signifies that the Launcher menu is loaded by a browse request.
        SOURCE_SERVER_BROWSE_MENU("SERVER_BROWSE_MENU");
        /**
         * Label returned by toString, which is what the source log line in buildSceneAndNotify
         * prints.
         */
        private final String mDataSourceValue;

        private MenuDataSource(String value) {
            mDataSourceValue = value;
        }

        @Override
        public String toString() {
            return mDataSourceValue;
        }
    }

    private static final String TAG = "NavMenuController";

    /**
     * Ref passed to the server loader in triggerServerBrowseMenuLoad; it is the same string as the
     * first entry clearJarvisRootMbCache asks the caches to remove.
     */
    private final String mBrowseMenuRef;

    /**
     * Ref given to the global featured-rotator node that generateScene adds for every mode except
     * 1 and 5.
     */
    private final String mGlobalFeaturedRotatorRef;

    /**
     * Incremented once per loadMenu call; background work captures it, and results whose captured
     * id is below the current value are dropped as stale in buildSceneAndNotify and
     * LoadProfileAvatarRunnable.
     */
    long mNavLoadRequestId;

    /**
     * Counter behind getNextAvailablePriority: it starts at -1 so the first runnable gets priority
     * 0, and it only ever grows, so a load created later always outranks any earlier one, across
     * loadMenu rounds too.
     */
    private long mNextAvailablePriority;

    // current browsePriority for persist nav menu
    private long mCurrentBrowsePriority = -1L;
    /**
     * Runs disk reads, JSON writes, observer registration and the load runnables off the main
     * thread; their results come back through mMainHandler.
     */
    private final ExecutorService mBackgroundService;

    // All observers.
    private final HashSet<INavSceneController.INavSceneObserver> mSceneObservers;

    private final Context mContext;

    private final DeviceInfo mDeviceInfo;

    private final MediaBrowseCacheContext mMediaBrowseCacheContext;

    // Handler for running commands on the main thread.
    private final Handler mMainHandler;

    private final SceneCreatorImpl mSceneCreator;

    private final DataCollectionManager mDataCollectionManager;

    private final NavMenuLoader mNavMenuLoader;

    /**
     * Resolved only inside triggerServerBrowseMenuLoad, where it is cast to NavServerMenuLoader,
     * so the server loader is not obtained until the first server fetch.
     */
    private final Lazy mNavServerMenuLoader;

    private final NavMenuSerializationUtils mNavMenuSerializationUtils;
    // Last persisted server browse menu.
    private BrowseMenu mBrowseMenu;

    /**
     * Set by onLauncherStartupFinished; until then loadMenu only records that a server fetch is
     * wanted and addObserver does not start one.
     */
    private boolean mLauncherStartupFinished;

    /**
     * Remembers that the last loadMenu round was in mode 2 and wants a server fetch, so
     * onLauncherStartupFinished can start it; that method also sets it when the network monitor
     * reports internet possible.
     */
    private boolean mShouldTriggerServerBrowseMenuLoad;

    /**
     * Lets onLauncherStartupFinished call initCdaDataController only when no earlier call got past
     * that method's mode check.
     */
    private boolean mHasCdaControllerEverLoaded = false;

    // Scene that was built last.
    protected Scene mLatestScene;
    /**
     * Guards the one-time boot-animation dismissal in generateSceneAndNotifyObservers.
     */
    private boolean mSceneLoaded;

    private final IEndpointConfig mEndpointConfig;

    private UserIdentityManager.IProfileUpdateListener mProfileUpdateListener = null;

    private CdaDynamicChannelDataController mCdaDynamicChannelDataController;
    private final IMetricsReporter mMetricReporter;

    private final GlobalSettings mSettings;

    private final NetworkMonitor mNetworkMonitor;

    private RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;

    /**
     * Set by init from the "frozenMode" setting; handleFirstEverNavMenuLoad registers
     * mFrozenModeContentObserver for it and finalize unregisters it.
     */
    private Uri mFrozenModeUri;

    private final BuellerSettings mBuellerSettings;

    private final NonMemberMode mNonMemberMode;
    // Map NavBarItem navmarkers to their respective NavBarItem's NavKeys
    private final ConcurrentHashMap mNavMarkersToNavKeyMap;
    // Map from app visibility to app elements.
    private final ConcurrentHashMap mVisibilityToElements;
    protected int mBrowseMenuFetchRetry = 0;
    /**
     * System.nanoTime() taken at the start of loadMenu; notifyObservers subtracts it to report how
     * long the menu took to appear.
     */
    private long mLoadMenuStart;
    /**
     * True until handleFirstEverNavMenuLoad runs; while set, addObserver does the one-time
     * registrations and loadNavMenu may trust the last known connection state on builds below
     * Android 13.
     */
    boolean mFirstEverNavMenuLoad;
    /**
     * Plain flag kept for callers through setProfileChange and isProfileChange.
     */
    boolean mProfileChange;
    /**
     * Current menu mode. 0 means not yet determined and makes loadMenu load nothing;
     * getNavMenuMode never returns 0, so the next connection callback always sees a change. Other
     * values come from getNavMenuMode, getNavMenuModeUsingExperienceValue and the frozen-mode
     * observer, and they decide which loads run and which nodes generateScene adds.
     */
    int mNavMenuMode;
    // Synchronized access protection for the global profile listeners
    private final Set<NavMenuCdaAppItemsListener> mCdaAppItemsListeners;
    private final Set<UserIdentityManager.IProfileUpdateListener> mProfileMetadataUpdateListeners;
    private final InternetAvailabilityListener mInternetAvailabilityListener;
    final OnAmazonAccountChangeListener mAccountChangedReceiver;
    /**
     * Created in init, registered from a background thread by handleFirstEverNavMenuLoad,
     * unregistered in finalize.
     */
    ContentObserver mFrozenModeContentObserver;
    private final CdaController mCdaController;
    private final RemoteSettings mRemoteSettings;
    private final Util.VersionCodeFetcher mVersionCodeFetcher;
    /**
     * Last connected flag from the internet listener, with Pending counted as connected; read by
     * the mode-3 app-group handling in initCdaDataController and buildSceneAndNotify.
     */
    private boolean mIsWifiConnected;
    private final UserIdentityManager mUserIdentityManager;
    private final SecureSettingsWrapper mSecureSettingsWrapper;
    private final ProfilesAvatarPreloader mProfilesAvatarPreloader;
    private final LogWrapper mLogWrapper;
    private final HomeNotAvailableCodeOneOfflineFeature mHomeNotAvailableCodeOneOfflineFeature;
    private final NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    private final FRFocusFeatureManager mFRFocusFeatureManager;
    private final SceneflowTagSelector mSceneflowTagSelector;
    /**
     * Last node built by LoadServerBrowseMenuRunnable; the treatment property is set on it before
     * it is serialized.
     */
    private SceneNode mNavMenuViewNode;

    /**
     * Stores collaborators and sets initial state but registers nothing; init and the first
     * addObserver do the registrations, so no callbacks arrive before those calls.
     */
    public NavMenuController(Context context, NavMenuLoader loader, Lazy serverLoader, NavMenuSerializationUtils serverUtils, ExecutorService backgroundService, GlobalSettings settings, DeviceInfo deviceInfo, Handler mainHandler, SceneCreatorImpl sceneCreator, IEndpointConfig endpointConfig, NetworkMonitor networkMonitor, RemoteSettings globalConfig, CdaController cdaController, UserIdentityManager user, ProfilesAvatarPreloader profilesAvatarPreloader, LogWrapper logWrapper, MediaBrowseCacheContext mediaCacheContext, BuellerSettings buellerSettings, Util.VersionCodeFetcher versionCodeFetcher, NonMemberMode nonMemberMode, IMetricsReporter metricReporter, NavBarResizeFeatureManager navBarResizeFeatureManager, FRFocusFeatureManager frFocusFeatureManager, SceneflowTagSelector sceneflowTagSelector, SecureSettingsWrapper secureSettingsWrapper, HomeNotAvailableCodeOneOfflineFeature codeOneOfflineFeature) {
        this.mBrowseMenuRef = "[reftype=browse/menu,refid=jarvis_root]";
        this.mGlobalFeaturedRotatorRef = "MB//[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]";
        this.mCdaAppItemsListeners = new HashSet<>();
        this.mProfileMetadataUpdateListeners = new HashSet<>();
        this.mDataCollectionManager = new DataCollectionManager();
        this.mNavMarkersToNavKeyMap = new ConcurrentHashMap();
        this.mVisibilityToElements = new ConcurrentHashMap();
        this.mAccountChangedReceiver = new AmazonAccountChangeListener();
        this.mSceneObservers = new HashSet<>();
        this.mLauncherStartupFinished = false;
        this.mShouldTriggerServerBrowseMenuLoad = false;
        this.mHasCdaControllerEverLoaded = false;
        this.mSceneLoaded = false;
        this.mProfileUpdateListener = null;
        this.mNavLoadRequestId = 0;
        this.mNextAvailablePriority = -1L;
        this.mCurrentBrowsePriority = -1L;
        this.mFirstEverNavMenuLoad = true;
        this.mProfileChange = false;
        this.mNavMenuMode = 0;
        this.mIsWifiConnected = false;
        // Turns each network-state change into a menu mode and reloads only when that mode differs
        // from the previous one. Example: with mode 2 loaded and the state going from Pending to
        // Available while the experience stays CALTRAIN, the new mode is again 2 and no reload
        // happens.
        this.mInternetAvailabilityListener = state -> {
            String TAG1 = NavMenuController.TAG;
            Log.i(TAG1, "NetworkMonitor : connection state changed to " + state);
            int mOldNavMenuMode = this.mNavMenuMode;
            boolean isConnected = ((state == InternetState.Pending)) || ((state == InternetState.Available));
            this.mIsWifiConnected = isConnected;
            int navMenuMode = this.getNavMenuMode(isConnected);
            this.mNavMenuMode = navMenuMode;
            // The exception keeps mode 3 reloading on devices that support offline YAC, where the
            // Wi-Fi flag changes which nodes the disk path adds (app group and unregistered flags)
            // even though the mode number stays the same.
            if (mOldNavMenuMode == navMenuMode && (!DeviceInfo.getInstance().deviceSupportsOfflineYAC() || this.mNavMenuMode != 3)) {
                Log.i(TAG1, "Not loading nav menu as new nav menu mode same as previously loaded nav menu: " + this.mNavMenuMode);
            } else {
                this.onConnectionStateChange(state);
            }
        };
        this.mContext = context;
        this.mNavMenuLoader = loader;
        this.mNavServerMenuLoader = serverLoader;
        this.mNavMenuSerializationUtils = serverUtils;
        this.mBackgroundService = backgroundService;
        this.mSettings = settings;
        this.mDeviceInfo = deviceInfo;
        this.mMainHandler = mainHandler;
        this.mSceneCreator = sceneCreator;
        this.mEndpointConfig = endpointConfig;
        this.mNetworkMonitor = networkMonitor;
        this.mRemoteSettings = globalConfig;
        this.mCdaController = cdaController;
        this.mUserIdentityManager = user;
        this.mProfilesAvatarPreloader = profilesAvatarPreloader;
        this.mLogWrapper = logWrapper;
        this.mMediaBrowseCacheContext = mediaCacheContext;
        this.mBuellerSettings = buellerSettings;
        this.mVersionCodeFetcher = versionCodeFetcher;
        this.mNonMemberMode = nonMemberMode;
        this.mMetricReporter = metricReporter;
        this.mNavBarResizeFeatureManager = navBarResizeFeatureManager;
        this.mFRFocusFeatureManager = frFocusFeatureManager;
        this.mSceneflowTagSelector = sceneflowTagSelector;
        this.mSecureSettingsWrapper = secureSettingsWrapper;
        this.mHomeNotAvailableCodeOneOfflineFeature = codeOneOfflineFeature;
    }

    /**
     * Restarts the Cda controller's data management to refetch app cards; it relies on
     * initCdaDataController having created that controller, which happens only once that method's
     * mode check passes.
     */
    public void getCdaApps() {
        this.mCdaDynamicChannelDataController.stopManagingData();
        this.mCdaDynamicChannelDataController.startManagingData();
    }

    /**
     * Evicts the root menu ref and three screen refs from the media-browse caches; the callback
     * fires when removal finishes, and addObserver uses it to hold the first menu load until then
     * after an app update.
     */
    private void clearJarvisRootMbCache(ICacheContext.Callback callback) {
        Log.d(TAG, "Clear find tab and menu cache");
        ArrayList<String> refIds = new ArrayList<>(4);
        refIds.add("[reftype=browse/menu,refid=jarvis_root]");
        refIds.add("[reftype=mb/screen,refid=FIND]");
        refIds.add("[reftype=mb/screen,refid=BROWSE]");
        refIds.add("[reftype=mb/screen,refid=FIND_PAGE_V2]");
        this.mMediaBrowseCacheContext.removeListFromCaches(refIds, callback);
    }

    // Private methods

    private static void configProfileNavNode(SceneNode navNode, UserIdentityManager user) {
        // Marks the node as the profile entry; avatar URI and name are copied only when current
        // metadata exists, so without it the node carries only its type.
        navNode.setAdditionalProperty("sceneNodeType", "profileNodeType");
        ProfileMetadata metaData = user.getCurrentProfileMetadata();
        if (metaData != null) {
            navNode.setAdditionalProperty("profileAvatarUri", metaData.getAvatarUri());
            navNode.setAdditionalProperty("profileName", metaData.getName());
        }
    }

    /**
     * Reacts only to leaving frozen mode: the callback runs on mMainHandler, and when the setting
     * is now off while mode is 3 the mode becomes 6 and the menu reloads. Turning frozen mode on
     * does nothing here; it is picked up the next time the mode is computed.
     */
    private ContentObserver createFrozenModeContentObserver() {
        return new ContentObserver(mMainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                Log.i(TAG, "Received frozen mode setting change notification");
                if (!mSettings.getFrozenMode() && mNavMenuMode == 3) {
                    Log.i(TAG, "user just left frozen mode, use loading mode");
                    mNavMenuMode = 6;

                    logNavMenuChangeEvent();
                    // Rebuild the nav menu with the new mode
                    loadMenu();
                }
            }

        };
    }

    /**
     * Builds the inputs tab with a single input-row child; the row tag differs only by isHomeTab,
     * so the server path (true) gets the featured-rotator variant and the disk path (false) the
     * plain one.
     */
    private static SceneNode createInputNode(boolean isHomeTab) {
        SceneNode inputNode = new SceneNode("KT_NAV_MENU_INPUT", "com.amazon.tv.launcher:string/navigation_item_inputs", "page", null);

        String inputs_row_tag = "frozen_grid";
        if (isHomeTab)
            inputs_row_tag = "frozen_grid_with_fr";

        SceneNode inputRow = new SceneNode("inputs_row_id", "inputs row", inputs_row_tag, null);
        inputRow.setAdditionalProperty("frozen_input_row", true);

        inputNode.setAdditionalProperty("visibility", NavBarItem.Visibility.TAB__ICON.toString());

        inputNode.addChild(inputRow);

        return inputNode;
    }

    private static SceneNode createProfileNode(boolean isNonMember, String activeProfileId, int mode) {
        Log.i(TAG, "createProfileNode. Is non member node : " + isNonMember);
        // A null active profile id falls back to a fixed id, so the node still gets an id when no
        // profile is active.
        String id = activeProfileId;
        if (id == null) {
            id = "l_profiles";
        }
        SceneNode profileNode = new SceneNode(id, "Profiles", "l_profile_tag", null);

        // map non-member to the basic mode profile dialog
        String name = isNonMember ? "basic_mode_ftve" : "profile_picker";

        // Example: mode 5 with a non-member makes this true, so the peek node below gets
        // frozen_mode false; mode 3 yields the peek node with frozen_mode true whether or not the
        // user is a non-member, because this flag needs mode 5.
        boolean isBasicModeOffline = mode == 5 && isNonMember;
        if (isBasicModeOffline) {
            Log.i(TAG, "User is in basic mode and is disconnected from wifi");
        }

        SceneNode profilePickerNode;
        // Any other mode, or mode 5 for members, gets the regular picker whose tag is name.
        if (mode == 3 || isBasicModeOffline) {
            // add peek profile dialog that displays a message
            profilePickerNode = new SceneNode("profile_peek_unregistered_id", "Profiles", "offline_nav", null);

            profilePickerNode.setAdditionalProperty("frozen_mode", !isBasicModeOffline);
            profilePickerNode.setAdditionalProperty("profile_peek", true);
            Log.i(TAG, "Creating a profile picker node to display message");
        } else {
            profilePickerNode = new SceneNode("profile_picker_id", "Profiles", name, null);
            Log.i(TAG, "Creating normal profile picker node");
        }

        profileNode.addChild(profilePickerNode);
        return profileNode;
    }

    /**
     * Builds the top node that wraps the nav root; it takes the first id from analyticsId, and
     * generateScene keeps incrementing the same counter for the local featured-rotator nodes, so
     * ids stay distinct within one scene.
     */
    private SceneNode createSuperRootNode(final AtomicLong analyticsId) {

        // Create the super root node
        SceneNode superRoot = new SceneNode("superRoot", "SuperRoot", "page", null);

        // Create the asynchronous Alexa hint node.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(() -> {
            // Runs on a short-lived executor, so attaching the hint node is not ordered with the
            // rest of this method; getRootChildrenTags leaves out the hint node's tag so its
            // timing does not count as a scene change.
            AlexaNavHintNode alexaHintNode = new AlexaNavHintNode(mRemoteSettings);
            alexaHintNode.addHintNode(superRoot);
        });

        // Create the mini details node
        SceneNode pipNode = new SceneNode("minidetails", "Minidetails", "minidetails", null);
        pipNode.setAdditionalProperty("hasNavBar", true);
        // Only modes 3 and 5 flag the mini-details node with the frozen input row.
        if (mNavMenuMode == 5 || mNavMenuMode == 3) {
            pipNode.setAdditionalProperty("frozen_input_row", true);
        }

        // Create the backgroundImage node
        SceneNode bgImageNode = new SceneNode("bgimage", "BGImage", "backgroundimage", null);
        bgImageNode.setAdditionalProperty("hasNavBar", true);

        // Add the MiniDetails and BGImage nodes to SuperRoot
        List<SceneNode> superRootChildren = new ArrayList<>();
        superRootChildren.add(pipNode);
        superRootChildren.add(bgImageNode);

        superRoot.addChildren(superRootChildren);

        superRoot.setAdditionalProperty("analyticElementId", String.valueOf(analyticsId.getAndIncrement()));

        return superRoot;
    }

    /**
     * Turns one server nav item into a "page" node holding a single screen node whose id is the
     * title plus "_rows" and which carries the item's remote ref.
     */
    private static SceneNode generateSingleNavEntry(NavBarItem navBarItem, SceneflowTagSelector sceneflowTagSelector, Map<String, String> weblabTreatments) {
        String navKey = navBarItem.getNavKey();
        String title = navBarItem.getAccessibilityText();
        String remoteRef = MenuUtils.getRemoteScreenRef(navBarItem);
        NavBarItem.Visibility visibility = navBarItem.getVisibility();
        List<String> navMarkers = navBarItem.getNavMarkers();

        // Tag choice: with no screen tag, find screens ask the selector for a find-page tag using
        // the menu's triggered treatments and other keys get the tag for their nav key;
        // "navmenu_screen" maps to the home tab's tag; any other screen tag is used unchanged.
        String contentType = MenuUtils.getScreenTag(navBarItem);

        String tag = null;
        if (contentType == null) {
            if (Util.isFindScreen(navKey)) {
                tag = sceneflowTagSelector.getFindPageTag(weblabTreatments);
            } else {
                tag = sceneflowTagSelector.selectNavMenuTag(navKey);
            }

        } else if ("navmenu_screen".equals(contentType)) {
            tag = sceneflowTagSelector.selectNavMenuTag("KT_NAV_MENU_HOME");
        } else {
            tag = contentType;
        }

        List<SceneNode> screenNodeList = new ArrayList<>();

        NavMenuScreenSceneNode screenNode = new NavMenuScreenSceneNode(title + "_rows", title, tag, remoteRef, false);
        screenNodeList.add(screenNode);

        SceneNode navEntry = new SceneNode(navKey, title, "page", null);
        navEntry.addChildren(screenNodeList);
        navEntry.setContentDescription(title);
        if (visibility != null) {
            navEntry.setAdditionalProperty("visibility", visibility.toString());
        }

        // A DEFAULT_HIGHLIGHT_SCREEN marker flags this entry as the default screen; a null marker
        // list counts as having none.
        if (navMarkers != null && navMarkers.contains("DEFAULT_HIGHLIGHT_SCREEN")) {
            navEntry.setAdditionalProperty("defaultScreen", true);
        }

        return navEntry;
    }

    /**
     * Lists the nav root's children minus app-card nodes, the overflow node and the app group
     * node, so the comparison in generateSceneAndNotifyObservers sees only the tabs; a null root
     * gives an empty list.
     */
    private List getAllNavMenuNode(SceneNode root) {
        List allNodes = new ArrayList();
        if (root != null) {
            for (SceneNode child : root.getChildren()) {
                if ("appItem".equals(child.getAdditionalProperty("sceneNodeType")) || "l_app_overflow_nav_scenenode_id".equals(child.getId()) || "appsGroupSceneNodeId".equals(child.getId())) {
                    continue;
                }
                allNodes.add(child);
            }
        }
        return allNodes;
    }

    /**
     * Builds the display sink for the Cda data controller: it holds no state, reports itself
     * always ready, ignores listener and sort calls, and fans every filtered-items event out to
     * mCdaAppItemsListeners, all wrapped in a debouncer given 400.
     */
    private DisplayControllerDebouncer getDisplayController() {
        return new DisplayControllerDebouncer(new FilteredDisplayController() {
            @Override
            public void refilterItems() {
            }

            @Override
            public void registerItemLoadListener(IDisplayController.IItemLoadListener iItemLoadListener) {
            }

            @Override
            public void sortBy(Comparator comparator) {
            }

            @Override
            public void unregisterItemLoadListener(IDisplayController.IItemLoadListener iItemLoadListener) {
            }

            @Override
            public void unregisterReadinessListener(IDisplayController.IReadinessListener iReadinessListener) {
            }

            @Override
            public void onFilteredItemsAdded(List items) {
                Log.i(TAG, "CDA onFilteredItemsAdded " + items.size());
                for (NavMenuCdaAppItemsListener listener : mCdaAppItemsListeners) {
                    listener.onFilteredItemsAdded(items);
                }
            }

            @Override
            public void onFilteredSingleItemSwapped(Object oldValue, Object newValue) {
                for (NavMenuCdaAppItemsListener listener : mCdaAppItemsListeners) {
                    listener.onFilteredSingleItemSwapped((LauncherCard) oldValue, (LauncherCard) newValue);
                }
            }

            @Override
            public void onFilteredSingleItemUpdated(Object oldValue, Object newValue) {
                for (NavMenuCdaAppItemsListener listener : mCdaAppItemsListeners) {
                    listener.onFilteredSingleItemUpdated((LauncherCard) oldValue, (LauncherCard) newValue);
                }
            }

            @Override
            public void onItemsDeleted(List deletedItems) {
                for (NavMenuCdaAppItemsListener listener : mCdaAppItemsListeners) {
                    listener.onItemsDeleted(deletedItems);
                }
            }

            // A full replacement is forwarded as onFilteredItemsReplaced; the request id appears
            // only in the log and does not gate delivery.
            @Override
            public void onReplacedWithFilteredItems(List items) {
                Log.i(TAG, "Received menu options from CDA. Size of cards fetched: " + items.size() + ", " +
                        "request id : " + mNavLoadRequestId);
                for (NavMenuCdaAppItemsListener listener : mCdaAppItemsListeners) {
                    listener.onFilteredItemsReplaced(items);
                }
            }

            @Override
            public void registerReadinessListener(IDisplayController.IReadinessListener readinessListener) {
            }

            @Override
            public boolean isReadyForData() {
                return true;
            }
        }, 400);
    }

    /**
     * Builds the nav "root" node; with includeHardcoded the settings node goes in first, so it
     * precedes every server entry in child order. browseMenu must be non-null, since
     * populateServerNavMenuElements reads its data directly.
     */
    public static SceneNode getNavMenuData(BrowseMenu browseMenu, Context context, boolean includeHardcoded, SceneflowTagSelector sceneflowTagSelector) {
        List<SceneNode> children = new ArrayList<>();

        if (includeHardcoded) {
            // add the hardcoded items to the nav menu
            populateHardcodedNavMenuElements(children, context);
        }
        // add server elements to the nav menu
        populateServerNavMenuElements(children, browseMenu, sceneflowTagSelector);
        SceneNode rootNode = new SceneNode("root", "Root", "nav", null);
        rootNode.addChildren(children);
        return rootNode;
    }

    /**
     * Mode from connectivity: frozen setting on gives 3 regardless of network; connected defers to
     * the experience value; disconnected gives 5 if the device supports frozen mode, else 1. It
     * never returns 0.
     */
    private int getNavMenuMode(boolean isWifiConnected) {
        if (mSettings.getFrozenMode())
            return 3;
        if (isWifiConnected) {
            return getNavMenuModeUsingExperienceValue();
        }

        if (mDeviceInfo.deviceSupportsFrozenMode()) {
            return 5;
        }
        return 1;
    }

    /**
     * Examples: CALTRAIN gives 2; OFFLINE on a device without frozen support and with frozen off
     * stays 1, while LOADING in the same case gives 6. Every other experience value yields 1.
     */
    private int getNavMenuModeUsingExperienceValue() {
        int mode = 1;
        Experience experience = mEndpointConfig.getExperience();

        switch (experience) {
            case CALTRAIN:
                mode = 2;
                break;
            case OFFLINE:
            case LOADING:
                if (mSettings.getFrozenMode())
                    mode = 3;
                else if (mDeviceInfo.deviceSupportsFrozenMode())
                    mode = 5;
                else if (experience == Experience.LOADING)
                    mode = 6;
                break;
            default:
                break;
        }
        return mode;
    }

    /**
     * Pre-increments, so successive calls return 0, 1, 2 and so on; for server data it is called
     * when the response arrives, not when the fetch started.
     */
    private long getNextAvailablePriority() {
        mNextAvailablePriority++;
        return mNextAvailablePriority;
    }

    /**
     * Returns the first child tagged as a profile node; only when none exists is a new one created
     * and appended, which the warning ties to menus read from an older cached schema.
     */
    private static SceneNode getProfileNavNode(SceneNode rootNode, boolean isNonMember, String activeProfileId, int mode) {
        SceneNode navNode = null;
        for (SceneNode child : rootNode.getChildren()) {
            if ("l_profile_tag".equals(child.getTag())) {
                Log.i(TAG, "Found profile nav node from existing navmenu children nodes ");

                return child;
            }
        }

        navNode = createProfileNode(isNonMember, activeProfileId, mode);
        rootNode.addChild(navNode);
        Log.w(TAG, "Create new profile node. This should only happen loading from old schema cache");

        return navNode;
    }

    /**
     * One-time setup on the first addObserver: registers for account and adult-content changes,
     * starts the first load, clears mFirstEverNavMenuLoad, then registers the frozen-mode observer
     * in the background. loadNavMenu must run before the flag is cleared because it reads it.
     */
    private void handleFirstEverNavMenuLoad() {
        UserAccountManager.getInstance().addOnAmazonAccountChangeListener(mAccountChangedReceiver);
        AdultContentManager.getInstance().addOnAdultContentSettingChangedListener(this);


        // Loads the nav menu based on the last known connectivity state
        Log.i(TAG, "Triggering manual menu load.");
        loadNavMenu();
        mFirstEverNavMenuLoad = false;

        // Needs mFrozenModeUri and mFrozenModeContentObserver, which only init sets.
        mBackgroundService.execute(new Runnable() {
            @Override
            public void run() {
                mContext.getContentResolver().registerContentObserver(mFrozenModeUri, false, mFrozenModeContentObserver);
            }
        });
    }

    /**
     * Creates the Cda app controller only in mode 2, or in mode 3 on an offline-YAC device while
     * connected; once created it is reused, and data management restarts only when someone is
     * listening.
     */
    private void initCdaDataController() {
        if (mNavMenuMode != 2 && !(DeviceInfo.getInstance().deviceSupportsOfflineYAC() && mNavMenuMode == 3 && mIsWifiConnected)) {
            return;
        }
        Log.i(TAG, "initCdaDataController ");
        CdaRequest cdaRequest = new CdaRequest(CardType.ITEM, CardTarget.TARGET_HOME_MY_APPS_AND_GAMES);

        if (mCdaDynamicChannelDataController == null) {
            mCdaDynamicChannelDataController = new CdaDynamicChannelDataController(cdaRequest, new CdaDataSource(mCdaController), getDisplayController(), new SceneNodeLifecycleObservable(), mMainHandler, mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature);
        }


        // With no listeners the controller stays idle; addCdaAppItemsListener starts it when the
        // first listener arrives.
        if (mCdaAppItemsListeners.size() > 0) {
            mCdaDynamicChannelDataController.stopManagingData();
            mCdaDynamicChannelDataController.startManagingData();
        }
        mHasCdaControllerEverLoaded = true;
    }


    private void logNavMenuChangeEvent() {
        Log.i(TAG, "Nav menu change event for [" + mNavMenuMode + "] state");
    }

    /**
     * On success the scene is cached in mLatestScene before observers are told, so addObserver can
     * replay it to later observers even when none are registered now; a null scene becomes
     * onFailure with the given message or a default one.
     */
    private void notifyObservers(Scene scene, String errorMessage) {
        if (scene != null) {
            // update the latest scene
            mLatestScene = scene;

            for (INavSceneController.INavSceneObserver observer : mSceneObservers) {
                Log.i(TAG, "Latest scene built and informed to observers");
                // Long division truncates to whole milliseconds before the value becomes a double:
                // 2,345,678,901 ns elapsed divided by 1,000,000 gives 2345.0. The load-time
                // properties are written to the root once per observer, with the same values each
                // time.
                double duration = (System.nanoTime() - mLoadMenuStart) / TimeUnit.MILLISECONDS.toNanos(1L);
                Log.i(TAG, "It took " + duration + " ms for Browse menu options on nav bar to load.");
                if (mLatestScene.getRoot() != null) {
                    mLatestScene.getRoot().setAdditionalProperty("navBarIsMenuLoaded", true);
                    mLatestScene.getRoot().setAdditionalProperty("timeToLoadBrowseMenuNavbar", duration);
                }
                observer.onReady(mLatestScene);
            }
        } else {
            for (INavSceneController.INavSceneObserver observer : mSceneObservers) {
                if (errorMessage == null)
                    observer.onFailure("Null scene obtained");
                else
                    observer.onFailure(errorMessage);
            }
        }
    }

    /**
     * Holds the set's lock while calling each listener, so register and unregister calls from
     * other threads wait until all callbacks return.
     */
    private void notifyProfileListeners(ProfileMetadata profileMetadata) {
        synchronized (mProfileMetadataUpdateListeners) {
            for (UserIdentityManager.IProfileUpdateListener listener : mProfileMetadataUpdateListeners) {
                listener.onProfileUpdated(profileMetadata);
            }
        }
    }

    private void onConnectionStateChange(InternetState state) {
        Log.i(TAG, "Connection state change. Device internetState: " + state);
        logNavMenuChangeEvent();

        loadMenu();
    }

    /**
     * Skips server menus older than the data already accepted: with mCurrentBrowsePriority at 3, a
     * menu of priority 2 is neither kept nor written, while priority 3 itself passes. The JSON is
     * written in the background only when it differs from the copy already read from disk.
     */
    private void persistNavMenu(long browsePriority, final String navMenuJSONString, final String persistedNavMenuJSONString, BrowseMenu navMenu) {
        if (browsePriority < mCurrentBrowsePriority) {
            Log.i(TAG, "Trying to persist server menu with lower priority: " + browsePriority + " when current priority is: " + mCurrentBrowsePriority);
            return;
        }
        mBrowseMenu = navMenu;
        if (!navMenuJSONString.equals(persistedNavMenuJSONString)) {
            mBackgroundService.execute(new Runnable() {
                @Override
                public void run() {
                    mNavMenuSerializationUtils.persistNavMenuJSONString(navMenuJSONString, mContext);
                }
            });
        } else {
            Log.d(TAG, "Nav Menu data unchanged");
        }
    }

    /**
     * Adds only the settings node, labelled from the string resource.
     */
    private static void populateHardcodedNavMenuElements(List children, Context context) {
        String settingsLabel = context.getString(R.string.navigation_item_settings);
        SceneNode settingsNode = new SceneNode("l_settings", settingsLabel, "settings_row", null);
        children.add(settingsNode);
    }

    /**
     * Rebuilds the marker-to-key lookup under the map's lock so getNavMenuKey never sees it
     * half-cleared; a null list leaves the map empty.
     */
    private void populateNavMarkersToNavKeyMap(List<NavBarItem> navItems) {
        synchronized (mNavMarkersToNavKeyMap) {
            Log.i(TAG, "Clearing NavMarker to NavKey map");
            mNavMarkersToNavKeyMap.clear();
            if (navItems == null) {
                return;
            }

            // Items are taken in list order and only top-level items are queued; each item's
            // marker list must be non-null here, since it is read without a check.
            LinkedList<NavBarItem> itemsToProcess = new LinkedList<>(navItems);
            while (!itemsToProcess.isEmpty()) {
                NavBarItem currItem = itemsToProcess.remove();
                List<String> navMarkers = currItem.getNavMarkers();
                if (!navMarkers.isEmpty()) {
                    String navKey = currItem.getNavKey();
                    for (String navMarker : navMarkers) {
                        // First mapping wins: if items A and B both carry marker M, M keeps A's
                        // key and B's claim is only logged.
                        if (mNavMarkersToNavKeyMap.containsKey(navMarker)) {
                            Log.wtf(TAG, "populateNavMarkersToNavKeyMap: multiple navKeys are referenced by navMarker: " + navMarker);
                        } else {
                            mNavMarkersToNavKeyMap.put(navMarker, navKey);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one entry per remote-screen nav item except the inputs tab shown as an icon, which
     * createInputNode adds separately, so it does not appear twice.
     */
    static void populateServerNavMenuElements(List children, BrowseMenu browseMenu, SceneflowTagSelector sceneflowTagSelector) {
        List<NavBarItem> navElements = MenuUtils.getRemoteScreenNavBarItems(browseMenu.getData());

        for (NavBarItem ne : navElements) {

            if (NavBarItem.Visibility.TAB__ICON.equals(ne.getVisibility()) && "KT_NAV_MENU_INPUT".equals(ne.getNavKey())) {
                // Inputs are added as a separate node.
                continue;
            } else {
                SceneNode s = generateSingleNavEntry(ne, sceneflowTagSelector, browseMenu.getWeblabTreatmentsTriggered());
                if (s != null) {
                    Log.i(TAG, " Element is displayed as tab: " + ne.getAccessibilityText());
                    children.add(s);
                }
            }
        }
    }

    /**
     * Setting the mode to 0 guarantees that the connection callback loadNavMenu triggers sees a
     * mode change, because getNavMenuMode never returns 0, so the menu always rebuilds.
     */
    private void resetNavMenuMode() {
        mNavMenuMode = 0;
        loadNavMenu();
    }

    /**
     * Fetches profile metadata in the background tied to the given request id, and starts
     * preloading avatars of all profiles.
     */
    private void triggerProfileAvatarMenuLoad(long loadMenuRequestId) {
        Log.i(TAG, "TriggerProfileAvatarMenuLoad, requestId : " + loadMenuRequestId);
        mBackgroundService.execute(new LoadProfileAvatarRunnable(loadMenuRequestId));
        // Triggering the pre-loading of all the user profiles as we fetch user identity info
        mProfilesAvatarPreloader.startPreloading();
    }

    private void triggerServerBrowseMenuLoad(long loadMenuRequestId) {
        ((NavServerMenuLoader) mNavServerMenuLoader.get()).loadResource(mBrowseMenuRef, new IResourceLoader.IResourceReadyCallback<BrowseMenu>() {
            @Override
            public void onFailure(String result) {
                // On failure the disk menu is used as a fallback only when no scene has been shown
                // yet; that disk request takes the current mode and request id, not those of the
                // failed fetch.
                mMetricReporter.recordCounterMetric(LauncherMetrics.NavMenuScreenPage.BROWSE_REF_FAILED);
                Log.e(TAG, "Error while fetching the browse menu from MB: " + result);
                mMetricReporter.recordCounterMetric(LauncherMetrics.Launcher.BrowseMenuRequestFailureCount);

                // We failed to fetch from server. If we haven't put up navbar,
                // then try to see if we have a browse cache to fall back upon.
                if (mLatestScene == null) {
                    mBackgroundService.execute(new LoadDiskBrowseMenuRunnable(getNextAvailablePriority(), mNavMenuMode, mNavLoadRequestId));
                }
            }

            @Override
            public void onReady(final BrowseMenu menu) {
                // The priority is taken at response time, so a server menu arriving after the disk
                // runnable of the same round was created outranks it; the request id is the one
                // captured when the fetch started.
                mBackgroundService.execute(new LoadServerBrowseMenuRunnable(getNextAvailablePriority(), menu, loadMenuRequestId));
            }
        });
    }

    /**
     * Stores true only when every item is shown as a tab icon; an empty list also stores true.
     */
    static void writeTabVisibilityToSettings(List<NavBarItem> navElements, GlobalSettings settings) {
        boolean allTabIcons = true;

        for (int i = 0; i < navElements.size(); i++) {
            NavBarItem ne = navElements.get(i);
            if (ne.getVisibility() != NavBarItem.Visibility.TAB__ICON)
                allTabIcons = false;
        }
        settings.setNavMenuVisibilityStatus(allTabIcons);
    }

    /**
     * Duplicates are absorbed by the set; data management starts only when the set goes from empty
     * to one entry and the controller already exists, otherwise initCdaDataController starts it
     * later.
     */
    public void addCdaAppItemsListener(NavMenuCdaAppItemsListener listener) {
        if (listener == null) {
            Log.e(TAG, "Tried to add a null CDA App Items listener.");
            return;
        }

        synchronized (mCdaAppItemsListeners) {
            mCdaAppItemsListeners.add(listener);
            Log.i(TAG, "Added CDA App Items listener. Current size " + mCdaAppItemsListeners.size());
        }

        if (mCdaAppItemsListeners.size() == 1 && mCdaDynamicChannelDataController != null) {
            Log.i(TAG, "addCdaAppItemsListener startManagingData");
            mCdaDynamicChannelDataController.startManagingData();
        }
    }

    /**
     * Adds the observer once; a repeat call returns after the version check without reloading or
     * replaying the scene.
     */
    public void addObserver(INavSceneController.INavSceneObserver observer) {
        Log.i(TAG, "Request to addObserver received for observer: " + observer);
        //App update case
        int versionCode = mVersionCodeFetcher.getVersionCode(mContext);
        int last_version_code = mBuellerSettings.getLastLauncherVersionCode();
        Log.i(TAG, " Version Code checking: " + versionCode + ", " + last_version_code);

        if (mSceneObservers.contains(observer)) {
            return;
        }
        mSceneObservers.add(observer);

        if (mFirstEverNavMenuLoad) {
            // A version code different from the stored last launcher version triggers the cache
            // clear, and the first load waits for its callback; otherwise the first load starts
            // right away.
            boolean appUpdate = versionCode != last_version_code;
            //Clear home screen cache
            if (appUpdate) {
                Log.i(TAG, "Clearing disk cache of jarvis_root during first OTA");
                clearJarvisRootMbCache(new ICacheContext.Callback() {
                    @Override
                    public void onFinished() {
                        handleFirstEverNavMenuLoad();
                    }
                });
            } else {
                handleFirstEverNavMenuLoad();
            }

        } else {
            // Later observers trigger a fresh server fetch only after startup, reusing the current
            // request id so its result is not treated as stale.
            if (mLauncherStartupFinished) {
                triggerServerBrowseMenuLoad(mNavLoadRequestId);
            }
        }

        // Inform the new observer of the cached scene.
        if (mLatestScene != null) {
            // Replays the cached scene at once so a late observer need not wait for the next load.
            Log.i(TAG, "Informing cached scene to this observer");
            observer.onReady(mLatestScene);
        }
    }

    /**
     * Null-safe; sets the inputs node type and, when the nav menu shows icons, the icon-with-text
     * flag.
     */
    void configInputsNavNode(SceneNode inputsNavNode) {
        if (inputsNavNode != null) {
            inputsNavNode.setAdditionalProperty("sceneNodeType", "inputsNodeType");

            // Show icon with text if needed
            if (mSettings.getIsNavMenuIcon()) {
                inputsNavNode.setAdditionalProperty("isIconWithText", true);
            }
        }
    }

    /**
     * No reload or cleanup follows; the observer simply stops getting callbacks.
     */
    public void deleteObserver(INavSceneController.INavSceneObserver observer) {
        mSceneObservers.remove(observer);
    }

    /**
     * Dumps all the nav markers extracted from the Browse menu NavBarItems for debugging purposes
     */
    public void dumpNavMarkers() {
        Log.i(TAG, "Nav marker dump");
        if (mBrowseMenu == null) {
            Log.e(TAG, "browse menu is null");
            return;
        }
        List<NavBarItem> navBarItems = MenuUtils.getNavBarItems(mBrowseMenu.getData());
        for (NavBarItem navItem : navBarItems) {
            Log.i(TAG, "    [title:" + navItem.getAccessibilityText() + ", navMarkers:" + navItem.getNavMarkers() + "]");
        }
    }

    /**
     * Undoes the registrations made by init, handleFirstEverNavMenuLoad and
     * registerCurrentProfileUpdateListener; it runs only when the garbage collector finalizes this
     * object.
     */
    @Override
    protected void finalize() {
        mNetworkMonitor.unregisterListener(mInternetAvailabilityListener);


        UserAccountManager.getInstance().removeOnAmazonAccountChangeListener(mAccountChangedReceiver);
        AdultContentManager.getInstance().removeOnAdultContentSettingChangedListener(this);
        mContext.getContentResolver().unregisterContentObserver(mFrozenModeContentObserver);
        if (mProfileUpdateListener != null) {
            mUserIdentityManager.unregisterProfileUpdateListener(mProfileUpdateListener);
        }
    }

    /**
     * Returns the nav key for a marker from the last processed server menu, or null when the
     * marker is unknown or no server menu has been processed.
     */
    public String getNavMenuKey(String navMarker) {
        synchronized (mNavMarkersToNavKeyMap) {
            return (String) mNavMarkersToNavKeyMap.get(navMarker);
        }
    }

    /**
     * Must run before the first addObserver: it creates the frozen-mode observer and its URI that
     * handleFirstEverNavMenuLoad registers, then starts network callbacks, which drive mode
     * changes and loads.
     */
    public void init() {
        mFrozenModeContentObserver = createFrozenModeContentObserver();
        mFrozenModeUri = mSettings.getUriFor("frozenMode");

        mNetworkMonitor.registerListener(mInternetAvailabilityListener);
    }

    public boolean isProfileChange() {
        return mProfileChange;
    }

    /**
     * Starts a new load round: the new request id invalidates results of earlier rounds, and the
     * per-round source flags are cleared so each source can deliver once more.
     */
    public void loadMenu() {
        mLoadMenuStart = System.nanoTime();
        mNavLoadRequestId++;
        Log.i(TAG, "LoadMenu request id : " + mNavLoadRequestId);
        Log.i(TAG, "loadMenu navMenuMod : " + mNavMenuMode);

        // Clears the received flags and saved browse node but keeps mCurrentBrowsePriority, so
        // accepted priorities still only rise across rounds.
        mDataCollectionManager.reset();

        // Profile metadata is refreshed only when someone listens for it.
        if (mProfileMetadataUpdateListeners.size() > 0) {
            triggerProfileAvatarMenuLoad(mNavLoadRequestId);
        }

        // if the mode is not determined yet, don't load anything - wait for the next state.
        if (mNavMenuMode == 0) {
            // Mode 0 has still bumped the request id above, so outstanding results from older
            // rounds are dropped.
            return;
        }

        // Only load scene from disk if the device is not online or there is a persisted scene
        // when online and nothing has been shown yet
        if ((mLatestScene == null && mNavMenuMode == 2 && mNavMenuLoader.persistedSceneExists())
                || mNavMenuMode != 2) {
            // Disk loads run in every mode except 2; in mode 2 only when nothing has been shown
            // yet and a persisted scene exists. Example: in mode 2 with a scene already on screen,
            // only the server fetch runs.
            mBackgroundService.execute(new LoadDiskBrowseMenuRunnable(getNextAvailablePriority(), mNavMenuMode, mNavLoadRequestId));
        }

        // Called every round so a switch into mode 2 creates or restarts the app controller.
        initCdaDataController();

        // Mode 2 is the only mode that fetches from the server; before startup finishes, the flag
        // leaves the fetch to onLauncherStartupFinished.
        if (mNavMenuMode == 2) {
            mShouldTriggerServerBrowseMenuLoad = true;
            if (mLauncherStartupFinished) {
                Log.i(TAG, "Triggering server browse menu load with requestID : " + mNavLoadRequestId);
                triggerServerBrowseMenuLoad(mNavLoadRequestId);
            }
        } else {
            Log.i(TAG, "Not fetching MB nav menu as the mode is: " + mNavMenuMode);
            mShouldTriggerServerBrowseMenuLoad = false;
        }
    }

    /**
     * Asks for the internet state and feeds it to the connection listener on the main thread; that
     * listener picks the mode and calls loadMenu.
     */
    protected void loadNavMenu() {
        Log.i(TAG, "Manual NavMenu load started. Fetching last known network state.");
        // On the first load on builds below Android 13, a last known CONNECTED state is trusted
        // right away: the listener gets Available immediately, and the real state is checked again
        // 60,000 ms later through postDelayed.
        if (mFirstEverNavMenuLoad && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            AmazonNetworkMonitor.ConnectionState lastConnectionState = AmazonNetworkMonitor.getLastKnownConnectionState(mContext);
            boolean wasInternetAvailable = AmazonNetworkMonitor.ConnectionState.CONNECTED.equals(lastConnectionState);
            Log.i(TAG, "First NavMenu loaded after rebooting, and wasInternetAvailable being: " + wasInternetAvailable);

            if (wasInternetAvailable) {
                mMainHandler.postDelayed(() -> {
                    Log.i(TAG, "Check network connection one more time after reboot for fos7 devices");
                    mNetworkMonitor.checkAndUpdateInternetState().thenAccept(state -> mMainHandler.post(() -> mInternetAvailabilityListener.connectionStateChanged(state)));
                }, 60 * 1000);

                // The early return skips the immediate check below, so only the delayed recheck
                // corrects the assumed state.
                mInternetAvailabilityListener.connectionStateChanged(InternetState.Available);
                return;
            }
        }
        // Post on main thread to execute the continuation on the main thread
        mNetworkMonitor.checkAndUpdateInternetState().thenAccept(state -> mMainHandler.post(() -> mInternetAvailabilityListener.connectionStateChanged(state)));
    }

    /**
     * On account change, deletes the persisted menu files on the background executor and forces a
     * rebuild through resetNavMenuMode, which starts at once on the calling thread.
     */
    private class AmazonAccountChangeListener implements OnAmazonAccountChangeListener{
        @Override
        public void onAmazonAccountChanged(String oldAmazonAccount, String newAmazonAccount) {
                Log.i(TAG, "Received account change intent");
                mBackgroundService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mNavMenuSerializationUtils.clearFiles(mContext);
                    }
                });
                resetNavMenuMode();

        }
    }

    /**
     * Forces a full rebuild with the mode recomputed from scratch.
     */
    @Override
    public void onAdultContentSettingChanged() {
        Log.i(TAG, "Received adult content setting changed");
        resetNavMenuMode();
    }

    /**
     * Recomputes the mode from the experience value alone, without the connectivity branch of
     * getNavMenuMode, and reloads under the same skip rule as the connection listener.
     */
    public void onExperienceChange() {
        int newMode = getNavMenuModeUsingExperienceValue();
        if (mNavMenuMode == newMode && (!(DeviceInfo.getInstance().deviceSupportsOfflineYAC()) || mNavMenuMode != 3)) {
            Log.i(TAG, "Ignoring state change since state is the same: " + mNavMenuMode);
            return;
        }

        mNavMenuMode = newMode;
        Log.i(TAG, "onExperienceChange " + mNavMenuMode);
        logNavMenuChangeEvent();

        loadMenu();

    }

    /**
     * Marks startup as done and starts the work that was held back until now.
     */
    public void onLauncherStartupFinished() {
        Log.i(TAG, "onLauncherStartupFinished");
        mLauncherStartupFinished = true;

        // There are cases when we may never see a 'connected' network state,
        // because the NetworkMonitor is faster than we are in initialization.
        // So if network is connected, we should trigger the request for Browse menu after
        // launcher being initialized. This is in additional to the Browse menu request being
        // triggered when network is connected via the network state listener
        mShouldTriggerServerBrowseMenuLoad |= mNetworkMonitor.isInternetPossible();

        // Builds the Cda controller if no earlier attempt got past the mode check;
        // initCdaDataController still applies that check.
        if(!mHasCdaControllerEverLoaded){
            initCdaDataController();
        }
        // Uses the current request id, so the result belongs to the latest loadMenu round.
        if (mShouldTriggerServerBrowseMenuLoad) {
            Log.i(TAG, "let's load server browse menu .. ");
            triggerServerBrowseMenuLoad(mNavLoadRequestId);
        }
    }

    /**
     * Forces a rebuild, which also rebuilds the settings label read from resources.
     */
    public void onLocaleChange() {
        resetNavMenuMode();

    }

    /**
     * Adds the listener and hands it current metadata at once when available; otherwise starts an
     * async fetch whose result reaches all listeners. Returns whether it was newly added, yet a
     * duplicate still gets the immediate callback.
     */
    public boolean registerCurrentProfileUpdateListener(UserIdentityManager.IProfileUpdateListener profileUpdateListener) {
        if (profileUpdateListener == null) {
            Log.e(TAG, "IProfileUpdateListener is null. Not adding.");
            return false;
        }
        boolean didAdd;
        synchronized (mProfileMetadataUpdateListeners) {
            didAdd = mProfileMetadataUpdateListeners.add(profileUpdateListener);
        }
        ProfileMetadata currentProfileMetadata = mUserIdentityManager.getCurrentProfileMetadata();
        if (currentProfileMetadata != null) {
            profileUpdateListener.onProfileUpdated(currentProfileMetadata);
        } else {
            triggerProfileAvatarMenuLoad(mNavLoadRequestId);
        }

        // One upstream listener is registered once for all local listeners; it passes on only
        // updates for the active profile, so updates for other profiles never reach them.
        if (mProfileUpdateListener == null) {
            mProfileUpdateListener = new UserIdentityManager.IProfileUpdateListener() {
                @Override
                public void onProfileUpdated(ProfileMetadata profileMetadata) {
                    String activeProfileID = mUserIdentityManager.getActiveProfileID();
                    if (activeProfileID == null) {
                        Log.wtf(TAG, "Active profile id is null. Cannot update profile avatar.");
                        return;
                    }
                    // Check to prevent stale updates
                    if (!activeProfileID.equals(profileMetadata.getProfileId())) {
                        Log.i(TAG, "Got a profile metadata update for a non active profile Id. Ignoring it.");
                        return;
                    }
                    notifyProfileListeners(profileMetadata);
                }
            };
            mUserIdentityManager.registerProfileUpdateListener(mProfileUpdateListener);
        }
        return didAdd;
    }

    /**
     * Removes by equals; when the set becomes empty the Cda controller stops managing data, the
     * counterpart of addCdaAppItemsListener.
     */
    public void removeCdaAppItemsListener(NavMenuCdaAppItemsListener listener) {
        if (listener == null) {
            Log.e(TAG, "Tried to remove a null CDA App Items listener.");
            return;
        }

        synchronized (mCdaAppItemsListeners) {
            if (mCdaAppItemsListeners.isEmpty())
                return;


            Iterator<NavMenuCdaAppItemsListener> iterator = mCdaAppItemsListeners.iterator();
            while (iterator.hasNext()) {
                NavMenuCdaAppItemsListener currListener = iterator.next();
                if (currListener.equals(listener)) {
                    iterator.remove();
                    Log.i(TAG, "Removed CDA App Items listener.");
                    break;
                }
            }

            if (mCdaDynamicChannelDataController != null && mCdaAppItemsListeners.isEmpty()) {
                Log.i(TAG, "remove listeners stopManagingData ");
                mCdaDynamicChannelDataController.stopManagingData();
            }
        }
    }

    public void setProfileChange(boolean profileChange) {
        mProfileChange = profileChange;
    }

    /**
     * Removing the last listener leaves the shared upstream listener registered.
     */
    public boolean unregisterCurrentProfileUpdateListener(UserIdentityManager.IProfileUpdateListener profileUpdateListener) {
        if (profileUpdateListener == null) {
            Log.e(TAG, "IProfileUpdateListener is null. Not removing.");
            return false;
        }
        // This returns true only if the listener was in this set.
        synchronized (mProfileMetadataUpdateListeners) {
            return mProfileMetadataUpdateListeners.remove(profileUpdateListener);
        }
    }

    /**
     * Base for the two menu loaders: priority and request id are fixed when the runnable is
     * created, not when it runs.
     */
    abstract static class LoadMenuRunnable implements Runnable {
        protected final long mPriority;
        protected final long mRequestId;

        public LoadMenuRunnable(long priority, long requestId) {
            mPriority = priority;
            mRequestId = requestId;
        }
    }

    /**
     * Per-round state for merging disk and server menus on the main thread; loadMenu resets it,
     * except mAppSceneNode and the shared priority, which outlive rounds.
     */
    class DataCollectionManager {
        /**
         * Created lazily with an empty card list and reused across rounds; the same instance is
         * added to each new browse node.
         */
        private SceneNode mAppSceneNode;

        private SceneNode mBrowseSceneNode;

        private boolean mSourceServerBrowseMenuReceived;  // record if data received from server browse menu
        private boolean mSourceDiskBrowseMenuReceived;  // record if data received from disk browse menu

        /**
         * Example: with current priority 1, a disk result of priority 0 is rejected and a server
         * result of 2 is saved, making 2 the new floor. Accepting raises mCurrentBrowsePriority,
         * which persistNavMenu also compares against.
         */
        private boolean checkPriorityAndSaveSceneNode(long priority, SceneNode browseSceneNode) {
            //compare priority with the current browsePriority
            //skip saving this if a data source with higher browsePriority already saved
            if (priority <= mCurrentBrowsePriority) {
                Log.i(TAG, "Discarding notifying observer with priority: " + priority + " when current priority is: " + mCurrentBrowsePriority);
                return false;
            }

            //save this sceneNode
            Log.i(TAG, "Scene returned with higher priority: " + priority + " and current priority is: " + mCurrentBrowsePriority);
            mCurrentBrowsePriority = priority;
            mBrowseSceneNode = browseSceneNode;
            return true;
        }

        /**
         * Wraps the nav root in the super root and writes mode flags both onto the nodes and into
         * mFRFocusFeatureManager; the manager updates happen even when the scene is later found
         * unchanged and not sent.
         */
        private Scene generateScene(SceneNode scene, int mode, boolean isNonMember) {
            // Seeds ids from the current time times 1000: at 5 ms the super root gets 5000 and the
            // local featured-rotator nodes 5001, 5002 and onward.
            AtomicLong analyticsId = new AtomicLong(System.currentTimeMillis() * 1000L);

            SceneNode superRootNode = createSuperRootNode(analyticsId);

            boolean frozen_mode = mode == 3;

            boolean supports_jarvis2 = scene.getAdditionalProperty("jarvis_two_enabled") != null
                    && ((boolean) scene.getAdditionalProperty("jarvis_two_enabled"));

            // Modes 1 and 5 get no featured rotator; every other mode gets the global one plus one
            // local node per supported tab.
            if (mode != 1 && mode != 5) {
                SceneNode frNode = new SceneNode("FR", "FR", mSceneflowTagSelector.selectFeaturedRotatorTag(mode), mGlobalFeaturedRotatorRef);
                frNode.setAdditionalProperty("frozen_mode", frozen_mode);
                frNode.setAdditionalProperty("basic_mode", isNonMember);
                mFRFocusFeatureManager.setHasGlobalHero(true);
                mFRFocusFeatureManager.setIsGlobalHeroShown(true);
                superRootNode.addChild(frNode);

                List<String> supportLocalFrTabList = (List<String>) FeaturedRotatorViewModel.Companion.getSUPPORT_LOCAL_FR_TAB_LIST();

                ContextualFeaturedRotatorUtil instance = ContextualFeaturedRotatorUtil.INSTANCE;
                for (String tab : supportLocalFrTabList) {
                    String ref = instance.getRefFromTab(tab);
                    SceneNode localFRNode = new SceneNode(
                            tab,
                            null,
                            "local_fr_parent",
                            ref);
                    localFRNode.setAdditionalProperty("analyticElementId", String.valueOf(analyticsId.getAndIncrement()));
                    superRootNode.addChild(localFRNode);
                }
            } else {
                mFRFocusFeatureManager.setIsGlobalHeroShown(false);
                mFRFocusFeatureManager.setHasGlobalHero(false);
            }

            // Every mode other than 2 is flagged offline, including 3 and 6.
            if (mode != 2) {
                scene.setAdditionalProperty("is_offline", true);
                mFRFocusFeatureManager.setIsOfflineMode(true);
            } else {
                mFRFocusFeatureManager.setIsOfflineMode(false);
            }
            scene.setAdditionalProperty("frozen_mode", frozen_mode);
            mFRFocusFeatureManager.setIsFrozenMode(frozen_mode);
            scene.setAdditionalProperty("basic_mode", isNonMember);
            mFRFocusFeatureManager.setIsBasicMode(isNonMember);

            // The nav root is added after the featured-rotator nodes and before the context-menu
            // hint.
            superRootNode.addChild(scene);

            // contextMenuHint is only added for smart TVs.
            if (mDeviceInfo.isSmartTV()) {
                SceneNode contextMenuHintNode = SceneNode.builder()
                        .withId("contextMenuHint")
                        .withTag("inputs_context_menu_hint")
                        .withLabel("InputsContextMenuHint")
                        .build();
                superRootNode.addChild(contextMenuHintNode);
            }

            Scene sceneObj = mSceneCreator.createFromSceneNode(mContext, superRootNode);
            return sceneObj;
        }

        /**
         * Tags of the super root's direct children as a set; duplicates collapse, so only which
         * tags are present is compared.
         */
        private Set<String> getRootChildrenTags(Scene scene) {
            return scene.getRoot().getChildren().stream()
                    .map(SceneNode::getTag)
                    // ignore the alexa nav hint node
                    .filter(tag -> !"alexa_nav_hint".equals(tag))
                    .collect(Collectors.toSet());
        }


        /**
         * Calls observers inline on the main thread and posts through mMainHandler otherwise, so
         * observers always run on the main thread.
         */
        private void notifyNewScene(final Scene scene, final String errorMessage) {
            if (Util.isOnMainThread()) {
                notifyObservers(scene, errorMessage);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyObservers(scene, errorMessage);
                    }
                });
            }
        }

        /**
         * Clears the per-round source flags and saved node at the start of each loadMenu round.
         */
        private synchronized void reset() {
            mSourceServerBrowseMenuReceived = false;
            mSourceDiskBrowseMenuReceived = false;
            mBrowseSceneNode = null;
        }

        /**
         * Flags the home tab's frozen grid child with the current Wi-Fi state; other tabs are left
         * alone.
         */
        private void updateUnregisteredModeHomeTab(SceneNode browseSceneNode) {
            for (SceneNode node : browseSceneNode.getChildren()) {
                if ("KT_NAV_MENU_HOME".equals(node.getId())) {
                    for (SceneNode child : node.getChildren()) {
                        if ("frozen_grid".equals(child.getId())) {
                            child.setAdditionalProperty("unregistered_wifi_connected", mIsWifiConnected);
                        }
                    }
                }
            }
        }

        /**
         * add app scene node to the router scene node before generate the scene
         * and notify observers
         *
         * @param isNonMember profile info
         */
        void buildSceneAndNotify(SceneNode browseSceneNode, NavMenuController.MenuDataSource source, long priority, long requestId, String errorMessage, boolean isNonMember) {

            // Accepts each source at most once per round, keeps the higher-priority node, and
            // builds a scene only for the current request id; mode 2 merges disk and server data,
            // other modes use the disk menu only.
            Log.i(TAG, "Received Nav Bar menu options from the source : " + source + " for request id : " + requestId);

            // Enforces the main-thread precondition; both load runnables reach here through
            // mMainHandler.
            if (!Util.isOnMainThread()) {
                throw new RuntimeException("buildSceneAndNotify() not invoked from main thread!!");
            }

            if (mNavMenuMode == 2) {
                //Error handling
                if (!(requestId >= mNavLoadRequestId)) {
                    // Results from rounds older than the latest loadMenu are dropped.
                    Log.i(TAG, "There are newer loadMenu() requests. Ignoring. " + "Current request ID : " + mNavLoadRequestId);
                    return;
                }
                switch (source) {
                    case SOURCE_SERVER_BROWSE_MENU: { // Browse menu from server
                        // A server menu whose treatment differs from the saved node, by the resize
                        // feature manager's rule, clears the received flag so a second server menu
                        // in the same round can replace the first.
                        if (mBrowseSceneNode != null && mNavBarResizeFeatureManager.shouldUpdateNavBar(mBrowseSceneNode, browseSceneNode)) {
                            Log.i(TAG, "Receives new treatment from server, should try to re-render the nav bar.");
                            mSourceServerBrowseMenuReceived = false;
                        }
                        if (mSourceServerBrowseMenuReceived) {
                            Log.i(TAG, "(online) Menu items from server already received. Skipping this data.");
                            return;
                        }
                        mSourceServerBrowseMenuReceived = true;
                        // The flag is set before the priority check, so a rejected server result
                        // still counts as received for this round.
                        if (!checkPriorityAndSaveSceneNode(priority, browseSceneNode)) {
                            return;
                        }
                        break;
                    }
                    case SOURCE_DISK_BROWSE_MENU: { // Browse menu from disk cache
                        if (mSourceDiskBrowseMenuReceived) {
                            Log.i(TAG, "(online) Menu items from disk already received. Skipping this data.");
                            return;
                        }
                        mSourceDiskBrowseMenuReceived = true;
                        if (!checkPriorityAndSaveSceneNode(priority, browseSceneNode)) {
                            return;
                        }
                        break;
                    }
                    default: {
                        Log.i(TAG, "(online) Invalid data source for fetching Nav Bar menu options: " + source);
                        return;
                    }
                }

                //if latest request and at least one data source received, build the scene
                if (requestId == mNavLoadRequestId &&
                        (mSourceDiskBrowseMenuReceived || mSourceServerBrowseMenuReceived)) {
                    // With "nav_compose" the browse node is not used and a fresh root with only
                    // the jarvis flag is built; otherwise the saved browse node gets the app group
                    // and profile node.
                    String navTag = mSceneflowTagSelector.selectNavBarTag();
                    Log.i(TAG, "Nav tag selected: " + navTag);
                    SceneNode navBarOnlineSceneNode;
                    if ("nav_compose".equals(navTag)) {
                        // Create the main Root node
                        navBarOnlineSceneNode = new SceneNode("root", "Root", navTag, null);
                        navBarOnlineSceneNode.setAdditionalProperty("jarvis_two_enabled", true);
                    } else {
                        navBarOnlineSceneNode = mBrowseSceneNode;
                        Log.i(TAG, "Current Mode is : " + mNavMenuMode + " and mIsWifiConnected is : " + mIsWifiConnected);
                        if (mAppSceneNode == null) {
                            mAppSceneNode = SceneNode.builder().withId("appsGroupSceneNodeId").build();
                            mAppSceneNode.setAdditionalProperty("appLauncherCardsList", Collections.emptyList());
                        }
                        navBarOnlineSceneNode.addChild(mAppSceneNode);
                        Log.i(TAG, "App Scene Node has been added to " + "navBarOnlineSceneNode");
                        configProfileNavNode(getProfileNavNode(navBarOnlineSceneNode, isNonMember, mUserIdentityManager.getActiveProfileID(), mNavMenuMode), mUserIdentityManager);
                        Log.i(TAG, "Generating scene (online) for request ID " + requestId);

                    }
                    // Builds from whichever source's node holds the highest priority so far; a
                    // higher-priority source arriving later in the same round triggers another
                    // build.
                    generateSceneAndNotifyObservers(navBarOnlineSceneNode, errorMessage, mNavMenuMode, isNonMember);
                }
            } else {
                //Error handling
                if (!(requestId >= mNavLoadRequestId)) {
                    Log.i(TAG, "There are newer loadMenu() requests. Ignoring. " + "Current request ID : " + mNavLoadRequestId);
                    return;
                }
                // Outside mode 2 only disk menus are used; server menus fall to the default branch
                // and are ignored.
                switch (source) {
                    case SOURCE_DISK_BROWSE_MENU: { // Browse menu from disk cache
                        if (mSourceDiskBrowseMenuReceived) {
                            Log.i(TAG, "(offline) Menu items from disk already received. Skipping this data.");
                            return;
                        }

                        mSourceDiskBrowseMenuReceived = true;
                        // No priority check on this path: the first disk result of the round is
                        // taken as is.
                        mBrowseSceneNode = browseSceneNode;
                        if (requestId == mNavLoadRequestId) {
                            Log.i(TAG, "Current Mode is : " + mNavMenuMode + " and mIsWifiConnected is : " + mIsWifiConnected);
                            // On offline-YAC devices in mode 3 with Wi-Fi up, the disk menu also
                            // gets the unregistered flags and the app group, under the same
                            // condition that lets initCdaDataController create the Cda controller.
                            if (DeviceInfo.getInstance().deviceSupportsOfflineYAC() && mNavMenuMode == 3 && mIsWifiConnected) {
                                updateUnregisteredModeHomeTab(mBrowseSceneNode);
                                if (mAppSceneNode == null) {
                                    mAppSceneNode = SceneNode.builder().withId("appsGroupSceneNodeId")
                                            .build();
                                    mAppSceneNode.setAdditionalProperty("appLauncherCardsList", Collections.emptyList());
                                }
                                mBrowseSceneNode.addChild(mAppSceneNode);
                                Log.i(TAG, "App Scene Node has been added to " + "navBarOfflineSceneNode");
                                mBrowseSceneNode.setAdditionalProperty("unregistered_wifi_connected", mIsWifiConnected);
                            }

                            configProfileNavNode(getProfileNavNode(mBrowseSceneNode, isNonMember, mUserIdentityManager.getActiveProfileID(), mNavMenuMode), mUserIdentityManager);

                            // The inputs tab gets the plain row tag here, because isHomeTab is
                            // false on this path.
                            if (mDeviceInfo.hasInputSupport()) {
                                boolean isHomeTab = false;
                                SceneNode inputsNode = createInputNode(isHomeTab);
                                mBrowseSceneNode.addChild(inputsNode);
                                configInputsNavNode(inputsNode);
                            }
                            Log.i(TAG, "Generating scene (" + mNavMenuMode + ") for request ID " + requestId);
                            generateSceneAndNotifyObservers(mBrowseSceneNode, errorMessage, mNavMenuMode, isNonMember);
                        }
                        break;
                    }
                    default: {
                        Log.i(TAG, "(offline) Invalid data source for fetching Nav Bar menu options: " + source);
                        break;
                    }
                }
            }
        }

        /**
         * Builds the new scene, then sends it only if the tabs, their icon state, the nav
         * treatment or the set of super-root child tags differ from mLatestScene; when no scene
         * exists yet it is always sent.
         */
        protected void generateSceneAndNotifyObservers(SceneNode scene, String errorMessage, int mode, boolean isNonMember) {
            Scene newScene = generateScene(scene, mode, isNonMember);

            // The boot animation is dismissed on the first built scene, even if that scene turns
            // out not to be sent.
            if (!mSceneLoaded) {
                Log.i(TAG, "Dismissing boot animation");
                SecondBootAnimation.dismissSecondBootAnimation(mContext);
                mSceneLoaded = true;
            }

            if (mLatestScene != null && mLatestScene.getRoot() != null) {
                SceneNode oldNavMenuRoot = null;
                // The old nav root is the super-root child with id "root"; if it is missing, the
                // old list is empty and any non-empty new menu counts as changed.
                for (SceneNode node : mLatestScene.getRoot().getChildren()) {
                    if ("root".equals(node.getId())) {
                        oldNavMenuRoot = node;
                        break;
                    }
                }
                if (oldNavMenuRoot == null) {
                    Log.i(TAG, "old nav menu root is null");
                }
                List oldNavMenuNodeList = getAllNavMenuNode(oldNavMenuRoot);
                List newNavMenuNodeList = getAllNavMenuNode(scene);
                // Example: old tabs A and B, new tabs A, B and C give sizes 2 and 3, so the new
                // scene is sent without further checks.
                if (oldNavMenuNodeList.size() != newNavMenuNodeList.size()) {
                    Log.i(TAG, "Old scene and New scene differ in the number of nodes. Notify new scene to listeners.");
                    notifyNewScene(newScene, errorMessage);
                    return;
                }

                for (int i = 0; i < newNavMenuNodeList.size(); i++) {
                    SceneNode newNode = (SceneNode) newNavMenuNodeList.get(i);
                    SceneNode oldNode = (SceneNode) oldNavMenuNodeList.get(i);
                    // Position matters: the same tabs in a different order count as a change.
                    if (!newNode.equals(oldNode) || Util.isNodeIcon(newNode) != Util.isNodeIcon(oldNode)) {
                        Log.i(TAG, "One of the nodes in the new scene graph is different. Notify new scene to listeners.");
                        notifyNewScene(newScene, errorMessage);
                        return;
                    }
                }

                // Identical tabs with a different treatment, as judged by the resize feature
                // manager, still count as a change.
                if (mNavBarResizeFeatureManager.shouldUpdateNavBar(oldNavMenuRoot, scene)) {
                    Log.i(TAG, "There is a treatment difference between current scene and new scene. Notify new scene to listeners.");
                    notifyNewScene(newScene, errorMessage);
                    return;
                }

                // superRoot children differ from mLatestScene to newScene in tags (e.g. fr/navbar) or size
                if (!Sets.symmetricDifference(
                        getRootChildrenTags(mLatestScene),
                        getRootChildrenTags(newScene)).isEmpty()) {
                    Log.i(TAG, "Super root children size or tags (fr/navbar/etc) have changed. Notify new scene to listeners.");
                    notifyNewScene(newScene, errorMessage);
                    return;
                }

                // No new item to the list to notify
                Log.i(TAG, "Scene unchanged, ignoring ready event");
                // Unchanged: mLatestScene keeps the old scene and observers hear nothing.
                return;
            }

            Log.i(TAG, "LatestScene is null. Notifying observers.");
            notifyNewScene(newScene, errorMessage);

        }
    }

    /**
     * Reads the persisted scene for a mode on the background executor and posts it to
     * buildSceneAndNotify as disk data; a missing scene only records a failure metric, so
     * observers are not told.
     */
    class LoadDiskBrowseMenuRunnable extends LoadMenuRunnable {
        /**
         * Mode captured at creation; it shadows the controller's field of the same name, so a
         * later mode change does not alter what this runnable loads.
         */
        private final int mNavMenuMode;

        LoadDiskBrowseMenuRunnable(long priority, int navMenuMode, long requestId) {
            super(priority, requestId);
            mNavMenuMode = navMenuMode;
            Log.i(TAG, "LoadDiskBrowseMenuRunnable request created with priority : " + priority + ", requestID : " + requestId);
        }

        @Override
        public void run() {
            final Scene scene = mNavMenuLoader.loadResource(mNavMenuMode);
            if (scene != null && scene.getRoot() != null) {
                Log.i(TAG, "Received menu options from the disk for request id : " + mRequestId);
                boolean isNonMember = mNonMemberMode.isNonMemberMode();
                Log.i(TAG, "LoadDiskBrowseMenuRunnable, is non member mode : " + isNonMember);

                // Update home tab experiment treatment for offline tab
                if (mNavMenuMode == 1) {
                    // In mode 1 only, the home tab's first offline_nav child gets the current
                    // treatment from mHomeNotAvailableCodeOneOfflineFeature, which also records
                    // the trigger.
                    for (SceneNode node : scene.getRoot().getChildren()) {
                        if ("KT_NAV_MENU_HOME".equals(node.getId())) {
                            for (SceneNode child : node.getChildren()) {
                                if ("offline_nav".equals(child.getTag())) {
                                    boolean isT1Treatment = FeatureTreatment.T1.equals(mHomeNotAvailableCodeOneOfflineFeature.getTreatmentAndRecordTrigger());
                                    Log.i(TAG, "Setting HOME_NOT_AVAILABLE_OFFLINE_NEW_UX_1225040"
                                            + " node property to " + isT1Treatment);
                                    child.setAdditionalProperty("is_hna_offline_t1", isT1Treatment);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The treatment property and the build both run on the main thread, which
                // buildSceneAndNotify requires.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Use the weblab value of the nav bar resize feature for the cached scene
                        scene.getRoot().setAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725", mNavBarResizeFeatureManager.getWeblabValue());
                        mDataCollectionManager.buildSceneAndNotify(scene.getRoot(), MenuDataSource.SOURCE_DISK_BROWSE_MENU, mPriority, mRequestId, null, isNonMember);
                    }
                });
            } else {
                Log.i(TAG, "Scene returned from disk is null");
                mMetricReporter.recordCounterMetric(LauncherMetrics.Launcher.LoadingMenuFromDiskFailureCount);
            }
        }
    }

    /**
     * Fetches current profile metadata in the background, retrying on failure, and sends it to
     * profile listeners only if its request is still the latest.
     */
    class LoadProfileAvatarRunnable implements Runnable {
        protected long mRequestId;
        /**
         * Counts attempts from 1; see the retry rule in onFailure.
         */
        private int mAttempt;

        LoadProfileAvatarRunnable(long requestId) {
            mRequestId = requestId;
            mAttempt = 1;
        }

        @Override
        public void run() {
            LoadProfileAvatarRunnable runnable = this;
            // Retries are posted on mMainHandler, so each retry lands on the main thread and hops
            // back to the background executor here before fetching.
            if (Util.isOnMainThread()) {
                mBackgroundService.execute(runnable);
                return;
            }

            mUserIdentityManager.getCurrentProfileMetadataAsync(new UserIdentityManager.IProfileMetadataCallback() {
                @Override
                public void onFailure() {
                    Log.i(TAG, "Profile metadata receive failure, request : " + mRequestId + ", attempt : " + mAttempt);
                    if (mRequestId != mNavLoadRequestId) {
                        Log.i(TAG, "This is a stale request. Current request ID : " + mNavLoadRequestId);
                        // Stale response. Let's ignore
                        return;
                    }
                    // Retries while mAttempt is at most 10, 3000 ms apart: attempts 1 through 10
                    // each schedule one more, so at most 11 fetches are made before the failure
                    // metric is recorded.
                    if (mAttempt <= 10) {
                        Log.i(TAG, String.format("Retrying to fetch Profile avatar after : %d msec", 3000));
                        mAttempt++;
                        mMainHandler.postDelayed(runnable, 3000L);
                    } else {
                        mMetricReporter.recordCounterMetric(LauncherMetrics.UserProfileAvatarRetrievalEvent.UserProfileAvatarRetrievalFailed);
                        Log.e(TAG, "Reached max number of retries to get the Profile avatar. Will not retry again.");
                    }
                }

                @Override
                public void onSuccess(final ProfileMetadata result) {
                    Log.i(TAG, "Received profile metadata, request : " + mRequestId + ", attempt : " + mAttempt);
                    mMetricReporter.recordCounterMetric(LauncherMetrics.UserProfileAvatarRetrievalEvent.UserProfileAvatarRetrievalSuccess);
                    // The success metric is counted even for stale results, which are then
                    // discarded.
                    if (mRequestId != mNavLoadRequestId) {
                        Log.i(TAG, "This is a stale request. Current request ID : " + mNavLoadRequestId);
                        // Stale response. Let's ignore
                        return;
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyProfileListeners(result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Turns a server browse menu into the nav root on the background executor, updates derived
     * state, then posts the scene build and the persist step to the main thread.
     */
    class LoadServerBrowseMenuRunnable extends LoadMenuRunnable {
        private final BrowseMenu mBrowseMenu;

        public LoadServerBrowseMenuRunnable(long priority, BrowseMenu browseMenu, long requestId) {
            super(priority, requestId);
            mBrowseMenu = browseMenu;

            Log.i(TAG, "LoadServerBrowseMenuRunnable request created with priority: " + priority);
        }

        @Override
        public void run() {
            // Includes the hardcoded settings node, so on this path settings is always the first
            // child.
            final SceneNode navMenuViewNode = getNavMenuData(mBrowseMenu, mContext, true, mSceneflowTagSelector);

                boolean isNonMember = mNonMemberMode.isNonMemberMode();
                Log.i(TAG, "LoadServerBrowseMenuRunnable, is non member mode : " + isNonMember);
                // The profile node is created fresh here, unlike the disk path, which reuses an
                // existing one through getProfileNavNode; the mode is the controller's current
                // value when this runs.
                SceneNode profileNavNode = createProfileNode(isNonMember,
                        mUserIdentityManager.getActiveProfileID(),
                        mNavMenuMode);
                navMenuViewNode.addChild(profileNavNode);

                // collect the screen ref ids from the menu response
                Set<String> discoveredRefIds = new HashSet<>();
                // Screen refs whose ref id cannot be extracted are skipped.
                for (String screenRef : MenuUtils.getRemoteScreenRefs(mBrowseMenu.getData())) {

                    String refId = Util.getRefIdFromScreenRef(screenRef);
                    if (refId != null) {
                        discoveredRefIds.add(refId);
                    }
                }
                // update the static screen ref ids when they changed
                if (!MediaBrowseScreens.getMbStaticScreenRefIds().equals(discoveredRefIds)
                        && !discoveredRefIds.isEmpty()) {
                    // The global static ref ids change only when the discovered set is non-empty
                    // and different, so a menu yielding no ids keeps the previous set.
                    MediaBrowseScreens.setMbStaticScreenRefIds(discoveredRefIds);
                }

                List<NavBarItem> navElements = MenuUtils.getNavBarItems(mBrowseMenu.getData());

                // Populate mNavMarkersToNavKeyMap
                populateNavMarkersToNavKeyMap(navElements);

                // Uses the same item list as the marker map above.
                writeTabVisibilityToSettings(navElements, mSettings);

                // The server path gives inputs the featured-rotator row variant.
                if (mDeviceInfo.hasInputSupport()) {
                    SceneNode inputsNavNode = createInputNode(true);
                    configInputsNavNode(inputsNavNode);
                    navMenuViewNode.addChild(inputsNavNode);
                }

                Log.i(TAG, "Received menu options from Browse");
                mNavMenuViewNode = navMenuViewNode;
                // Without triggered treatments the node carries no treatment property and the
                // secure setting is left unchanged.
                if (mBrowseMenu.getWeblabTreatmentsTriggered() != null) {
                    String jarvis_1_6_games_tab_treatment = (String) mBrowseMenu.getWeblabTreatmentsTriggered().get("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725");
                    mNavMenuViewNode.setAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725", jarvis_1_6_games_tab_treatment);

                    // get and write FTV_NAV_SCREENS_PRELD_867862 to secure settings, which has default treatment value "C"
                    String ftv_nav_screens_preld_treatment = (String) mBrowseMenu.getWeblabTreatmentsTriggered().getOrDefault("FTV_NAV_SCREENS_PRELD_867862", "C");
                    mSecureSettingsWrapper.putSetting("FTV_NAV_SCREENS_PRELD_867862", ftv_nav_screens_preld_treatment);
                }
                // Persist the returned value to the file system.
                final String navMenuJSONString = mNavMenuSerializationUtils.getJsonSearlizedObject(navMenuViewNode);
                // Serialization happened after the profile, inputs and treatment additions, so the
                // persisted JSON includes them.
                Log.i(TAG, "Received menu options from Browse for request id " + mRequestId);

                // Build and persist are posted separately but run on the main thread in posting
                // order, so persistNavMenu sees the priority that this build just accepted or
                // rejected.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDataCollectionManager.buildSceneAndNotify(navMenuViewNode, MenuDataSource.SOURCE_SERVER_BROWSE_MENU, mPriority, mRequestId, null, isNonMember);
                    }

                });
                // Read on the background thread so the main-thread persist step only compares
                // strings.
                final String persistedNavMenuJSONString = mNavMenuSerializationUtils.retrievePersistedNavMenuJsonString(mContext);
                // persist the nav menu on the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        persistNavMenu(mPriority, navMenuJSONString, persistedNavMenuJSONString, mBrowseMenu);
                    }
                });
        }
    }
}
