/*
 * Declares the launcher's remotely tunable values as setting objects, each built from a key string
 * and a default. Static settings exist from class load and are read straight off the class.
 * Instance settings, most behind getters, exist only after a RemoteSettings has been constructed
 * and are reached through getInstance, which is null until then. The constructor points the
 * Default namespace at APP_CONFIG_ID, then collects every field whose type is an IConfigValue by
 * reflection and hands the collection to ConfigManagerProvider.init. A JSONException there is
 * logged and the instance is still published.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.config.IConfigValue;
import com.amazon.tv.config.compat.ConfigManagerProvider;
import com.amazon.tv.config.compat.SettingBoolean;
import com.amazon.tv.config.compat.SettingDouble;
import com.amazon.tv.config.compat.SettingInteger;
import com.amazon.tv.config.compat.SettingJSONObject;
import com.amazon.tv.config.compat.SettingLong;
import com.amazon.tv.config.compat.SettingString;
import com.amazon.tv.config.compat.SettingStringList;
import com.amazon.tv.config.compat.SettingsNamespace;

import dagger.Lazy;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.json.JSONException;

/**
 * Remote settings are basically a set of flags/numbers that we can tweak
 * dynamically if necessary.
 */
public final
class RemoteSettings
{
    /**
     * Static settings like this one are created at class load, before any constructor runs, so
     * they exist even while getInstance still returns null.
     */
    public static final SettingBoolean METACRITIC_ENABLED = new SettingBoolean("metacriticEnabled",
                                                                               false);
    /**
     * Used only as the max-thread default. The core-thread setting below passes a literal 10, so
     * core and max both default to 10, and changing this constant alone would leave core above
     * max.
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
     * Launcher short-lived defaults: 2 core up to 10 max. Each core default in this block is at or
     * below its max, and that should hold after any change.
     */
    private static final int BG_SHORT_LIVED_CORE_THREADS_LAUNCHER_DEFAULT = 2;
    private static final int BG_SHORT_LIVED_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    /**
     * Launcher long-lived defaults: 5 core up to 10 max, more core threads than the short-lived
     * pair.
     */
    private static final int BG_LONG_LIVED_CORE_THREADS_LAUNCHER_DEFAULT = 5;
    private static final int BG_LONG_LIVED_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    /**
     * GlobalNav short-lived defaults pin the pool to exactly one thread, with core 1 and max 1.
     */
    private static final int BG_SHORT_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT = 1;
    private static final int BG_SHORT_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT = 1;

    /**
     * GlobalNav long-lived defaults: 3 core up to 5 max.
     */
    private static final int BG_LONG_LIVED_CORE_THREADS_GLOBALNAV_DEFAULT = 3;
    private static final int BG_LONG_LIVED_MAX_THREADS_GLOBALNAV_DEFAULT = 5;

    /**
     * Media browse has only a long-lived pair, 2 core up to 5 max; no short-lived pair is declared
     * for it.
     */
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

    /**
     * Same key pattern as the launcher and GlobalNav pairs, ending in MediaBrowse.
     */
    public static final SettingInteger BG_LONG_LIVED_CORE_THREADS_MEDIA_BROWSE =
            new SettingInteger("BgLongLivedCoreThreadsMediaBrowse", BG_LONG_LIVED_CORE_THREADS_MEDIABROWSE_DEFAULT);
    public static final SettingInteger BG_LONG_LIVED_MAX_THREADS_MEDIA_BROWSE =
            new SettingInteger("BgLongLivedMaxThreadsMediaBrowse", BG_LONG_LIVED_MAX_THREADS_MEDIABROWSE_DEFAULT);

    /**
     * Pool sizes for the network aware thread pool executor.
     */
    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_LAUNCHER_DEFAULT = 5;
    /**
     * Launcher defaults are 5 core up to 10 max; the GlobalNav and media browse pairs below are
     * each 1 and 1.
     */
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_LAUNCHER_DEFAULT = 10;

    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_GLOBALNAV_DEFAULT = 1;
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_GLOBALNAV_DEFAULT = 1;

    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS_MEDIABROWSE_DEFAULT = 1;
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS_MEDIABROWSE_DEFAULT = 1;
    
    /**
     * The key spells out the executor name in full, unlike the field name. Match remote entries by
     * the key string, not the field name.
     */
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
     * The instance getter getITEM_CAROUSEL_PAGE_SIZE returns this same static object, so both
     * paths read one setting.
     */
    public static final SettingInteger ITEM_CAROUSEL_PAGE_SIZE =
            new SettingInteger("itemCarouselPageSize",
                               ITEM_CAROUSEL_PAGE_SIZE_DEFAULT);

    /** How many additional pages to prefetch relative to page we're on. */
    private static final int ITEM_CAROUSEL_PAGE_PREFETCH_COUNT_DEFAULT = 2;
    /**
     * With both defaults, 2 pages ahead at 10 items a page is 20 items fetched beyond the current
     * page.
     */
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
    /**
     * A separate switch from the detail-page preload above. Both default to true and can be turned
     * off independently.
     */
    public static final SettingBoolean VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_ENABLED =
            new SettingBoolean("videoItemCarouselContentPreloadEnabled",
                               VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_DEFAULT);

    /** How many items are we willing to preload or cleanup for? */
    private static final int VIDEO_ITEM_CAROUSEL_MAX_PRELOAD_ITEMS_DEFAULT = 3;
    /**
     * At most 3 items by default.
     */
    public static final SettingInteger VIDEO_ITEM_CAROUSEL_MAX_PRELOADED_ITEMS =
            new SettingInteger("videoItemCarouselMaxPreloadItems",
                               VIDEO_ITEM_CAROUSEL_MAX_PRELOAD_ITEMS_DEFAULT);

    /** How long does the item need to be selected before we will preload content? */
    private static final int VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_DEFAULT = 750;
    /**
     * 750 ms here. The itemCarouselPreloadDwellTimeMsec key further down defaults to 1000 ms, and
     * the two are set independently.
     */
    public static final SettingInteger VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_MSEC =
            new SettingInteger("videoItemCarouselPreloadDwellTimeMsec",
                               VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_DEFAULT);

    private static final int MOVIE_DWELL_DEFAULT = 0;
    private static final int TV_DWELL_DEFAULT = 0;

    /**
     * Both pre-cache dwell settings, for movies and for TV, default to 0.
     */
    public static final SettingInteger PRE_CACHE_MOVIE_DWELL_TIME = new SettingInteger("preCacheMovieDwellTime",
                                                                                       MOVIE_DWELL_DEFAULT);


    public static final SettingInteger PRE_CACHE_TV_DWELL_TIME = new SettingInteger("preCacheTvDwellTime",
                                                                                    TV_DWELL_DEFAULT);

    /**
     * The 1000L literal makes the whole product a long: 1000 × 60 × 60 = 3,600,000 ms.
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
     * The default is computed in int and then widened: 60 × 60 × 1000 × 4 = 14,400,000, well
     * inside int range, though an int product overflows past about 596 hours. The key string is
     * spelled differently from the field name; remote entries must use the key exactly as written.
     */
    public static final SettingLong PREEMPTIVE_PRELOAD_DELAY_MSEC = new SettingLong("premptivePreloadDelayMsec",
                                                                                    PREEMPTIVE_PRELOAD_DELAY_MSEC_DEFAULT);
    /* 4hrs in ms */
    private static final long PREEMPTIVE_PRELOAD_PERIOD_MSEC_DEFAULT = 60 * 60 * 1000 * 4;
    /**
     * Delay and period both default to 14,400,000 ms, so the wait before the first run equals the
     * gap between runs.
     */
    public static final SettingLong PREEMPTIVE_PRELOAD_PERIOD_MSEC = new SettingLong("premptivePreloadPeriodMsec",
                                                                                     PREEMPTIVE_PRELOAD_PERIOD_MSEC_DEFAULT);
    /**
     * Number of milliseconds to delay when polling for purchase confirmation
     */
    private static final int PURCHASECONFIRM_RETRY_DELAY = 500;
    /**
     * With the defaults, 10 polls 500 ms apart span about 5 s.
     */
    public static final SettingInteger PURCHASE_CONFIRMATION_RETRY_DELAY_MS = new SettingInteger("purchaseConfirmationRetryDelayMs",
                                                                                                  PURCHASECONFIRM_RETRY_DELAY);
    /**
     * Number of times to poll for confirmation
     */
    private static final int PURCHASECONFIRM_RETRY_COUNT = 10;
    /**
     * Pairs with the retry delay above; raising either one lengthens the total polling window.
     */
    public static final SettingInteger PURCHASE_CONFIRMATION_RETRY_COUNT = new SettingInteger("purchaseConfirmationRetryCount",
                                                                                                  PURCHASECONFIRM_RETRY_COUNT);


    /** Disabled by default **/
    private static final long DETAIL_PAGE_LOADING_MS_DEFAULT = -1;
    public static final SettingLong MAX_DETAIL_PAGE_LOADING_MS = new SettingLong("maxDetailPageLoadingMs",
            DETAIL_PAGE_LOADING_MS_DEFAULT);
    /** Whether the Aiv content cache is enabled. */
    public static final SettingBoolean AIV_CONTENT_CACHE_ENABLED = new SettingBoolean("AivContentCacheEnabled",
                                                                                      true);

    /**
     * Three per-screen counts with different defaults: 40 for watchlist, 30 for YVL and 10 for
     * home.
     */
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

    /**
     * The field name ends in MS but the key has no unit suffix. Match the key string exactly. The
     * default is 150.
     */
    public static final SettingInteger PRIORITIZE_LOCAL_SEARCH_TIMEOUT_MS =
            new SettingInteger("prioritizeLocalSearchTimeout", 150);

    /**
     * Caps each category at 100 results by default.
     */
    public static final SettingInteger MUSIC_SEARCH_MAX_RESULTS_PER_CATEGORY =
            new SettingInteger("MusicSearchMaxResultsPerCategory", 100);

    /**
     * This setting allows devs to override the server url per marketplace. Setting should be input as
     * comma-delimited key-value pairs whereby key is the marketplace and value is the server url.
     */
    public static final SettingString MARKETPLACE_TO_SERVER_URL_MAP =
            new SettingString("marketplaceToServerUrlMap", "");

    /* Settings of the MediaBrowse client: HTTP, scheduler, cache and retry */
    public static final SettingInteger DISK_CACHE_CLEANUP_DELAY_MSEC =
            new SettingInteger("diskCacheCleanupDelayMsec", 60000);

    /**
     * 2000 rows by default.
     */
    public static final SettingInteger DISK_CACHE_MAX_ROW_COUNT =
            new SettingInteger("diskCacheMaxRowCount", 2000);

