package com.amazon.tv.launcher;

import com.amazon.dcp.settings.SettingBoolean;
import com.amazon.dcp.settings.SettingInteger;
import com.amazon.dcp.settings.SettingLong;
import com.amazon.dcp.settings.SettingString;

/**
 * Remote settings are basically a set of flags/numbers that we can tweak
 * dynamically if necessary.
 */
public final
class RemoteSettings
{
    /**
     * Every setting below pairs a key with the value used when no remote value is present. The key
     * strings are used exactly as they stand, including "premptive" and the mixed capitalisation,
     * so renaming one detaches it from any value already published under the old key.
     */
    public static final SettingBoolean METACRITIC_ENABLED = new SettingBoolean("metacriticEnabled",
                                                                               false);
    /**
     * The core-thread setting below passes the literal 10 rather than this constant, so changing
     * this default alone alters only the maximum. Keep core at or below max, since
     * java.util.concurrent.ThreadPoolExecutor, for one, throws IllegalArgumentException when the
     * maximum is below the core size.
     */
    private static final int         FETCH_REDIRECT_URL_MUSIC_THREADS_DEFAULT = 10;
    /**
     * Number of threads to load redirect URLs.
     */
    public static final SettingInteger FETCH_REDIRECT_URL_MUSIC_CORE_THREADS =
            new SettingInteger("fetchRedirectUrlMusicCoreThreads",
                               10);
    public static final SettingInteger FETCH_REDIRECT_URL_MUSIC_MAX_THREADS =
            new SettingInteger("fetchRedirectUrlMusicMaxThreads",
                               FETCH_REDIRECT_URL_MUSIC_THREADS_DEFAULT);

    /**
     * Each core/max default pair below keeps core at or below max. Media browse has only a
     * long-lived pair and no short-lived one.
     */
    private static final int BG_SHORT_LIVED_CORE_THREADS_LAUNCHER_DEFAULT = 2;
    private static final int BG_SHORT_LIVED_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    private static final int BG_LONG_LIVED_CORE_THREADS_LAUNCHER_DEFAULT = 5;
    private static final int BG_LONG_LIVED_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    private static final int BG_SHORT_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT = 1;
    private static final int BG_SHORT_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT = 1;

    private static final int BG_LONG_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT = 3;
    private static final int BG_LONG_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT = 5;

    private static final int BG_LONG_LIVED_CORE_THREADS_MEDIABROWSE_DEFAULT = 2;
    private static final int BG_LONG_LIVED_MAX_THREADS_MEDIABROWSE_DEFAULT = 5;
    /**
     * Pool sizes for short-lived background threads in the launcher.
     */
    public static final SettingInteger BG_SHORT_LIVED_CORE_THREADS_LAUNCHER =
            new SettingInteger("BgShortLivedCoreThreadsLauncher", BG_SHORT_LIVED_CORE_THREADS_LAUNCHER_DEFAULT);
    public static final SettingInteger BG_SHORT_LIVED_MAX_THREADS_LAUNCHER =
            new SettingInteger("BgShortLivedMaxThreadsLauncher", BG_SHORT_LIVED_MAX_THREADS_LAUNCHER_DEFAULT);
    /**
     * Pool sizes for long-lived background threads in the launcher.
     */
    public static final SettingInteger BG_LONG_LIVED_CORE_THREADS_LAUNCHER =
            new SettingInteger("BgLongLivedCoreThreadsLauncher", BG_LONG_LIVED_CORE_THREADS_LAUNCHER_DEFAULT);
    public static final SettingInteger BG_LONG_LIVED_MAX_THREADS_LAUNCHER =
            new SettingInteger("BgLongLivedMaxThreadsLauncher", BG_LONG_LIVED_MAX_THREADS_LAUNCHER_DEFAULT);

    /**
     * Pool sizes for short-lived background threads in GlobalNav.
     */
    public static final SettingInteger BG_SHORT_LIVED_CORE_THREADS_GLOBAL_NAV =
            new SettingInteger("BgShortLivedCoreThreadsGlobalNav", BG_SHORT_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT);
    public static final SettingInteger BG_SHORT_LIVED_MAX_THREADS_GLOBAL_NAV =
            new SettingInteger("BgShortLivedMaxThreadsGlobalNav", BG_SHORT_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT);
    /**
     * Pool sizes for long-lived background threads in GlobalNav.
     */
    public static final SettingInteger BG_LONG_LIVED_CORE_THREADS_GLOBAL_NAV =
            new SettingInteger("BgLongLivedCoreThreadsGlobalNav", BG_LONG_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT);
    public static final SettingInteger BG_LONG_LIVED_MAX_THREADS_GLOBAL_NAV =
            new SettingInteger("BgLongLivedMaxThreadsGlobalNav", BG_LONG_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT);

