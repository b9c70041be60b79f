package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Metric definitions shared app-wide, built once when the class loads. Each entry passes
 * "Launcher" first. Plain entries take four arguments. Grouped entries carry a "%1$s" positional
 * placeholder in their second argument, plus an extra third argument. The second argument is
 * passed verbatim, so renaming a field never changes it. CdaRecentItemDataSourceRequestData and
 * TextSearchResultLoadTimeFromUserClick pass null as the last argument instead of the string the
 * other plain entries share. AppOverflowDynamicRowPeek uses the five-argument MetricDef form.
 */
public final class LauncherMetrics$Launcher {
    /**
     * Startup, StartupReboot and StartupKill differ only in their second argument. The other
     * arguments are identical, so that string alone tells the three apart.
     */
    public static final MetricDef Startup = new MetricDef("Launcher", "Startup", "tczdf03r", "kndb/2/02330400");
    /**
     * Same arguments as Startup except the second one.
     */
    public static final MetricDef StartupReboot = new MetricDef("Launcher", "StartupReboot", "tczdf03r", "kndb/2/02330400");
    /**
     * Same arguments as Startup except the second one.
     */
    public static final MetricDef StartupKill = new MetricDef("Launcher", "StartupKill", "tczdf03r", "kndb/2/02330400");
    // Note: If logging NavFocusChange, the user must not be focusing onto the same item that was already in focus,
    // else a single metric row will have a value greater than 1 and will distort all aggregates.
    public static final GroupedMetricDef NavFocusChange = new GroupedMetricDef("Launcher", "Focus_Item:%1$s", "focusItem", "tczdf03r", "5phh/2/02330400"); // tag contains focus item ID
    /**
     * The field name and the string differ: the string keeps the "MB" prefix. Code referring to
     * the field and anything matching on the string must each be updated on their own.
     */
    public static final MetricDef LauncherCacheBustingEvent = new MetricDef("Launcher", "MBCacheBustingEvent", "tczdf03r", "kndb/2/02330400");
    /**
     * Cold, warm and hot start share every argument but the second. These strings start
     * lower-case, unlike Startup above, so keep the exact casing when adding siblings.
     */
    public static final MetricDef BuellerApplicationColdStart = new MetricDef("Launcher", "buellerApplicationColdStart", "tczdf03r", "kndb/2/02330400");
    /**
     * Warm-start counterpart of BuellerApplicationColdStart; only the second argument differs.
     */
    public static final MetricDef BuellerApplicationWarmStart = new MetricDef("Launcher", "buellerApplicationWarmStart", "tczdf03r", "kndb/2/02330400");
    /**
     * Hot-start counterpart of BuellerApplicationColdStart; only the second argument differs.
     */
    public static final MetricDef BuellerApplicationHotStart = new MetricDef("Launcher", "buellerApplicationHotStart", "tczdf03r", "kndb/2/02330400");
    /**
     * The field is ApplicationCreate, but the string passed is "applicationOnCreateTime".
     */
    public static final MetricDef ApplicationCreate = new MetricDef("Launcher", "applicationOnCreateTime", "tczdf03r", "kndb/2/02330400");
    /**
     * Paired with SettingsRowFetchedZeroCards below; both use the same trailing arguments.
     */
    public static final MetricDef SettingsRowCardFetchTime = new MetricDef("Launcher", "settingsRowCardFetchTime", "tczdf03r", "kndb/2/02330400");
    /**
     * Separate definition for the case where the settings row fetch yields no cards, kept apart
     * from the timing entry above.
     */
    public static final MetricDef SettingsRowFetchedZeroCards = new MetricDef("Launcher", "settingsRowFetchedZeroCards", "tczdf03r", "kndb/2/02330400");
    /**
     * Named in constant style unlike its neighbours, while the string it passes is camel case.
     */
    public static final MetricDef SETTINGS_SEARCHBAR_CLICK_COUNT = new MetricDef("Launcher", "settingsSearchbarClickCount", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry is collected by #CDARecentItemDataSource before sampling happens. */
    public static final MetricDef CdaRecentItemDataSourceRequestData = new MetricDef("Launcher", "cdaRecentItemDataSourceRequestData", "tczdf03r", null);
    /** Pre-sampled entry returned by #CDARecentDataController when GTI request is made and succeeded. */
    public static final MetricDef CdaBasedRecentDataControllerRequestGTI = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestGTI", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry returned by #CDARecentDataController when recommendations API call made and returned successfully. */
    public static final MetricDef CdaBasedRecentDataControllerRequestRecommend = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestRecommend", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry returned by #CDARecentDataController when failover request is made. */
    public static final MetricDef CdaBasedRecentDataControllerRequestCDA = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestCDA", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry returned by #CDARecentDataController at last, when failover triggered. */
    public static final MetricDef CdaBasedRecentDataControllerRequestCDARecent = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestCDARecent", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry returned by  #MobileWeblabClient when weblabs are returned from backend MYS or file cache. */
    public static final MetricDef MobileWeblabClientInitialization = new MetricDef("Launcher", "MobileWeblabClientInitialization", "tczdf03r", "kndb/2/02330400");
    /** Pre-sampled entry returned by Arcus Configuration initialization */
    public static final MetricDef ArcusConfigInitialization = new MetricDef("Launcher", "ArcusConfigInitialization", "tczdf03r", "kndb/2/02330400");
    /** Track the version code of the new version of Launcher.
     * Tag contains version code. */
    public static final GroupedMetricDef NewLauncherVersionCode = new GroupedMetricDef("Launcher", "NewLauncherVersionCode:%1$s", "NewLauncherVersionCode", "tczdf03r", "l06k/2/02330400");
    /** Tallies how many times LauncherActivity is created anew (rotating screen does NOT trigger create twice). */
    public static final MetricDef HomeScreenCounter = new MetricDef("Launcher", "homeScreenShown", "tczdf03r", "kndb/2/02330400");

    /** Tallies the number of time home button is pressed. */
    public static final MetricDef HomeScreenButtonPressed = new MetricDef("Launcher", "HomeScreenButtonPressed", "tczdf03r", "kndb/2/02330400");

    /** Tallies how many times Launcher is unavailable.
     * Value = 1 for launcher unavailable, 0 for launcher available. Tag value is the APK version number when this metric is reported. */
    public static final GroupedMetricDef HomeUnavailableCount = new GroupedMetricDef("Launcher", "HomeUnavailableCount:%1$s", "HomeUnavailableCount", "tczdf03r", "shjh/2/02330400");

    /** Track the times when the call to generate a HTTP request key failed and null key is used for search. */
    public static final MetricDef SearchKeyGenerationFailed = new MetricDef("Launcher", "searchKeyGenerationFailed", "tczdf03r", "kndb/2/02330400");

    /** Track the times when HTTP key can't be generated because of retrieval failure of generating key */
    public static final MetricDef SearchKeyRetrievalFailed = new MetricDef("Launcher", "searchKeyRetrievalFailed", "tczdf03r", "kndb/2/02330400");

    /** Total number of requests made to get a HTTP request key. */
    public static final MetricDef SearchKeyTotalRequests = new MetricDef("Launcher", "searchKeyTotalRequests", "tczdf03r", "kndb/2/02330400");

    /** Get a key call failed for some http request key generation related request. */
    public static final MetricDef SearchGetKeyFailed = new MetricDef("Launcher", "searchGetKeyFailed", "tczdf03r", "kndb/2/02330400");

    /** Failed to decrypt the HTTP request key */
    public static final MetricDef SearchKeyDecryptFailed = new MetricDef("Launcher", "searchKeyDecryptFailed", "tczdf03r", "kndb/2/02330400");

    /** Average time it takes for TextSearchResultFragment to start loading the entity page after the item is clicked from the search result page*/
    public static final MetricDef TextSearchResultLoadTimeFromUserClick = new MetricDef("Launcher", "textSearchResultLoadTimeFromUserClick", "tczdf03r", null);

    /** Number of unique items in the user's Watchlist to be captured daily. */
    public static final MetricDef NumOfItemInWatchList = new MetricDef("Launcher", "watchlistItemCounter", "tczdf03r", "kndb/2/02330400");

    /** Number of unique items in the user's YAC(the user's file system for all the recordings) to be captured daily. */
    public static final MetricDef NumOfItemInYAC = new MetricDef("Launcher", "YACItemCounter", "tczdf03r", "kndb/2/02330400");

    /** Time that APK application takes to open. */
    public static final MetricDef TimeToDrawFirstFrame = new MetricDef("Launcher", "TimeToDrawFirstFrame", "tczdf03r", "kndb/2/02330400");

    /** Time that the app takes to open not from the launcher activity. */
    public static final MetricDef TimeToDrawFirstFrameError = new MetricDef("Launcher", "TimeToDrawFirstFrameError", "tczdf03r", "kndb/2/02330400");

    /** Group metric that bins time spent waiting as an image for an item loads (from app launch to when it's loaded) by items.
     * Tag contains the NavItem Gti */
    public static final GroupedMetricDef NavItemLoadTime = new GroupedMetricDef("Launcher", "NavItemLoadTime:%1$s", "NavItemLoadTime", "tczdf03r", "d5qj/2/02330400");

    /** Number of successful image loads.
     * Tag contains the uri of the image */
    public static final GroupedMetricDef ImageLoadSuccessCount = new GroupedMetricDef("Launcher", "ImageLoadSuccess:%1$s", "ImageLoadSuccess", "tczdf03r", "zxdl/2/02330400");

    /** Number of failed image loads.
     * Tag contains the uri of the image */
    public static final GroupedMetricDef ImageLoadFailureCount = new GroupedMetricDef("Launcher", "ImageLoadFailure:%1$s", "ImageLoadFailure", "tczdf03r", "6fsc/2/02330400");

    /** Failed to load an image due to a bad (i.e not 200) response code. */
    public static final MetricDef ImageFailureDueToBadResponseCode = new MetricDef("Launcher", "ImageFailureDueToBadResponseCode", "tczdf03r", "kndb/2/02330400");

    /** Failed to load an image due to a bad URL. */
    public static final MetricDef ImageFailureDueToBadURL = new MetricDef("Launcher", "ImageFailureDueToBadURL", "tczdf03r", "kndb/2/02330400");

    /** Failed to load an image due to SICS error.
     * Tag contains the SICS error code. */
    public static final GroupedMetricDef ImageFailureDueToSicsError = new GroupedMetricDef("Launcher", "ImageFailureDueToSicsError:%1$s", "ImageFailureDueToSicsError", "tczdf03r", "2lbf/2/02330400");

    /**
    * Fired whenever an image is received from the network but was too small to be
    * considered a valid image.
    */
    public static final MetricDef BadImageReceived = new MetricDef("Launcher", "badImageReceived", "tczdf03r", "kndb/2/02330400");

    /** The size of image disk cache, before it is trimmed if it's oversized. */
    public static final MetricDef ImageDiskCacheSizeBeforeCleanupInKilobytes = new MetricDef("Launcher", "imageDiskCacheSizeBeforeCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

    /** The size of image disk cache, after it is trimmed if it's oversized. */
    public static final MetricDef ImageDiskCacheSizeAfterCleanupInKilobytes = new MetricDef("Launcher", "imageDiskCacheSizeAfterCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

    /** The number of files in image disk cache, before it is trimmed if it's oversized. */
    public static final MetricDef ImageDiskCacheFileCountBeforeCleanup = new MetricDef("Launcher", "imageDiskCacheFileCountBeforeCleanup", "tczdf03r", "kndb/2/02330400");

    /** The number of files in image disk cache, after it is trimmed if it's oversized. */
    public static final MetricDef ImageDiskCacheFileAfterCleanup = new MetricDef("Launcher", "imageDiskCacheFileCountAfterCleanup", "tczdf03r", "kndb/2/02330400");

    /** Number of times the disk cache was cleaned up.
     * Value of 1 ==> there was a cleanup */
    public static final MetricDef ImageDiskCacheCleanup = new MetricDef("Launcher", "imageDiskCacheCleanup", "tczdf03r", "kndb/2/02330400");

    // Watchlist metrics
    public static final MetricDef DozerExperienceSuccessCount = new MetricDef("Launcher", "DozerExperienceSuccessCount", "tczdf03r", "kndb/2/02330400");
    /**
     * Failure counterpart of DozerExperienceSuccessCount; the two differ only in their second
     * argument.
     */
    public static final MetricDef DozerExperienceFailCount = new MetricDef("Launcher", "DozerExperienceFailCount", "tczdf03r", "kndb/2/02330400");
    /**
     * Listed under the watchlist heading, but its string carries no watchlist or Dozer prefix.
     */
    public static final MetricDef QueryIntentURIFailCount = new MetricDef("Launcher", "QueryIntentURIFailCount", "tczdf03r", "kndb/2/02330400");

    /** Number of times the TrimMemory call was received from the framework, regardless of trim level */
    public static final MetricDef TrimMemoryFromFramework = new MetricDef("Launcher", "TrimMemoryFromFramework", "tczdf03r", "kndb/2/02330400");
    /**
     * Counterpart of TrimMemoryFromFramework, with "Completed" appended to the second argument.
     */
    public static final MetricDef TrimMemoryFromFrameworkCompleted = new MetricDef("Launcher", "TrimMemoryFromFrameworkCompleted", "tczdf03r", "kndb/2/02330400");

    /** The approximate memory consumption in kilobytes of the app before handling trim memory event **/
    public static final MetricDef MemorySizeBeforeTrimMemory = new MetricDef("Launcher", "MemorySizeBeforeTrimMemory", "tczdf03r", "kndb/2/02330400");

    /** The approximate memory consumption in KB the app has been able to trim after receiving a memory trim event **/
    public static final MetricDef ImageMemoryCacheTrimmedInKilobytes = new MetricDef("Launcher", "ImageMemoryCacheTrimmedInKilobytes", "tczdf03r", "kndb/2/02330400");

    /** The memory consumption of MBService before the cache was trimmed. **/
    public static final MetricDef MBMemoryCacheSizeBeforeTrimInKilobytes = new MetricDef("Launcher", "MBMemoryCacheSizeBeforeTrimInKilobytes", "tczdf03r", "kndb/2/02330400");
    /** The memory consumption of MBService after the cache was trimmed. **/
    public static final MetricDef MBMemoryCacheSizeAfterTrimInKilobytes = new MetricDef("Launcher", "MBMemoryCacheSizeAfterTrimInKilobytes", "tczdf03r", "kndb/2/02330400");

    /** Number of times the SleepIntent call was received from the framework */
    public static final MetricDef SleepIntentReceived = new MetricDef("Launcher", "SleepIntentReceived", "tczdf03r", "kndb/2/02330400");

    /** Number of times Launcher skipped go home because of the presence of device selector */
    public static final MetricDef GohomeSkipped = new MetricDef("Launcher", "GoHomeSkipped", "tczdf03r", "kndb/2/02330400");

    /** Number of times Launcher gone home */
    public static final MetricDef Gohome = new MetricDef("Launcher", "GoHome", "tczdf03r", "kndb/2/02330400");

    /** Number of recommendations available to the customer both building up and pushed out. */
    public static final MetricDef AppOverflowDynamicRowPeek = new MetricDef("Launcher", "AppOverflow.DynamicRowPeek", "AppOverflowDynamicRowPeek", "tczdf03r", "kndb/2/02330400");

    /** Number of times getting Browse menu from MB result in error */
    public static final MetricDef BrowseMenuRequestFailureCount = new MetricDef("Launcher", "BrowseMenuRequestFailureCount", "tczdf03r", "kndb/2/02330400");

    /** Number of times loading browse menu from disk cache result in error */
    public static final MetricDef LoadingMenuFromDiskFailureCount = new MetricDef("Launcher", "LoadingMenuFromDiskFailureCount", "tczdf03r", "kndb/2/02330400");

    /** Number of times accessing the search row and clicking the search button. */
    public static final MetricDef SearchRowButtonPressed = new MetricDef("Launcher", "SearchRowButtonPressed", "tczdf03r", "kndb/2/02330400");

    /** Number of times accessing the search row by voice and clicking the search button. */
    public static final MetricDef SearchRowButtonPressedByVoice = new MetricDef("Launcher", "SearchRowButtonPressedByVoice", "tczdf03r", "kndb/2/02330400");

    /** The size of widget database, before it is trimmed if it's oversized. */
    public static final MetricDef WidgetDatabaseSizeBeforeCleanupInKilobytes = new MetricDef("Launcher", "WidgetDatabaseSizeBeforeCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

    /** Number of times the widget database cleanup task is exercised.
     * Value of 1 ==> there was a cleanup */
    public static final MetricDef WidgetDatabaseCleanup = new MetricDef("Launcher", "WidgetDatabaseCleanUp", "tczdf03r", "kndb/2/02330400");

    /** Number of times the search row button press throws an exception. */
    public static final MetricDef SearchRowButtonPressedFailed = new MetricDef("Launcher", "SearchRowButtonPressedFailed", "tczdf03r", "kndb/2/02330400");

    /** Number of times the resolution check failed when opening the app overflow Activity. */
    public static final MetricDef ResolutionCheckFailed = new MetricDef("Launcher", "ResolutionCheckFailed", "tczdf03r", "kndb/2/02330400");

    /** Number of times duplicated nav item refs received from browse menu service. */
    public static final MetricDef DuplicatedRefsReceived = new MetricDef("Launcher", "DuplicatedRefsReceived", "tczdf03r", "kndb/2/02330400");
}