    /**
     * Defaults to true.
     */
    public static final SettingBoolean ENABLE_FAST_JSON =
            new SettingBoolean("enableFastJson", true);

    /**
     * A pool of up to 10 connections, with a pool timeout of 30,000 ms, which is 30 s.
     */
    public static final SettingInteger HTTP_CONNECTION_POOL_MAX_SIZE =
            new SettingInteger("httpConnectionPoolMaxSize", 10);

    public static final SettingInteger HTTP_CONNECTION_POOL_TIMEOUT_MSEC =
            new SettingInteger("httpConnectionPoolTimeoutMsec", 30000);

    /**
     * Connect and read timeouts both default to 15,000 ms, 15 s each.
     */
    public static final SettingInteger HTTP_CONNECTION_TIMEOUT_MS =
            new SettingInteger("httpConnectionTimeoutMs", 15000);

    public static final SettingInteger HTTP_READ_TIMEOUT_MS =
            new SettingInteger("httpReadTimeoutMs", 15000);

    /**
     * Separate from the video-only content preload switch above; both default to true.
     */
    public static final SettingBoolean ITEM_CAROUSEL_CONTENT_PRELOAD_ENABLED =
            new SettingBoolean("itemCarouselContentPreloadEnabled", true);

    /**
     * 1000 ms, against 750 ms for the video-only dwell setting; the two keys are independent.
     */
    public static final SettingInteger ITEM_CAROUSEL_PRELOAD_DWELL_TIME_MSEC =
            new SettingInteger("itemCarouselPreloadDwellTimeMsec", 1000);

    /**
     * Normal pool defaults to 3 core up to 5 max threads; the high-priority pool below defaults to
     * 2 up to 4.
     */
    public static final SettingInteger MEDIABROWSE_CORE_THREADS =
            new SettingInteger("mediaBrowseCoreThreads", 3);

    public static final SettingInteger MEDIABROWSE_HIGH_PRIORITY_CORE_THREADS =
            new SettingInteger("mediaBrowseHighPriorityCoreThreads", 2);

    /**
     * High-priority bundles default to at most 5, against 10 for normal ones.
     */
    public static final SettingInteger MEDIABROWSE_HIGH_PRIORITY_MAX_BUNDLE_SIZE =
            new SettingInteger("mediaBrowseHighPriorityMaxBundleSize", 5);

    public static final SettingInteger MEDIABROWSE_HIGH_PRIORITY_MAX_THREADS =
            new SettingInteger("mediaBrowseHighPriorityMaxThreads", 4);

    public static final SettingInteger MEDIABROWSE_MAX_BUNDLE_SIZE =
            new SettingInteger("mediaBrowseMaxBundleSize", 10);

    /**
     * 3 retries 1000 ms apart by default; see MEDIABROWSE_RETRY_DELAY_MSEC below.
     */
    public static final SettingInteger MEDIABROWSE_MAX_RETRY_COUNT =
            new SettingInteger("mediaBrowseMaxRetryCount", 3);

    public static final SettingInteger MEDIABROWSE_MAX_THREADS =
            new SettingInteger("mediaBrowseMaxThreads", 5);

    public static final SettingInteger MEDIABROWSE_MIN_CACHEABLE_TTL =
            new SettingInteger("mediaBrowseMinCacheableTtl", 5);

    public static final SettingInteger MEDIABROWSE_RETRY_DELAY_MSEC =
            new SettingInteger("mediaBrowseRetryDelayMsec", 1000);

    /**
     * A distinct key from MEDIABROWSE_MAX_RETRY_COUNT, though both default to 3.
     */
    public static final SettingInteger RETRYABLE_CALLBACK_MAX_RETRY_COUNT =
            new SettingInteger("retryableCallbackMaxRetryCount", 3);

    private static final String TAG = "RemoteSettings";

    /**
     * Config id under which the settings are loaded; every setting of the Default namespace is
     * looked up under it.
     */
    private static final String APP_CONFIG_ID = "FireTVLauncher";

    /**
     * Static but not final: null before the first construction, and replaced by each later one.
     */
    private static RemoteSettings sInstance;

    /**
     * Loads the settings (their defaults first, then the remote values) under APP_CONFIG_ID.
     * Listeners added with addListener are told once they are available.
     */
    public RemoteSettings(final Context context, final Lazy logWrapper) {
        // Set before ConfigManagerProvider.init, so the namespace already names APP_CONFIG_ID when
        // the settings are handed over.
        SettingsNamespace.Default.setAppConfigId(APP_CONFIG_ID);
        try {
            // Runs inside the constructor after all field initialisers have run, so getAllSettings
            // sees every instance setting already built, along with the static ones.
            ConfigManagerProvider.init(context, APP_CONFIG_ID, getAllSettings(), false, null, null);
        } catch (JSONException e) {
            // Only logged. Construction carries on, and sInstance is still assigned below.
            Log.e(TAG, "Remote settings could not be loaded", e);
        }
        // Assigned last, after the load attempt; each new RemoteSettings replaces the instance
        // getInstance returns.
        sInstance = this;
    }

    /**
     * The instance the graph created, or null before it exists.
     */
    public static RemoteSettings getInstance() {
        // Static settings need no instance. The instance settings below are reachable only through
        // this, so reading them before construction dereferences null.
        return sInstance;
    }

    public void addListener(final ConfigManagerProvider.IConfigManagerChangedListener listener) {
        // Registers under the same APP_CONFIG_ID the settings were loaded with.
        ConfigManagerProvider.addAndNotifyListener(APP_CONFIG_ID, listener);
    }

    /**
     * Every setting this class declares, static or per instance, each once.
     */
    private Collection getAllSettings() {
        // A LinkedHashSet keeps one entry per object, in insertion order, so a field that aliases
        // another field's setting object adds nothing new. The order follows getDeclaredFields,
        // which the Java specification does not fix.
        final Collection settings = new LinkedHashSet();
        // getDeclaredFields lists static and instance fields of every visibility but none
        // inherited; this class extends only Object.
        for (Field field : RemoteSettings.class.getDeclaredFields()) {
            // Filters on the declared field type. Int defaults, TAG, APP_CONFIG_ID and sInstance
            // are skipped because their types are not IConfigValue subtypes.
            if (IConfigValue.class.isAssignableFrom(field.getType())) {
                try {
                    // Needed for the private fields. Field.get ignores its argument for static
                    // fields, so passing this works for both kinds.
                    field.setAccessible(true);
                    settings.add(field.get(this));
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and left out; the remaining settings
                    // are still collected.
                    Log.e(TAG, "Setting " + field.getName() + " is not readable", e);
                }
            }
        }
        return settings;
    }

    public SettingInteger getITEM_CAROUSEL_PAGE_SIZE() {
        return ITEM_CAROUSEL_PAGE_SIZE;
    }

    /**
     * Instance settings begin here. Each exists per RemoteSettings object and is collected by
     * getAllSettings in the constructor. The hero and tile image sizes both default to 1920 ×
     * 1080.
     */
    public final SettingInteger ALBERTO_HERO_IMAGE_HEIGHT_PX = new SettingInteger("albertoHeroImageHeightPx", 1080);

    public SettingInteger getALBERTO_HERO_IMAGE_HEIGHT_PX() {
        return ALBERTO_HERO_IMAGE_HEIGHT_PX;
    }

    public final SettingInteger ALBERTO_HERO_IMAGE_WIDTH_PX = new SettingInteger("albertoHeroImageWidthPx", 1920);

    public SettingInteger getALBERTO_HERO_IMAGE_WIDTH_PX() {
        return ALBERTO_HERO_IMAGE_WIDTH_PX;
    }

    /**
     * With the defaults, adding 1 token every 60 s takes 10 × 60 = 600 s to go from zero to the
     * maximum of 10.
     */
    public final SettingInteger ALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT = new SettingInteger("albertoRateLimitingMaxTokenCount", 10);

    public SettingInteger getALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT() {
        return ALBERTO_RATE_LIMITING_MAX_TOKEN_COUNT;
    }

    public final SettingInteger ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_COUNT = new SettingInteger("albertoRateLimitTokenIncrementCount", 1);

    public SettingInteger getALBERTO_RATE_LIMIT_TOKEN_INCREMENT_COUNT() {
        return ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_COUNT;
    }

    public final SettingInteger ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_DURATION_SECONDS = new SettingInteger("albertoRateLimitTokenIncrementDurationSeconds", 60);

    public SettingInteger getALBERTO_RATE_LIMIT_TOKEN_INCREMENT_DURATION_SECONDS() {
        return ALBERTO_RATE_LIMIT_TOKEN_INCREMENT_DURATION_SECONDS;
    }

    public final SettingInteger ALBERTO_TILE_IMAGE_HEIGHT_PX = new SettingInteger("albertoTileImageHeightPx", 1080);

    public SettingInteger getALBERTO_TILE_IMAGE_HEIGHT_PX() {
        return ALBERTO_TILE_IMAGE_HEIGHT_PX;
    }

    public final SettingInteger ALBERTO_TILE_IMAGE_WIDTH_PX = new SettingInteger("albertoTileImageWidthPx", 1920);

    public SettingInteger getALBERTO_TILE_IMAGE_WIDTH_PX() {
        return ALBERTO_TILE_IMAGE_WIDTH_PX;
    }

    /**
     * The FF and NF variants are separate keys with equal defaults: 5000 ms before the first hint,
     * 8000 ms per hint and 10,000 ms between hints.
     */
    public final SettingLong ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_FF = new SettingLong("alexaNavDelayBetweenHintsMillisFf", 10000L);

    public SettingLong getALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_FF() {
        return ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_FF;
    }

    public final SettingLong ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_NF = new SettingLong("alexaNavDelayBetweenHintsMillisNf", 10000L);

    public SettingLong getALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_NF() {
        return ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_NF;
    }

    public final SettingLong ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_FF = new SettingLong("alexaNavFirstHintDelayMillisFf", 5000L);

    public SettingLong getALEXA_NAV_FIRST_HINT_DELAY_MILLIS_FF() {
        return ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_FF;
    }

    public final SettingLong ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_NF = new SettingLong("alexaNavFirstHintDelayMillisNf", 5000L);

    public SettingLong getALEXA_NAV_FIRST_HINT_DELAY_MILLIS_NF() {
        return ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_NF;
    }

    /**
     * Defaults to true.
     */
    public final SettingBoolean ALEXA_NAV_HINT_ENABLED = new SettingBoolean("alexaNavHintEnabled", true);

    public SettingBoolean getALEXA_NAV_HINT_ENABLED() {
        return ALEXA_NAV_HINT_ENABLED;
    }

    public final SettingLong ALEXA_NAV_TIME_PER_HINT_MILLIS_FF = new SettingLong("alexaNavTimePerHintMillisFf", 8000L);