    public static final SettingInteger BG_LONG_LIVED_CORE_THREADS_MEDIA_BROWSE =
            new SettingInteger("BgLongLivedCoreThreadsMediaBrowse", BG_LONG_LIVED_CORE_THREADS_MEDIABROWSE_DEFAULT);
    public static final SettingInteger BG_LONG_LIVED_MAX_THREADS_MEDIA_BROWSE =
            new SettingInteger("BgLongLivedMaxThreadsMediaBrowse", BG_LONG_LIVED_MAX_THREADS_MEDIABROWSE_DEFAULT);

    /**
     * Pool sizes for the network aware thread pool executor.
     */
    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_LAUNCHER_DEFAULT = 5;
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_GLOBALNAV_DEFAULT = 1;
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_GLOBALNAV_DEFAULT = 1;

    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_MEDIABROWSE_DEFAULT = 1;
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_MEDIABROWSE_DEFAULT = 1;
    
    public static final SettingInteger NATPE_CORE_THREADS_LAUNCHER =
            new SettingInteger("NetworkAwareThreadPoolExecutorCoreThreadsLauncher", NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_LAUNCHER_DEFAULT);
    public static final SettingInteger NATPE_MAX_THREADS_LAUNCHER =
            new SettingInteger("NetworkAwareThreadPoolExecutorMaxThreadsLauncher", NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_LAUNCHER_DEFAULT);

    public static final SettingInteger NATPE_CORE_THREADS_GLOBAL_NAV =
            new SettingInteger("NetworkAwareThreadPoolExecutorCoreThreadsGlobalNav", NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_GLOBALNAV_DEFAULT);
    public static final SettingInteger NATPE_MAX_THREADS_GLOBAL_NAV =
            new SettingInteger("NetworkAwareThreadPoolExecutorMaxThreadsGlobalNav", NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_GLOBALNAV_DEFAULT);

    public static final SettingInteger NATPE_CORE_THREADS_MEDIA_BROWSE =
            new SettingInteger("NetworkAwareThreadPoolExecutorCoreThreadsMediaBrowse", NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_MEDIABROWSE_DEFAULT);
    public static final SettingInteger NATPE_MAX_THREADS_MEDIA_BROWSE =
            new SettingInteger("NetworkAwareThreadPoolExecutorMaxThreadsMediaBrowse", NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_MEDIABROWSE_DEFAULT);

    /** How many items to request for each page of a carousel. */
    private static final int ITEM_CAROUSEL_PAGE_SIZE_DEFAULT = 10;
    /**
     * With the defaults, items are requested 10 at a time and 2 more pages are prefetched, so up
     * to 2 × 10 = 20 items are requested beyond the current page.
     */
    public static final SettingInteger ITEM_CAROUSEL_PAGE_SIZE =
            new SettingInteger("itemCarouselPageSize",
                               ITEM_CAROUSEL_PAGE_SIZE_DEFAULT);

    /** How many additional pages to prefetch relative to page we're on. */
    private static final int ITEM_CAROUSEL_PAGE_PREFETCH_COUNT_DEFAULT = 2;
    public static final SettingInteger ITEM_CAROUSEL_PAGE_PREFETCH_COUNT =
            new SettingInteger("itemCarouselPagePrefetchCount",
                               ITEM_CAROUSEL_PAGE_PREFETCH_COUNT_DEFAULT);

    /** Preload the current selected item's detail page data? */
    private static final boolean ITEM_CAROUSEL_DETAIL_PAGE_PRELOAD_DEFAULT = true;
    public static final SettingBoolean ITEM_CAROUSEL_DETAIL_PAGE_PRELOAD_ENABLED =
            new SettingBoolean("itemCarouselDetailPagePreloadEnabled",
                               ITEM_CAROUSEL_DETAIL_PAGE_PRELOAD_DEFAULT);

    /** Preload the selected video item's content? */
    private static final boolean VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_DEFAULT = true;
    public static final SettingBoolean VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_ENABLED =
            new SettingBoolean("videoItemCarouselContentPreloadEnabled",
                               VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_DEFAULT);

    /** How many items are we willing to preload or cleanup for? */
    private static final int VIDEO_ITEM_CAROUSEL_MAX_PRELOAD_ITEMS_DEFAULT = 3;
    public static final SettingInteger VIDEO_ITEM_CAROUSEL_MAX_PRELOADED_ITEMS =
            new SettingInteger("videoItemCarouselMaxPreloadItems",
                               VIDEO_ITEM_CAROUSEL_MAX_PRELOAD_ITEMS_DEFAULT);

    /** How long does the item need to be selected before we will preload content? */
    private static final int VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_DEFAULT = 750;
    public static final SettingInteger VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_MSEC =
            new SettingInteger("videoItemCarouselPreloadDwellTimeMsec",
                               VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_DEFAULT);

    private static final int MOVIE_DWELL_DEFAULT = 0;
    private static final int TV_DWELL_DEFAULT = 0;

    public static final SettingInteger PRE_CACHE_MOVIE_DWELL_TIME = new SettingInteger("preCacheMovieDwellTime",
                                                                                       MOVIE_DWELL_DEFAULT);


    public static final SettingInteger PRE_CACHE_TV_DWELL_TIME = new SettingInteger("preCacheTvDwellTime",
                                                                                    TV_DWELL_DEFAULT);