    public SettingLong getALEXA_NAV_TIME_PER_HINT_MILLIS_FF() {
        return ALEXA_NAV_TIME_PER_HINT_MILLIS_FF;
    }

    public final SettingLong ALEXA_NAV_TIME_PER_HINT_MILLIS_NF = new SettingLong("alexaNavTimePerHintMillisNf", 8000L);

    public SettingLong getALEXA_NAV_TIME_PER_HINT_MILLIS_NF() {
        return ALEXA_NAV_TIME_PER_HINT_MILLIS_NF;
    }

    /**
     * The default is a one-element list from Arrays.asList, which has a fixed size.
     */
    public final SettingStringList ALEXA_VOICE_SEARCH_BOX_SUPPORTED_LOCALES = new SettingStringList("alexaVoiceSearchBoxSupportedLocales", Arrays.asList("en_US"));

    public SettingStringList getALEXA_VOICE_SEARCH_BOX_SUPPORTED_LOCALES() {
        return ALEXA_VOICE_SEARCH_BOX_SUPPORTED_LOCALES;
    }

    public final SettingBoolean APPSTORE_ACK_DIRECTIVE = new SettingBoolean("appstoreAckDirective", true);

    public SettingBoolean getAPPSTORE_ACK_DIRECTIVE() {
        return APPSTORE_ACK_DIRECTIVE;
    }

    /**
     * Seconds, not milliseconds: 3600 s is one hour.
     */
    public final SettingLong APPSTORE_BROADCAST_DELAY_SECONDS = new SettingLong("appstoreBroadcastDelaySeconds", 3600L);

    public SettingLong getAPPSTORE_BROADCAST_DELAY_SECONDS() {
        return APPSTORE_BROADCAST_DELAY_SECONDS;
    }

    /**
     * 1000 ms by default; the search-decoupling variant below uses 500 ms.
     */
    public final SettingLong ATTENTION_SPAN_DELAY = new SettingLong("attentionSpanDelay", 1000L);

    public SettingLong getATTENTION_SPAN_DELAY() {
        return ATTENTION_SPAN_DELAY;
    }

    public final SettingLong ATTENTION_SPAN_DELAY_SEARCH_DECOUPLING = new SettingLong("attentionSpanDelaySearchDecoupling", 500L);

    public SettingLong getATTENTION_SPAN_DELAY_SEARCH_DECOUPLING() {
        return ATTENTION_SPAN_DELAY_SEARCH_DECOUPLING;
    }

    /**
     * 9000 ms between rotations; the FR focus variant further down uses 3000 ms.
     */
    public final SettingLong AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS = new SettingLong("autoRotateFeatureRotatorTimePeriodMs", 9000L);

    public SettingLong getAUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS() {
        return AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS;
    }

    public final SettingBoolean BASE_IMPRESSION_VISIBILITY_CHECK_DELAY_ENABLED = new SettingBoolean("baseImpressionVisibilityCheckDelayEnabled", true);

    public SettingBoolean getBASE_IMPRESSION_VISIBILITY_CHECK_DELAY_ENABLED() {
        return BASE_IMPRESSION_VISIBILITY_CHECK_DELAY_ENABLED;
    }

    /**
     * The default allowlist holds two metric names.
     */
    public final SettingStringList BLACKBIRD_AD_METRICS_ALLOWLIST = new SettingStringList("blackbirdAdMetricsAllowlist", Arrays.asList("InlineImpression", "InlineViewability"));

    public SettingStringList getBLACKBIRD_AD_METRICS_ALLOWLIST() {
        return BLACKBIRD_AD_METRICS_ALLOWLIST;
    }

    /**
     * 60,000 ms, one minute.
     */
    public final SettingLong CACHE_BUST_COOLDOWN_PERIOD_MS = new SettingLong("cacheBustCooldownPeriodMs", 60000L);

    public SettingLong getCACHE_BUST_COOLDOWN_PERIOD_MS() {
        return CACHE_BUST_COOLDOWN_PERIOD_MS;
    }

    /**
     * Cache folder cleanup waits 300,000 ms (5 min) and has a period of 86,400,000 ms (24 h) by
     * default.
     */
    public final SettingLong CACHE_FOLDER_CLEANUP_DELAY_MSEC = new SettingLong("cacheFolderCleanupDelayMsec", 300000L);

    public SettingLong getCACHE_FOLDER_CLEANUP_DELAY_MSEC() {
        return CACHE_FOLDER_CLEANUP_DELAY_MSEC;
    }

    public final SettingLong CACHE_FOLDER_CLEANUP_PERIOD_MSEC = new SettingLong("cacheFolderCleanupPeriodMsec", 86400000L);

    public SettingLong getCACHE_FOLDER_CLEANUP_PERIOD_MSEC() {
        return CACHE_FOLDER_CLEANUP_PERIOD_MSEC;
    }

    public final SettingBoolean COMRADE_CHECK_PACKAGE_NAME = new SettingBoolean("comradeCheckPackageName", true);

    public SettingBoolean getCOMRADE_CHECK_PACKAGE_NAME() {
        return COMRADE_CHECK_PACKAGE_NAME;
    }

    public final SettingBoolean COMRADE_INTENT_CEVICHE_METRIC = new SettingBoolean("comradeIntentCevicheMetric", true);

    public SettingBoolean getCOMRADE_INTENT_CEVICHE_METRIC() {
        return COMRADE_INTENT_CEVICHE_METRIC;
    }

    /**
     * 86,400,000 ms is a 24-hour TTL.
     */
    public final SettingLong COMRADE_STATE_SYNC_TTL_MILLIS = new SettingLong("comradeStateSyncTtlMillis", 86400000L);

    public SettingLong getCOMRADE_STATE_SYNC_TTL_MILLIS() {
        return COMRADE_STATE_SYNC_TTL_MILLIS;
    }

    /**
     * Empty by default.
     */
    public final SettingStringList COMRADE_SUBSCRIPTIONS_DATA_DEVICE_BLOCK_LIST = new SettingStringList("comradeSubscriptionsDataDeviceBlockList", Collections.emptyList());

    public SettingStringList getCOMRADE_SUBSCRIPTIONS_DATA_DEVICE_BLOCK_LIST() {
        return COMRADE_SUBSCRIPTIONS_DATA_DEVICE_BLOCK_LIST;
    }

    /**
     * Jitter of 3,600,000 ms (1 h) on a period of 86,400,000 ms (24 h).
     */
    public final SettingLong COMRADE_UPLOADER_JOB_JITTER_MILLIS = new SettingLong("comradeUploaderJobJitterMillis", 3600000L);

    public SettingLong getCOMRADE_UPLOADER_JOB_JITTER_MILLIS() {
        return COMRADE_UPLOADER_JOB_JITTER_MILLIS;
    }

    public final SettingLong COMRADE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS = new SettingLong("comradeUploaderJobPeriodicIntervalMillis", 86400000L);

    public SettingLong getCOMRADE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS() {
        return COMRADE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS;
    }

    /**
     * Same 5-minute delay and 24-hour period as the cache folder cleanup, under their own keys.
     */
    public final SettingLong CONTINUE_WATCHING_DATABASE_CLEANUP_DELAY_MSEC = new SettingLong("continueWatchingDatabaseCleanupDelayMsec", 300000L);

    public SettingLong getCONTINUE_WATCHING_DATABASE_CLEANUP_DELAY_MSEC() {
        return CONTINUE_WATCHING_DATABASE_CLEANUP_DELAY_MSEC;
    }

    public final SettingLong CONTINUE_WATCHING_DATABASE_CLEANUP_PERIOD_MSEC = new SettingLong("continueWatchingDatabaseCleanupPeriodMsec", 86400000L);

    public SettingLong getCONTINUE_WATCHING_DATABASE_CLEANUP_PERIOD_MSEC() {
        return CONTINUE_WATCHING_DATABASE_CLEANUP_PERIOD_MSEC;
    }

    /**
     * 0 by default, as is fridayMinVersion further down.
     */
    public final SettingLong DECOUPLED_SEARCH_MIN_VERSION = new SettingLong("decoupledSearchMinVersion", 0L);

    public SettingLong getDECOUPLED_SEARCH_MIN_VERSION() {
        return DECOUPLED_SEARCH_MIN_VERSION;
    }

    public final SettingBoolean DELETE_PV_DUP_CARD_RECENTS = new SettingBoolean("deletePvDupCardRecents", true);

    public SettingBoolean getDELETE_PV_DUP_CARD_RECENTS() {
        return DELETE_PV_DUP_CARD_RECENTS;
    }

    /**
     * The browse dwell is 2000 ms, twice the 1000 ms default dwell below.
     */
    public final SettingLong DWELL_BROWSE_TIME_MS = new SettingLong("dwellBrowseTimeMs", 2000L);

    public SettingLong getDWELL_BROWSE_TIME_MS() {
        return DWELL_BROWSE_TIME_MS;
    }

    public final SettingLong DWELL_DEFAULT_TIME_MS = new SettingLong("dwellDefaultTimeMs", 1000L);

    public SettingLong getDWELL_DEFAULT_TIME_MS() {
        return DWELL_DEFAULT_TIME_MS;
    }

    /**
     * Up to 10 filter pills by default.
     */
    public final SettingInteger FILTER_PILL_LIMIT = new SettingInteger("filterPillLimit", 10);

    public SettingInteger getFILTER_PILL_LIMIT() {
        return FILTER_PILL_LIMIT;
    }

    public final SettingBoolean FROZEN_MODE_HNA_V2 = new SettingBoolean("frozenModeHnaV2", true);

    public SettingBoolean getFROZEN_MODE_HNA_V2() {
        return FROZEN_MODE_HNA_V2;
    }

    public final SettingStringList FR_AUTOPLAY_FEATURE_BLOCK_LIST = new SettingStringList("frAutoplayFeatureBlockList", Collections.emptyList());

    public SettingStringList getFR_AUTOPLAY_FEATURE_BLOCK_LIST() {
        return FR_AUTOPLAY_FEATURE_BLOCK_LIST;
    }

    /**
     * 90,000 ms is 90 s. The live playback timeout and the compose auto-ingress delay further down
     * use the same value under their own keys.
     */
    public final SettingLong FR_AUTO_INGRESS_AFTER_EXPANSION_MS = new SettingLong("frAutoIngressAfterExpansionMs", 90000L);

    public SettingLong getFR_AUTO_INGRESS_AFTER_EXPANSION_MS() {
        return FR_AUTO_INGRESS_AFTER_EXPANSION_MS;
    }

    /**
     * 3000 ms, a third of the 9000 ms rotation period of the non-focus rotator.
     */
    public final SettingLong FR_FOCUS_AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS = new SettingLong("frFocusAutoRotateFeatureRotatorTimePeriodMs", 3000L);

    public SettingLong getFR_FOCUS_AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS() {
        return FR_FOCUS_AUTO_ROTATE_FEATURE_ROTATOR_TIME_PERIOD_MS;
    }

    public final SettingStringList FR_FOCUS_FEATURE_BLOCK_LIST = new SettingStringList("frFocusFeatureBlockList", Collections.emptyList());

    public SettingStringList getFR_FOCUS_FEATURE_BLOCK_LIST() {
        return FR_FOCUS_FEATURE_BLOCK_LIST;
    }

    /**
     * 1500 ms, the same as IMAGE_IDLE_DELAY_MS further down, but under a separate key.
     */
    public final SettingLong FR_FOCUS_IMAGE_IDLE_DELAY_MS = new SettingLong("frFocusImageIdleDelayMs", 1500L);

    public SettingLong getFR_FOCUS_IMAGE_IDLE_DELAY_MS() {
        return FR_FOCUS_IMAGE_IDLE_DELAY_MS;
    }

    public final SettingLong FR_FOCUS_NEXT_GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS = new SettingLong("frFocusNextGlobalHeroExpandAfterFocusDelayMs", 1000L);

    public SettingLong getFR_FOCUS_NEXT_GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS() {
        return FR_FOCUS_NEXT_GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS;
    }

    public final SettingLong FR_FOCUS_PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND = new SettingLong("frFocusPlayTrailerDelayMsAfterHeroExpand", 1000L);

    public SettingLong getFR_FOCUS_PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND() {
        return FR_FOCUS_PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND;
    }

    /**
     * 1.0 by default, like the other sound-level factors, held as a double.
     */
    public final SettingDouble FR_FOCUS_SOUND_LEVEL_FACTOR = new SettingDouble("frFocusSoundLevelFactor", 1.0);

    public SettingDouble getFR_FOCUS_SOUND_LEVEL_FACTOR() {
        return FR_FOCUS_SOUND_LEVEL_FACTOR;
    }

    public final SettingStringList FR_LIVESTREAM_AUTOPLAY_FEATURE_BLOCK_LIST = new SettingStringList("frLivestreamAutoplayFeatureBlockList", Collections.emptyList());

    public SettingStringList getFR_LIVESTREAM_AUTOPLAY_FEATURE_BLOCK_LIST() {
        return FR_LIVESTREAM_AUTOPLAY_FEATURE_BLOCK_LIST;
    }

    public final SettingLong FR_LIVE_PLAYBACK_TIMEOUT_AFTER_EXPANSION_MS = new SettingLong("frLivePlaybackTimeoutAfterExpansionMs", 90000L);

    public SettingLong getFR_LIVE_PLAYBACK_TIMEOUT_AFTER_EXPANSION_MS() {
        return FR_LIVE_PLAYBACK_TIMEOUT_AFTER_EXPANSION_MS;
    }

    /**
     * Declared as an integer setting, whereas frComposeLiveStreamPlaybackDelayMs further down is a
     * long setting with the same 1000 ms default. Read each through its own type.
     */
    public final SettingInteger FR_LIVE_STREAM_PLAYBACK_DELAY_MS = new SettingInteger("frLiveStreamPlaybackDelayMs", 1000);

    public SettingInteger getFR_LIVE_STREAM_PLAYBACK_DELAY_MS() {
        return FR_LIVE_STREAM_PLAYBACK_DELAY_MS;
    }

    public final SettingBoolean GLOBAL_FR_AUTO_ROTATE_ENABLED = new SettingBoolean("globalFrAutoRotateEnabled", true);

    public SettingBoolean getGLOBAL_FR_AUTO_ROTATE_ENABLED() {
        return GLOBAL_FR_AUTO_ROTATE_ENABLED;
    }

    /**
     * 6000 ms for the global hero; the local hero delay further down is 1000 ms.
     */
    public final SettingLong GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS = new SettingLong("globalHeroExpandAfterFocusDelayMs", 6000L);

    public SettingLong getGLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS() {
        return GLOBAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS;
    }

    /**
     * The grid fade defaults to 200 ms with a 2000 ms timeout; the screen variants further down
     * use the same pair.
     */
    public final SettingLong GRID_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS = new SettingLong("gridVisibilityOrchestrationFadeDurationMs", 200L);

    public SettingLong getGRID_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS() {
        return GRID_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS;
    }

    public final SettingLong GRID_VISIBILITY_ORCHESTRATION_TIMEOUT_MS = new SettingLong("gridVisibilityOrchestrationTimeoutMs", 2000L);

    public SettingLong getGRID_VISIBILITY_ORCHESTRATION_TIMEOUT_MS() {
        return GRID_VISIBILITY_ORCHESTRATION_TIMEOUT_MS;
    }

    /**
     * Both downloader timeouts default to 15,000 ms, matching the MediaBrowse HTTP timeouts.
     */
    public final SettingInteger HTTPS_DOWNLOADER_CONNECTION_TIMEOUT_MILLIS = new SettingInteger("httpsDownloaderConnectionTimeoutMillis", 15000);

    public SettingInteger getHTTPS_DOWNLOADER_CONNECTION_TIMEOUT_MILLIS() {
        return HTTPS_DOWNLOADER_CONNECTION_TIMEOUT_MILLIS;
    }

    public final SettingInteger HTTPS_DOWNLOADER_READ_TIMEOUT_MILLIS = new SettingInteger("httpsDownloaderReadTimeoutMillis", 15000);

    public SettingInteger getHTTPS_DOWNLOADER_READ_TIMEOUT_MILLIS() {
        return HTTPS_DOWNLOADER_READ_TIMEOUT_MILLIS;
    }

    /**
     * 60,000 ms, one minute.
     */
    public final SettingLong IMAGE_DISK_CACHE_CLEANUP_TASK_IN_SLEEP_DELAY_MSEC = new SettingLong("imageDiskCacheCleanupTaskInSleepDelayMsec", 60000L);

    public SettingLong getIMAGE_DISK_CACHE_CLEANUP_TASK_IN_SLEEP_DELAY_MSEC() {
        return IMAGE_DISK_CACHE_CLEANUP_TASK_IN_SLEEP_DELAY_MSEC;
    }

    /**
     * Trim percentage 25. The limits below are 5000 files and 209,715,200 bytes, which is 200 ×
     * 1024 × 1024, or 200 MiB.
     */
    public final SettingInteger IMAGE_DISK_CACHE_CLEANUP_TRIM_PERCENTAGE = new SettingInteger("imageDiskCacheCleanupTrimPercentage", 25);

    public SettingInteger getIMAGE_DISK_CACHE_CLEANUP_TRIM_PERCENTAGE() {
        return IMAGE_DISK_CACHE_CLEANUP_TRIM_PERCENTAGE;
    }

    public final SettingInteger IMAGE_DISK_CACHE_MAX_FILES_THRESHOLD = new SettingInteger("imageDiskCacheMaxFilesThreshold", 5000);

    public SettingInteger getIMAGE_DISK_CACHE_MAX_FILES_THRESHOLD() {
        return IMAGE_DISK_CACHE_MAX_FILES_THRESHOLD;
    }

    public final SettingLong IMAGE_DISK_CACHE_MAX_SIZE_THRESHOLD_IN_BYTES = new SettingLong("imageDiskCacheMaxSizeThresholdInBytes", 209715200L);

    public SettingLong getIMAGE_DISK_CACHE_MAX_SIZE_THRESHOLD_IN_BYTES() {
        return IMAGE_DISK_CACHE_MAX_SIZE_THRESHOLD_IN_BYTES;
    }

    public final SettingLong IMAGE_IDLE_DELAY_MS = new SettingLong("imageIdleDelayMs", 1500L);

    public SettingLong getIMAGE_IDLE_DELAY_MS() {
        return IMAGE_IDLE_DELAY_MS;
    }

    /**
     * A buffer distance of 10 by default; the window size below defaults to 200.
     */
    public final SettingInteger ITEM_CAROUSEL_PAGE_BUFFER_DISTANCE = new SettingInteger("itemCarouselPageBufferDistance", 10);

    public SettingInteger getITEM_CAROUSEL_PAGE_BUFFER_DISTANCE() {
        return ITEM_CAROUSEL_PAGE_BUFFER_DISTANCE;
    }

    public final SettingInteger ITEM_CAROUSEL_PAGE_MAX_WINDOW_SIZE = new SettingInteger("itemCarouselPageMaxWindowSize", 200);

    public SettingInteger getITEM_CAROUSEL_PAGE_MAX_WINDOW_SIZE() {
        return ITEM_CAROUSEL_PAGE_MAX_WINDOW_SIZE;
    }

    public final SettingBoolean JARVIS_BORDER_ANIMATION_ENABLED = new SettingBoolean("jarvisBorderAnimationEnabled", true);

    public SettingBoolean getJARVIS_BORDER_ANIMATION_ENABLED() {
        return JARVIS_BORDER_ANIMATION_ENABLED;
    }

    public final SettingLong LIVE_ONNOWCARD_FALLBACK_TIMEOUT = new SettingLong("liveOnnowcardFallbackTimeout", 5000L);

    public SettingLong getLIVE_ONNOWCARD_FALLBACK_TIMEOUT() {
        return LIVE_ONNOWCARD_FALLBACK_TIMEOUT;
    }

    public final SettingLong LOCAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS = new SettingLong("localHeroExpandAfterFocusDelayMs", 1000L);

    public SettingLong getLOCAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS() {
        return LOCAL_HERO_EXPAND_AFTER_FOCUS_DELAY_MS;
    }

    public final SettingBoolean LTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED = new SettingBoolean("ltsPluginRegisterLtsEventEnabled", true);

    public SettingBoolean getLTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED() {
        return LTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED;
    }

    /**
     * An integer setting with default 3, while MAX_RETRY_COUNT below is a long setting, also 3.
     * Read each through its own type.
     */
    public final SettingInteger MAX_ATTEMPTS = new SettingInteger("maxAttempts", 3);

    public SettingInteger getMAX_ATTEMPTS() {
        return MAX_ATTEMPTS;
    }

    /**
     * 104,857,600 bytes is 100 × 1024 × 1024, or 100 MiB.
     */
    public final SettingLong MAX_CACHE_FOLDER_SIZE_IN_BYTES = new SettingLong("maxCacheFolderSizeInBytes", 104857600L);

    public SettingLong getMAX_CACHE_FOLDER_SIZE_IN_BYTES() {
        return MAX_CACHE_FOLDER_SIZE_IN_BYTES;
    }

    /**
     * 60,000 ms, one minute.
     */
    public final SettingLong MAX_ELAPSED_TIME_MILLIS = new SettingLong("maxElapsedTimeMillis", 60000L);