    /**
     * 1000L makes the product long from the first step: 1000 × 60 × 60 = 3,600,000 ms.
     */
    private static final long IMAGE_CACHE_CLEANUP_DELAY_MSEC_DEFAULT = 1000L * 60 * 60;/* 1hr in ms */

    /**
     * The delay between when the image cache cleanup task is scheduled and when
     * it will attempt to run.
     */
    public static final SettingLong IMAGE_CACHE_CLEANUP_DELAY_MSEC = new SettingLong("imageCacheCleanupDelayMsec",
                                                                                     IMAGE_CACHE_CLEANUP_DELAY_MSEC_DEFAULT);
    /* 4hrs in ms */
    private static final long PREEMPTIVE_PRELOAD_DELAY_MSEC_DEFAULT = 60 * 60 * 1000 * 4;
    /**
     * This default is computed in int arithmetic and only then widened to long. 60 × 60 × 1000 × 4
     * = 14,400,000 fits, but the same form overflows for more than about 596 hours, since the int
     * maximum is 2,147,483,647.
     */
    public static final SettingLong PREEMPTIVE_PRELOAD_DELAY_MSEC = new SettingLong("premptivePreloadDelayMsec",
                                                                                    PREEMPTIVE_PRELOAD_DELAY_MSEC_DEFAULT);
    /* 4hrs in ms */
    private static final long PREEMPTIVE_PRELOAD_PERIOD_MSEC_DEFAULT = 60 * 60 * 1000 * 4;
    public static final SettingLong PREEMPTIVE_PRELOAD_PERIOD_MSEC = new SettingLong("premptivePreloadPeriodMsec",
                                                                                     PREEMPTIVE_PRELOAD_PERIOD_MSEC_DEFAULT);
    /**
     * Number of milliseconds to delay when polling for purchase confirmation
     */
    private static final int PURCHASECONFIRM_RETRY_DELAY = 500;
    /**
     * With the defaults, 10 polls spaced 500 ms apart cover about 10 × 500 = 5,000 ms before the
     * confirmation polling stops.
     */
    public static final SettingInteger PURCHASE_CONFIRMATION_RETRY_DELAY_MS = new SettingInteger("purchaseConfirmationRetryDelayMs",
                                                                                                  PURCHASECONFIRM_RETRY_DELAY);
    /**
     * Number of times to poll for confirmation
     */
    private static final int PURCHASECONFIRM_RETRY_COUNT = 10;
    public static final SettingInteger PURCHASE_CONFIRMATION_RETRY_COUNT = new SettingInteger("purchaseConfirmationRetryCount",
                                                                                                  PURCHASECONFIRM_RETRY_COUNT);


    /** Disabled by default **/
    private static final long DETAIL_PAGE_LOADING_MS_DEFAULT = -1;
    public static final SettingLong MAX_DETAIL_PAGE_LOADING_MS = new SettingLong("maxDetailPageLoadingMs",
            DETAIL_PAGE_LOADING_MS_DEFAULT);
    /** Whether the Aiv content cache is enabled. */
    public static final SettingBoolean AIV_CONTENT_CACHE_ENABLED = new SettingBoolean("AivContentCacheEnabled",
                                                                                      true);

    public static final SettingInteger CONTENT_CACHE_COUNT_WATCHLIST = new SettingInteger("ContentCacheCountWatchlist", 40);


    public static final SettingInteger CONTENT_CACHE_COUNT_YVL = new SettingInteger("ContentCacheCountYvl", 30);

    public static final SettingInteger CONTENT_CACHE_COUNT_HOME = new SettingInteger("ContentCacheCountHome", 10);

    /**
     * Whether or not to map the left key as back.
     */
    public static final SettingBoolean NAVIGATION_LEFT_BEHAVIOR_AS_BACK =
                    new SettingBoolean("navLeftBehaviorAsBack",
                                       true);

    /**
     * Whether or not to pop back from drilldown to menu on up.
     */
    public static final SettingBoolean NAVIGATION_UP_BEHAVIOR_AS_BACK =
                    new SettingBoolean("navUpBehaviorAsBack",
                                       true);

    /* Settings for Music Search Feature */
    public static final SettingBoolean LOCAL_MUSIC_SEARCH_ENABLED =
            new SettingBoolean("localMusicSearchEnabled", true);

    public static final SettingInteger PRIORITIZE_LOCAL_SEARCH_TIMEOUT_MS =
            new SettingInteger("prioritizeLocalSearchTimeout", 150);

    public static final SettingInteger MUSIC_SEARCH_MAX_RESULTS_PER_CATEGORY =
            new SettingInteger("MusicSearchMaxResultsPerCategory", 100);

    /**
     * This setting allows devs to override the server url per marketplace. Setting should be input as
     * comma-delimited key-value pairs whereby key is the marketplace and value is the server url.
     */
    public static final SettingString MARKETPLACE_TO_SERVER_URL_MAP =
            new SettingString("marketplaceToServerUrlMap", "");
}