    public SettingLong getMAX_ELAPSED_TIME_MILLIS() {
        return MAX_ELAPSED_TIME_MILLIS;
    }

    public final SettingInteger MAX_FEATURE_ROTATOR_ITEM = new SettingInteger("maxFeatureRotatorItem", 10);

    public SettingInteger getMAX_FEATURE_ROTATOR_ITEM() {
        return MAX_FEATURE_ROTATOR_ITEM;
    }

    public final SettingLong MAX_RETRY_COUNT = new SettingLong("maxRetryCount", 3L);

    public SettingLong getMAX_RETRY_COUNT() {
        return MAX_RETRY_COUNT;
    }

    /**
     * 1,610,612,736 bytes is 1536 × 1024 × 1024, or 1.5 GiB.
     */
    public final SettingLong MEMORY_THRESHOLD_CONSIDERED_LOW_MEMORY = new SettingLong("memoryThresholdConsideredLowMemory", 1610612736L);

    public SettingLong getMEMORY_THRESHOLD_CONSIDERED_LOW_MEMORY() {
        return MEMORY_THRESHOLD_CONSIDERED_LOW_MEMORY;
    }

    public final SettingDouble MINI_DP_PREVIEW_SOUND_LEVEL_FACTOR = new SettingDouble("miniDpPreviewSoundLevelFactor", 1.0);

    public SettingDouble getMINI_DP_PREVIEW_SOUND_LEVEL_FACTOR() {
        return MINI_DP_PREVIEW_SOUND_LEVEL_FACTOR;
    }

    /**
     * 667 by default; the key names no unit.
     */
    public final SettingInteger NAVBAR_SPOTLIGHT_ANIMATION_DURATION = new SettingInteger("navbarSpotlightAnimationDuration", 667);

    public SettingInteger getNAVBAR_SPOTLIGHT_ANIMATION_DURATION() {
        return NAVBAR_SPOTLIGHT_ANIMATION_DURATION;
    }

    public final SettingDouble NAV_BAR_OPACITY_FR_FULL_SCREEN = new SettingDouble("navBarOpacityFrFullScreen", 1.0);

    public SettingDouble getNAV_BAR_OPACITY_FR_FULL_SCREEN() {
        return NAV_BAR_OPACITY_FR_FULL_SCREEN;
    }

    /**
     * 20 items by default.
     */
    public final SettingInteger NETFLIX_CWR_ITEMS_COUNT_FROM_ALBERTO = new SettingInteger("netflixCwrItemsCountFromAlberto", 20);

    public SettingInteger getNETFLIX_CWR_ITEMS_COUNT_FROM_ALBERTO() {
        return NETFLIX_CWR_ITEMS_COUNT_FROM_ALBERTO;
    }

    /**
     * A TTL counted in days (30), while the outdated-item TTL below is in milliseconds: 86,400,000
     * ms is one day.
     */
    public final SettingLong NETFLIX_CWR_ITEMS_TTL_IN_DAYS = new SettingLong("netflixCwrItemsTtlInDays", 30L);

    public SettingLong getNETFLIX_CWR_ITEMS_TTL_IN_DAYS() {
        return NETFLIX_CWR_ITEMS_TTL_IN_DAYS;
    }

    public final SettingLong NETFLIX_CWR_OUTDATED_ITEMS_TTL_IN_MILLIS = new SettingLong("netflixCwrOutdatedItemsTtlInMillis", 86400000L);

    public SettingLong getNETFLIX_CWR_OUTDATED_ITEMS_TTL_IN_MILLIS() {
        return NETFLIX_CWR_OUTDATED_ITEMS_TTL_IN_MILLIS;
    }

    public final SettingBoolean NETFLIX_ENABLE_ENTITLEMENT_BADGING = new SettingBoolean("netflixEnableEntitlementBadging", true);

    public SettingBoolean getNETFLIX_ENABLE_ENTITLEMENT_BADGING() {
        return NETFLIX_ENABLE_ENTITLEMENT_BADGING;
    }

    public final SettingBoolean NETFLIX_ENABLE_REMOVE_FROM_CW_MODAL = new SettingBoolean("netflixEnableRemoveFromCwModal", true);

    public SettingBoolean getNETFLIX_ENABLE_REMOVE_FROM_CW_MODAL() {
        return NETFLIX_ENABLE_REMOVE_FROM_CW_MODAL;
    }

    public final SettingBoolean NETFLIX_SHOW_EPISODE_SEASON_YEAR_IN_MINI_DETAIL = new SettingBoolean("netflixShowEpisodeSeasonYearInMiniDetail", true);

    public SettingBoolean getNETFLIX_SHOW_EPISODE_SEASON_YEAR_IN_MINI_DETAIL() {
        return NETFLIX_SHOW_EPISODE_SEASON_YEAR_IN_MINI_DETAIL;
    }

    public final SettingStringList NOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_ALLOW_LIST = new SettingStringList("notGohomeOnFirstHomeButtonPressAllowList", Collections.emptyList());

    public SettingStringList getNOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_ALLOW_LIST() {
        return NOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_ALLOW_LIST;
    }

    public final SettingStringList NOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_WEBLAB_BLOCK_LIST = new SettingStringList("notGohomeOnFirstHomeButtonPressWeblabBlockList", Collections.emptyList());

    public SettingStringList getNOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_WEBLAB_BLOCK_LIST() {
        return NOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_WEBLAB_BLOCK_LIST;
    }

    public final SettingStringList OVERRIDE_USER_AGENT_ALLOWLIST = new SettingStringList("overrideUserAgentAllowlist", Collections.emptyList());

    public SettingStringList getOVERRIDE_USER_AGENT_ALLOWLIST() {
        return OVERRIDE_USER_AGENT_ALLOWLIST;
    }

    /**
     * 3 retries, each with a 2000 ms timeout, by default.
     */
    public final SettingLong PLAY_CONTENT_POKE_NUM_RETRY = new SettingLong("playContentPokeNumRetry", 3L);

    public SettingLong getPLAY_CONTENT_POKE_NUM_RETRY() {
        return PLAY_CONTENT_POKE_NUM_RETRY;
    }

    public final SettingLong PLAY_CONTENT_POKE_TIMEOUT_MS = new SettingLong("playContentPokeTimeoutMs", 2000L);

    public SettingLong getPLAY_CONTENT_POKE_TIMEOUT_MS() {
        return PLAY_CONTENT_POKE_TIMEOUT_MS;
    }

    /**
     * 1000 ms after hero expand, against 1500 ms for the before-expand delay below.
     */
    public final SettingLong PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND = new SettingLong("playTrailerDelayMsAfterHeroExpand", 1000L);

    public SettingLong getPLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND() {
        return PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND;
    }

    public final SettingLong PLAY_TRAILER_DELAY_MS_BEFORE_HERO_EXPAND = new SettingLong("playTrailerDelayMsBeforeHeroExpand", 1500L);

    public SettingLong getPLAY_TRAILER_DELAY_MS_BEFORE_HERO_EXPAND() {
        return PLAY_TRAILER_DELAY_MS_BEFORE_HERO_EXPAND;
    }

    public final SettingBoolean PRECACHE_CATEGORY_ENABLED = new SettingBoolean("precacheCategoryEnabled", true);

    public SettingBoolean getPRECACHE_CATEGORY_ENABLED() {
        return PRECACHE_CATEGORY_ENABLED;
    }

    public final SettingBoolean PRELOAD_MB_TILE_CONTEXT_MENU_AND_DETAILPAGE = new SettingBoolean("preloadMbTileContextMenuAndDetailpage", true);

    public SettingBoolean getPRELOAD_MB_TILE_CONTEXT_MENU_AND_DETAILPAGE() {
        return PRELOAD_MB_TILE_CONTEXT_MENU_AND_DETAILPAGE;
    }

    public final SettingBoolean PRELOAD_NEWLY_ADDED_PVRECENTS_CDA_CARD_ENABLED = new SettingBoolean("preloadNewlyAddedPvrecentsCdaCardEnabled", true);

    public SettingBoolean getPRELOAD_NEWLY_ADDED_PVRECENTS_CDA_CARD_ENABLED() {
        return PRELOAD_NEWLY_ADDED_PVRECENTS_CDA_CARD_ENABLED;
    }

    public final SettingBoolean QUICK_RECENTS_ENABLED = new SettingBoolean("quickRecentsEnabled", true);

    public SettingBoolean getQUICK_RECENTS_ENABLED() {
        return QUICK_RECENTS_ENABLED;
    }

    /**
     * A refill rate of 1 by default.
     */
    public final SettingLong QUOTA_REFILL_RATE = new SettingLong("quotaRefillRate", 1L);

    public SettingLong getQUOTA_REFILL_RATE() {
        return QUOTA_REFILL_RATE;
    }

    public final SettingBoolean RECEIVE_CONTINUE_WATCHING_ITEMS_FROM_ALBERTO = new SettingBoolean("receiveContinueWatchingItemsFromAlberto", true);

    public SettingBoolean getRECEIVE_CONTINUE_WATCHING_ITEMS_FROM_ALBERTO() {
        return RECEIVE_CONTINUE_WATCHING_ITEMS_FROM_ALBERTO;
    }

    public final SettingStringList RECENCY_FILTER_ALLOWLIST = new SettingStringList("recencyFilterAllowlist", Collections.emptyList());

    public SettingStringList getRECENCY_FILTER_ALLOWLIST() {
        return RECENCY_FILTER_ALLOWLIST;
    }

    public final SettingStringList RECENCY_IGNORE_EXTRA_ALLOWLIST = new SettingStringList("recencyIgnoreExtraAllowlist", Collections.emptyList());

    public SettingStringList getRECENCY_IGNORE_EXTRA_ALLOWLIST() {
        return RECENCY_IGNORE_EXTRA_ALLOWLIST;
    }

    /**
     * The key names no unit; the default is 10.
     */
    public final SettingLong RECENTS_TILE_LOAD_TIMEOUT = new SettingLong("recentsTileLoadTimeout", 10L);

    public SettingLong getRECENTS_TILE_LOAD_TIMEOUT() {
        return RECENTS_TILE_LOAD_TIMEOUT;
    }

    /**
     * The debounce, the refresh delay and the retry delay below all default to 1000 ms, under
     * separate keys.
     */
    public final SettingLong REFRESH_REQUEST_DEBOUNCE_DURATION = new SettingLong("refreshRequestDebounceDuration", 1000L);

    public SettingLong getREFRESH_REQUEST_DEBOUNCE_DURATION() {
        return REFRESH_REQUEST_DEBOUNCE_DURATION;
    }

    public final SettingLong REFRESH_REQUEST_DELAY_MILLIS = new SettingLong("refreshRequestDelayMillis", 1000L);

    public SettingLong getREFRESH_REQUEST_DELAY_MILLIS() {
        return REFRESH_REQUEST_DELAY_MILLIS;
    }

    public final SettingLong RETRY_DELAY_MILLIS = new SettingLong("retryDelayMillis", 1000L);

    public SettingLong getRETRY_DELAY_MILLIS() {
        return RETRY_DELAY_MILLIS;
    }

    /**
     * 30,000 ms, 30 s.
     */
    public final SettingLong RETRY_NODE_ACTIVE_RETRY_INTERVAL_MILLIS = new SettingLong("retryNodeActiveRetryIntervalMillis", 30000L);

    public SettingLong getRETRY_NODE_ACTIVE_RETRY_INTERVAL_MILLIS() {
        return RETRY_NODE_ACTIVE_RETRY_INTERVAL_MILLIS;
    }

    /**
     * 3 tries, with a 30,000 ms delay by default from the setting below.
     */
    public final SettingInteger RETRY_REGISTRATION_WITH_NSC = new SettingInteger("retryRegistrationWithNsc", 3);

    public SettingInteger getRETRY_REGISTRATION_WITH_NSC() {
        return RETRY_REGISTRATION_WITH_NSC;
    }

    public final SettingLong RETRY_REGISTRATION_WITH_NSC_DELAY_MILLIS = new SettingLong("retryRegistrationWithNscDelayMillis", 30000L);

    public SettingLong getRETRY_REGISTRATION_WITH_NSC_DELAY_MILLIS() {
        return RETRY_REGISTRATION_WITH_NSC_DELAY_MILLIS;
    }

    /**
     * A double setting, 0.1 by default.
     */
    public final SettingDouble SALE_QUERY_TIME_METRICS_REPORT_RATE = new SettingDouble("saleQueryTimeMetricsReportRate", 0.1);

    public SettingDouble getSALE_QUERY_TIME_METRICS_REPORT_RATE() {
        return SALE_QUERY_TIME_METRICS_REPORT_RATE;
    }

    /**
     * 5000 ms by default.
     */
    public final SettingLong SALE_ROW_QUERY_TIMEOUT = new SettingLong("saleRowQueryTimeout", 5000L);

    public SettingLong getSALE_ROW_QUERY_TIMEOUT() {
        return SALE_ROW_QUERY_TIMEOUT;
    }

    /**
     * The same 200 ms fade and 2000 ms timeout as the grid pair, under separate keys.
     */
    public final SettingLong SCREEN_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS = new SettingLong("screenVisibilityOrchestrationFadeDurationMs", 200L);

    public SettingLong getSCREEN_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS() {
        return SCREEN_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS;
    }

    public final SettingLong SCREEN_VISIBILITY_ORCHESTRATION_TIMEOUT_MS = new SettingLong("screenVisibilityOrchestrationTimeoutMs", 2000L);

    public SettingLong getSCREEN_VISIBILITY_ORCHESTRATION_TIMEOUT_MS() {
        return SCREEN_VISIBILITY_ORCHESTRATION_TIMEOUT_MS;
    }

    /**
     * A limit of 3 by default.
     */
    public final SettingInteger SEARCH_BACK_STACK_LIMIT = new SettingInteger("searchBackStackLimit", 3);

    public SettingInteger getSEARCH_BACK_STACK_LIMIT() {
        return SEARCH_BACK_STACK_LIMIT;
    }

    /**
     * 3 lines for the LLM text and 1 line for the non-LLM text by default.
     */
    public final SettingInteger SEARCH_DISPLAY_TEXT_LLM_MAX_LINES = new SettingInteger("searchDisplayTextLlmMaxLines", 3);

    public SettingInteger getSEARCH_DISPLAY_TEXT_LLM_MAX_LINES() {
        return SEARCH_DISPLAY_TEXT_LLM_MAX_LINES;
    }

    public final SettingInteger SEARCH_DISPLAY_TEXT_NON_LLM_MAX_LINES = new SettingInteger("searchDisplayTextNonLlmMaxLines", 1);

    public SettingInteger getSEARCH_DISPLAY_TEXT_NON_LLM_MAX_LINES() {
        return SEARCH_DISPLAY_TEXT_NON_LLM_MAX_LINES;
    }

    /**
     * A one-element, fixed-size default list, as with the voice search locales above.
     */
    public final SettingStringList SETTINGS_SEARCH_SUPPORTED_LOCALES = new SettingStringList("settingsSearchSupportedLocales", Arrays.asList("en_US"));

    public SettingStringList getSETTINGS_SEARCH_SUPPORTED_LOCALES() {
        return SETTINGS_SEARCH_SUPPORTED_LOCALES;
    }

    public final SettingBoolean SHOW_NOTIFICATION_DOT = new SettingBoolean("showNotificationDot", true);

    public SettingBoolean getSHOW_NOTIFICATION_DOT() {
        return SHOW_NOTIFICATION_DOT;
    }

    public final SettingStringList SISI_NF_BLOCKLIST = new SettingStringList("sisiNfBlocklist", Collections.emptyList());

    public SettingStringList getSISI_NF_BLOCKLIST() {
        return SISI_NF_BLOCKLIST;
    }

    /**
     * 5 retries 2000 ms apart span about 10 s with the defaults.
     */
    public final SettingInteger SUBSCRIPTION_CONFIRMATION_RETRY_COUNT = new SettingInteger("subscriptionConfirmationRetryCount", 5);

    public SettingInteger getSUBSCRIPTION_CONFIRMATION_RETRY_COUNT() {
        return SUBSCRIPTION_CONFIRMATION_RETRY_COUNT;
    }

    public final SettingInteger SUBSCRIPTION_CONFIRMATION_RETRY_DELAY_MS = new SettingInteger("subscriptionConfirmationRetryDelayMs", 2000);

    public SettingInteger getSUBSCRIPTION_CONFIRMATION_RETRY_DELAY_MS() {
        return SUBSCRIPTION_CONFIRMATION_RETRY_DELAY_MS;
    }

    /**
     * One of the few instance switches here that defaults to false.
     */
    public final SettingBoolean SYSTRACE_LOGGING = new SettingBoolean("systraceLogging", false);

    public SettingBoolean getSYSTRACE_LOGGING() {
        return SYSTRACE_LOGGING;
    }

    public final SettingStringList TOHOME_RESETLIST_CLASS = new SettingStringList("tohomeResetlistClass", Collections.emptyList());

    public SettingStringList getTOHOME_RESETLIST_CLASS() {
        return TOHOME_RESETLIST_CLASS;
    }

    public final SettingStringList TOHOME_RESETLIST_PACKAGE = new SettingStringList("tohomeResetlistPackage", Collections.emptyList());

    public SettingStringList getTOHOME_RESETLIST_PACKAGE() {
        return TOHOME_RESETLIST_PACKAGE;
    }

    /**
     * 50 by default.
     */
    public final SettingInteger TTK_REGULAR_IMPRESSION_PERCENTAGE = new SettingInteger("ttkRegularImpressionPercentage", 50);

    public SettingInteger getTTK_REGULAR_IMPRESSION_PERCENTAGE() {
        return TTK_REGULAR_IMPRESSION_PERCENTAGE;
    }

    /**
     * The load and scroll debouncers are integer settings at 500 ms; the V2 scroll debouncer below
     * is a long setting with the same value.
     */
    public final SettingInteger UISTATE_LOAD_DEBOUNCER_DELAY = new SettingInteger("uistateLoadDebouncerDelay", 500);

    public SettingInteger getUISTATE_LOAD_DEBOUNCER_DELAY() {
        return UISTATE_LOAD_DEBOUNCER_DELAY;
    }

    public final SettingInteger UISTATE_SCROLL_DEBOUNCER_DELAY = new SettingInteger("uistateScrollDebouncerDelay", 500);

    public SettingInteger getUISTATE_SCROLL_DEBOUNCER_DELAY() {
        return UISTATE_SCROLL_DEBOUNCER_DELAY;
    }

    public final SettingLong UISTATE_SCROLL_DEBOUNCER_V2_DELAY = new SettingLong("uistateScrollDebouncerV2Delay", 500L);

    public SettingLong getUISTATE_SCROLL_DEBOUNCER_V2_DELAY() {
        return UISTATE_SCROLL_DEBOUNCER_V2_DELAY;
    }

    /**
     * 1000 by default; the minimum visibility-check debounce below is 100.
     */
    public final SettingInteger USED_TRIGGER_DEBOUNCE_DURATION = new SettingInteger("usedTriggerDebounceDuration", 1000);

    public SettingInteger getUSED_TRIGGER_DEBOUNCE_DURATION() {
        return USED_TRIGGER_DEBOUNCE_DURATION;
    }

    public final SettingInteger VISIBILITY_CHECK_DELAY_MINIMUM_DEBOUNCE_DURATION = new SettingInteger("visibilityCheckDelayMinimumDebounceDuration", 100);

    public SettingInteger getVISIBILITY_CHECK_DELAY_MINIMUM_DEBOUNCE_DURATION() {
        return VISIBILITY_CHECK_DELAY_MINIMUM_DEBOUNCE_DURATION;
    }

    public final SettingBoolean VISIBILITY_ORCHESTRATION_ENABLED = new SettingBoolean("visibilityOrchestrationEnabled", true);

    public SettingBoolean getVISIBILITY_ORCHESTRATION_ENABLED() {
        return VISIBILITY_ORCHESTRATION_ENABLED;
    }

    public final SettingStringList WCAP2_DEVICE_TYPE_ALLOW_LIST = new SettingStringList("wcap2DeviceTypeAllowList", Collections.emptyList());

    public SettingStringList getWCAP2_DEVICE_TYPE_ALLOW_LIST() {
        return WCAP2_DEVICE_TYPE_ALLOW_LIST;
    }

    /**
     * Widget database cleanup waits 300,000 ms (5 min) and has a period of 86,400,000 ms (24 h).
     */
    public final SettingLong WIDGETDATABASE_CLEANUP_DELAY_MSEC = new SettingLong("widgetdatabaseCleanupDelayMsec", 300000L);

    public SettingLong getWIDGETDATABASE_CLEANUP_DELAY_MSEC() {
        return WIDGETDATABASE_CLEANUP_DELAY_MSEC;
    }

    public final SettingLong WIDGETDATABASE_CLEANUP_PERIOD_MSEC = new SettingLong("widgetdatabaseCleanupPeriodMsec", 86400000L);

    public SettingLong getWIDGETDATABASE_CLEANUP_PERIOD_MSEC() {
        return WIDGETDATABASE_CLEANUP_PERIOD_MSEC;
    }

    /**
     * 10,485,760 bytes is 10 × 1024 × 1024, or 10 MiB.
     * mWIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES refers to this same object.
     */
    public final SettingLong WIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES = new SettingLong("widgetDatabaseSizeMaxThresholdInBytes", 10485760L);

    public SettingLong getWIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES() {
        return WIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES;
    }

    /**
     * Public fields with no getter, read directly through an instance.
     */
    public final SettingLong mFRIDAY_MIN_VERSION = new SettingLong("fridayMinVersion", 0L);

    public final SettingString mFRIDAY_WEBLAB_NAME = new SettingString("fridayWeblabName", "FTV_FRIDAY_SEARCH");

    /**
     * From here on, most instance settings are private and reached only through their getters. The
     * aiv deeplink and app transition timeouts both default to 10,000 ms.
     */
    private final SettingLong aivDeeplinkTransitionTimeoutMs = new SettingLong("aivDeeplinkTransitionTimeoutMs", 10000L);

    public SettingLong getAivDeeplinkTransitionTimeoutMs() {
        return aivDeeplinkTransitionTimeoutMs;
    }

    private final SettingLong appTransitionTimeoutMs = new SettingLong("appTransitionTimeoutMs", 10000L);

    public SettingLong getAppTransitionTimeoutMs() {
        return appTransitionTimeoutMs;
    }

    private final SettingStringList blockedPokePackages = new SettingStringList("blockedPokePackages", Collections.emptyList());

    public SettingStringList getBlockedPokePackages() {
        return blockedPokePackages;
    }

    /**
     * 100 by default.
     */
    private final SettingInteger burtonNavigationSoundVolumePercentage = new SettingInteger("burtonNavigationSoundVolumePercentage", 100);

    public SettingInteger getBurtonNavigationSoundVolumePercentage() {
        return burtonNavigationSoundVolumePercentage;
    }

    /**
     * 86,400,000 ms, 24 hours.
     */
    private final SettingLong capabilityFreshnessThresholdMs = new SettingLong("capabilityFreshnessThresholdMs", 86400000L);

    public SettingLong getCapabilityFreshnessThresholdMs() {
        return capabilityFreshnessThresholdMs;
    }

    private final SettingBoolean clickOnActionDown = new SettingBoolean("clickOnActionDown", false);

    public SettingBoolean getClickOnActionDown() {
        return clickOnActionDown;
    }

    private final SettingStringList comradeHandlerOverridePackages = new SettingStringList("comradeHandlerOverridePackages", Collections.emptyList());

    public SettingStringList getComradeHandlerOverridePackages() {
        return comradeHandlerOverridePackages;
    }

    private final SettingLong composeMiniDetailsVideoPlaybackDelayMs = new SettingLong("composeMiniDetailsVideoPlaybackDelayMs", 1500L);

    public SettingLong getComposeMiniDetailsVideoPlaybackDelayMs() {
        return composeMiniDetailsVideoPlaybackDelayMs;
    }

    /**
     * Sampled every 100 ms by default.
     */
    private final SettingLong composeSnapshotSamplePeriodMillis = new SettingLong("composeSnapshotSamplePeriodMillis", 100L);

    public SettingLong getComposeSnapshotSamplePeriodMillis() {
        return composeSnapshotSamplePeriodMillis;
    }

    private final SettingBoolean contextMenuDisabled = new SettingBoolean("contextMenuDisabled", false);

    public SettingBoolean getContextMenuDisabled() {
        return contextMenuDisabled;
    }

    /**
     * 3000 ms by default.
     */
    private final SettingLong contextualFrEmitDelayTimeoutMilliseconds = new SettingLong("contextualFrEmitDelayTimeoutMilliseconds", 3000L);

    public SettingLong getContextualFrEmitDelayTimeoutMilliseconds() {
        return contextualFrEmitDelayTimeoutMilliseconds;
    }

    private final SettingBoolean controlFrAutoPlayWithDcsScreenState = new SettingBoolean("controlFrAutoPlayWithDcsScreenState", true);

    public SettingBoolean getControlFrAutoPlayWithDcsScreenState() {
        return controlFrAutoPlayWithDcsScreenState;
    }

    private final SettingBoolean deferredRefreshAllowed = new SettingBoolean("deferredRefreshAllowed", true);

    public SettingBoolean getDeferredRefreshAllowed() {
        return deferredRefreshAllowed;
    }

    private final SettingStringList eligibleBurtonDeviceTypes = new SettingStringList("eligibleBurtonDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleBurtonDeviceTypes() {
        return eligibleBurtonDeviceTypes;
    }

    private final SettingStringList eligibleComposeGridDeviceTypes = new SettingStringList("eligibleComposeGridDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleComposeGridDeviceTypes() {
        return eligibleComposeGridDeviceTypes;
    }

    private final SettingStringList eligibleComposeGridTabs = new SettingStringList("eligibleComposeGridTabs", Collections.emptyList());

    public SettingStringList getEligibleComposeGridTabs() {
        return eligibleComposeGridTabs;
    }

    private final SettingStringList eligibleContextualFRDeviceTypes = new SettingStringList("eligibleContextualFRDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleContextualFRDeviceTypes() {
        return eligibleContextualFRDeviceTypes;
    }

    private final SettingStringList eligibleDeviceTypeForStreaming = new SettingStringList("eligibleDeviceTypeForStreaming", Collections.emptyList());

    public SettingStringList getEligibleDeviceTypeForStreaming() {
        return eligibleDeviceTypeForStreaming;
    }

    private final SettingStringList eligibleExpandUiStatePublishingDeviceTypes = new SettingStringList("eligibleExpandUiStatePublishingDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleExpandUiStatePublishingDeviceTypes() {
        return eligibleExpandUiStatePublishingDeviceTypes;
    }

    private final SettingStringList eligibleExpandUiStatePublishingForComposeGridDeviceTypes = new SettingStringList("eligibleExpandUiStatePublishingForComposeGridDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleExpandUiStatePublishingForComposeGridDeviceTypes() {
        return eligibleExpandUiStatePublishingForComposeGridDeviceTypes;
    }

    private final SettingStringList eligibleJarvisTwoDeviceTypes = new SettingStringList("eligibleJarvisTwoDeviceTypes", Collections.emptyList());

    public SettingStringList getEligibleJarvisTwoDeviceTypes() {
        return eligibleJarvisTwoDeviceTypes;
    }

    private final SettingBoolean enableComposePaginationDots = new SettingBoolean("enableComposePaginationDots", false);

    public SettingBoolean getEnableComposePaginationDots() {
        return enableComposePaginationDots;
    }

    private final SettingLong fakeRowCollapseDelayMs = new SettingLong("fakeRowCollapseDelayMs", 300L);

    public SettingLong getFakeRowCollapseDelayMs() {
        return fakeRowCollapseDelayMs;
    }

    private final SettingBoolean fRFocusAHTMuteFRSkipAutoIngress = new SettingBoolean("fRFocusAHTMuteFRSkipAutoIngress", true);

    public SettingBoolean getFRFocusAHTMuteFRSkipAutoIngress() {
        return fRFocusAHTMuteFRSkipAutoIngress;
    }

    /**
     * The compose auto-focus chain defaults to a 3000 ms auto-rotate, a 6000 ms expand after focus
     * and a 1500 ms trailer delay after expand.
     */
    private final SettingLong frComposeAutoFocusAutoRotateDelayMs = new SettingLong("frComposeAutoFocusAutoRotateDelayMs", 3000L);

    public SettingLong getFrComposeAutoFocusAutoRotateDelayMs() {
        return frComposeAutoFocusAutoRotateDelayMs;
    }

    private final SettingLong frComposeAutoFocusExpandPostFocusDelayMs = new SettingLong("frComposeAutoFocusExpandPostFocusDelayMs", 6000L);

    public SettingLong getFrComposeAutoFocusExpandPostFocusDelayMs() {
        return frComposeAutoFocusExpandPostFocusDelayMs;
    }

    private final SettingLong frComposeAutoFocusPlayTrailerPostExpandDelayMs = new SettingLong("frComposeAutoFocusPlayTrailerPostExpandDelayMs", 1500L);

    public SettingLong getFrComposeAutoFocusPlayTrailerPostExpandDelayMs() {
        return frComposeAutoFocusPlayTrailerPostExpandDelayMs;
    }

    /**
     * 90,000 ms, the same value as frComposeLivePlaybackTimeoutDelayMs below, under its own key.
     */
    private final SettingLong frComposeAutoIngressPostExpandDelayMs = new SettingLong("frComposeAutoIngressPostExpandDelayMs", 90000L);

    public SettingLong getFrComposeAutoIngressPostExpandDelayMs() {
        return frComposeAutoIngressPostExpandDelayMs;
    }

    /**
     * 9000 ms on its own, or 21,000 ms for the with-autoplay variant below.
     */
    private final SettingLong frComposeAutoRotateDelayMs = new SettingLong("frComposeAutoRotateDelayMs", 9000L);

    public SettingLong getFrComposeAutoRotateDelayMs() {
        return frComposeAutoRotateDelayMs;
    }

    private final SettingLong frComposeAutorotateWithAutoPlayDelayMs = new SettingLong("frComposeAutorotateWithAutoPlayDelayMs", 21000L);

    public SettingLong getFrComposeAutorotateWithAutoPlayDelayMs() {
        return frComposeAutorotateWithAutoPlayDelayMs;
    }

    private final SettingLong frComposeDataRefresherTimeoutMilliseconds = new SettingLong("frComposeDataRefresherTimeoutMilliseconds", 5000L);

    public SettingLong getFrComposeDataRefresherTimeoutMilliseconds() {
        return frComposeDataRefresherTimeoutMilliseconds;
    }

    private final SettingDouble frComposeFrFocusSoundLevelFactor = new SettingDouble("frComposeFrFocusSoundLevelFactor", 1.0);

    public SettingDouble getFrComposeFrFocusSoundLevelFactor() {
        return frComposeFrFocusSoundLevelFactor;
    }

    private final SettingBoolean frComposeIsAutorotationDuringLiveStreamEnabled = new SettingBoolean("frComposeIsAutorotationDuringLiveStreamEnabled", true);

    public SettingBoolean getFrComposeIsAutorotationDuringLiveStreamEnabled() {
        return frComposeIsAutorotationDuringLiveStreamEnabled;
    }

    private final SettingLong frComposeLivePlaybackTimeoutDelayMs = new SettingLong("frComposeLivePlaybackTimeoutDelayMs", 90000L);

    public SettingLong getFrComposeLivePlaybackTimeoutDelayMs() {
        return frComposeLivePlaybackTimeoutDelayMs;
    }

    private final SettingLong frComposeLiveStreamPlaybackDelayMs = new SettingLong("frComposeLiveStreamPlaybackDelayMs", 1000L);

    public SettingLong getFrComposeLiveStreamPlaybackDelayMs() {
        return frComposeLiveStreamPlaybackDelayMs;
    }

    private final SettingLong frComposeManualExpandPostFocusDelayMs = new SettingLong("frComposeManualExpandPostFocusDelayMs", 1000L);

    public SettingLong getFrComposeManualExpandPostFocusDelayMs() {
        return frComposeManualExpandPostFocusDelayMs;
    }

    /**
     * 0 ms by default.
     */
    private final SettingLong frComposeMetricEmissionDelayMs = new SettingLong("frComposeMetricEmissionDelayMs", 0L);

    public SettingLong getFrComposeMetricEmissionDelayMs() {
        return frComposeMetricEmissionDelayMs;
    }

    private final SettingLong frComposePlayTrailerPostExpandDelayMs = new SettingLong("frComposePlayTrailerPostExpandDelayMs", 1500L);

    public SettingLong getFrComposePlayTrailerPostExpandDelayMs() {
        return frComposePlayTrailerPostExpandDelayMs;
    }

    private final SettingLong frComposeVideoCoolDownMs = new SettingLong("frComposeVideoCoolDownMs", 500L);

    public SettingLong getFrComposeVideoCoolDownMs() {
        return frComposeVideoCoolDownMs;
    }

    /**
     * -1 by default.
     */
    private final SettingInteger gridPosition = new SettingInteger("gridPosition", -1);

    public SettingInteger getGridPosition() {
        return gridPosition;
    }

    private final SettingBoolean harmfulAppCheckEnabled = new SettingBoolean("harmfulAppCheckEnabled", true);

    public SettingBoolean getHarmfulAppCheckEnabled() {
        return harmfulAppCheckEnabled;
    }

    /**
     * 50 by default.
     */
    private final SettingInteger harmfulAppMaxCount = new SettingInteger("harmfulAppMaxCount", 50);

    public SettingInteger getHarmfulAppMaxCount() {
        return harmfulAppMaxCount;
    }

    private final SettingBoolean httpsV2ResolverEnabled = new SettingBoolean("httpsV2ResolverEnabled", false);

    public SettingBoolean getHttpsV2ResolverEnabled() {
        return httpsV2ResolverEnabled;
    }

    /**
     * Integer settings in bytes: 67,108,864 is 64 MiB, 16,777,216 is 16 MiB and 8,388,608 below is
     * 8 MiB. As ints they cannot exceed 2,147,483,647.
     */
    private final SettingInteger imageMemoryCacheBaseBudgetMax = new SettingInteger("imageMemoryCacheBaseBudgetMax", 67108864);

    public SettingInteger getImageMemoryCacheBaseBudgetMax() {
        return imageMemoryCacheBaseBudgetMax;
    }

    private final SettingInteger imageMemoryCacheBaseBudgetMin = new SettingInteger("imageMemoryCacheBaseBudgetMin", 16777216);

    public SettingInteger getImageMemoryCacheBaseBudgetMin() {
        return imageMemoryCacheBaseBudgetMin;
    }

    private final SettingInteger imageMemoryCacheBudgetPerActivity = new SettingInteger("imageMemoryCacheBudgetPerActivity", 8388608);

    public SettingInteger getImageMemoryCacheBudgetPerActivity() {
        return imageMemoryCacheBudgetPerActivity;
    }

    private final SettingBoolean imageMemoryCacheV2Enabled = new SettingBoolean("imageMemoryCacheV2Enabled", false);

    public SettingBoolean getImageMemoryCacheV2Enabled() {
        return imageMemoryCacheV2Enabled;
    }

    private final SettingBoolean isAmbientForeGroundCheckEnabled = new SettingBoolean("isAmbientForeGroundCheckEnabled", true);

    public SettingBoolean getIsAmbientForeGroundCheckEnabled() {
        return isAmbientForeGroundCheckEnabled;
    }

    private final SettingBoolean isAppInteractiveCheckEnabled = new SettingBoolean("isAppInteractiveCheckEnabled", true);

    public SettingBoolean getIsAppInteractiveCheckEnabled() {
        return isAppInteractiveCheckEnabled;
    }

    private final SettingBoolean isContextualFrEmitDelayed = new SettingBoolean("isContextualFrEmitDelayed", true);

    public SettingBoolean getIsContextualFrEmitDelayed() {
        return isContextualFrEmitDelayed;
    }

    private final SettingBoolean isDimmedCheckEnabled = new SettingBoolean("isDimmedCheckEnabled", true);

    public SettingBoolean getIsDimmedCheckEnabled() {
        return isDimmedCheckEnabled;
    }

    private final SettingBoolean isFocusedCheckEnabled = new SettingBoolean("isFocusedCheckEnabled", true);

    public SettingBoolean getIsFocusedCheckEnabled() {
        return isFocusedCheckEnabled;
    }

    private final SettingBoolean isRemoteTvUpgradeEnabled = new SettingBoolean("isRemoteTvUpgradeEnabled", false);

    public SettingBoolean getIsRemoteTvUpgradeEnabled() {
        return isRemoteTvUpgradeEnabled;
    }

    private final SettingBoolean livePreviewDwellDelay = new SettingBoolean("livePreviewDwellDelay", true);

    public SettingBoolean getLivePreviewDwellDelay() {
        return livePreviewDwellDelay;
    }

    private final SettingBoolean menuButtonRemappingEnabled = new SettingBoolean("menuButtonRemappingEnabled", false);

    public SettingBoolean getMenuButtonRemappingEnabled() {
        return menuButtonRemappingEnabled;
    }

    /**
     * The default holds two URL prefixes.
     */
    private final SettingStringList msaAllowlist = new SettingStringList("msaAllowlist", Arrays.asList("https://m.media-amazon.com/images/", "http://ecx.images-amazon.com/images/"));

    public SettingStringList getMsaAllowlist() {
        return msaAllowlist;
    }

    private final SettingBoolean packageEventToRefreshRequestContext = new SettingBoolean("packageEventToRefreshRequestContext", true);

    public SettingBoolean getPackageEventToRefreshRequestContext() {
        return packageEventToRefreshRequestContext;
    }

    private final SettingBoolean pauseVideoDuringAlexaInteraction = new SettingBoolean("pauseVideoDuringAlexaInteraction", true);

    public SettingBoolean getPauseVideoDuringAlexaInteraction() {
        return pauseVideoDuringAlexaInteraction;
    }

    /**
     * 3000 ms by default.
     */
    private final SettingLong pokeResponseCheckDelayMs = new SettingLong("pokeResponseCheckDelayMs", 3000L);

    public SettingLong getPokeResponseCheckDelayMs() {
        return pokeResponseCheckDelayMs;
    }

    private final SettingStringList profilesToBlock = new SettingStringList("profilesToBlock", Collections.emptyList());

    public SettingStringList getProfilesToBlock() {
        return profilesToBlock;
    }

    private final SettingBoolean shouldCheckEligibilityOnFRDataReceive = new SettingBoolean("shouldCheckEligibilityOnFRDataReceive", true);

    public SettingBoolean getShouldCheckEligibilityOnFRDataReceive() {
        return shouldCheckEligibilityOnFRDataReceive;
    }

    private final SettingBoolean shouldDedupeChannelCardsInRecentlyUsedAppsRow = new SettingBoolean("shouldDedupeChannelCardsInRecentlyUsedAppsRow", true);

    public SettingBoolean getShouldDedupeChannelCardsInRecentlyUsedAppsRow() {
        return shouldDedupeChannelCardsInRecentlyUsedAppsRow;
    }

    /**
     * 500 ms by default.
     */
    private final SettingLong tileTimeToImagePlaceholderMs = new SettingLong("tileTimeToImagePlaceholderMs", 500L);

    public SettingLong getTileTimeToImagePlaceholderMs() {
        return tileTimeToImagePlaceholderMs;
    }

    private final SettingBoolean useAsyncJacksonConversion = new SettingBoolean("useAsyncJacksonConversion", false);

    public SettingBoolean getUseAsyncJacksonConversion() {
        return useAsyncJacksonConversion;
    }

    private final SettingBoolean useNonIMEWindowFlag = new SettingBoolean("useNonIMEWindowFlag", false);

    public SettingBoolean getUseNonIMEWindowFlag() {
        return useNonIMEWindowFlag;
    }

    /**
     * Built from a key alone, with no default argument, unlike every other setting in this class.
     */
    private final SettingJSONObject weblabOverrides = new SettingJSONObject("weblabOverrides");

    public SettingJSONObject getWeblabOverrides() {
        return weblabOverrides;
    }

    /**
     * Refers to the existing static object instead of building a new one, so getAllSettings'
     * LinkedHashSet receives that object twice and keeps it once.
     */
    public final SettingLong mWIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES = WIDGET_DATABASE_SIZE_MAX_THRESHOLD_IN_BYTES;

    /**
     * Defaults to true.
     */
    private final SettingBoolean appTransitionEnabled = new SettingBoolean("appTransitionEnabled", true);

    public SettingBoolean getAppTransitionEnabled() {
        return appTransitionEnabled;
    }

    /**
     * Collections.<String>emptyList() gives the same empty default as the untyped emptyList()
     * calls above; the type argument only fixes the element type.
     */
    public final SettingStringList COMRADE_TIERED_SUBSCRIPTION_PARTNERS_ALLOW_LIST = new SettingStringList("comradeTieredSubscriptionPartnersAllowList", Collections.<String>emptyList());

    public SettingStringList getCOMRADE_TIERED_SUBSCRIPTION_PARTNERS_ALLOW_LIST() {
        return COMRADE_TIERED_SUBSCRIPTION_PARTNERS_ALLOW_LIST;
    }

    /** Seconds to wait after a cache bust before a preload cycle; negative (the default) leaves it off. */
    private final SettingLong preloadDelayAfterCacheBustSec = new SettingLong("preloadDelayAfterCacheBustSec", -1L);

    public SettingLong getPreloadDelayAfterCacheBustSec() {
        return preloadDelayAfterCacheBustSec;
    }

    /** Seconds a grid row waits for its data before it is shown as failed; read once per process. */
    private final SettingLong rowDataTimeoutSeconds = new SettingLong("rowDataTimeoutSeconds", 10L);

    /**
     * The getter returns the setting object itself, not a number.
     */
    public SettingLong getRowDataTimeoutSeconds() {
        return rowDataTimeoutSeconds;
    }

    /**
     * False by default; like every instance setting here, it is collected by getAllSettings when
     * the constructor runs.
     */
    private final SettingBoolean useAsyncAnalyticsImpl = new SettingBoolean("useAsyncAnalyticsImpl", false);

    public SettingBoolean getUseAsyncAnalyticsImpl() {
        return useAsyncAnalyticsImpl;
    }
}
