/*
 * Keeps the launcher's local settings as one singleton, built when the class loads, over the
 * context's default shared-preferences file through the key-based getters and setters of
 * SettingsBase. init must run first: it binds that store, keeps the asset manager and application
 * context, and copies any stored proxy host and port into the JVM's HTTP and HTTPS proxy system
 * properties. Most members read one key with a fixed default or write it back. The HTTP connection
 * limit lives only in a system property. The settings-screen array ids depend on device type or
 * FreeTimeUtil checks, and treatments are stored as enum constant names.
 */
package com.amazon.tv;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.MBContextBuilder;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.SettingsBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Each getX call inherited from SettingsBase passes a key and the default to return when that key
 * has no stored value. Every key constant below is such a preference key except
 * HTTP_MAX_CONNECTIONS, which names a JVM system property.
 */
public class BuellerSettings extends SettingsBase {
    private static final String TAG = "BuellerSettings";

    /**
     * Built when the class loads, so getInstance never returns null. mContext and mAssetManager
     * still stay null until init, and openMockDataFile and the three settings-array methods depend
     * on them.
     */
    private static final BuellerSettings sInstance = new BuellerSettings();

    /**
     * Fallback for getMaxConnections when the http.maxConnections system property is unset, empty
     * or not an integer. That property is process-wide and is never written to the preferences
     * file, so setMaxConnections does not survive a process restart unless it is called again.
     */
    public static final int DEFAULT_HTTP_MAX_CONNECTIONS = 5;

    // HTTP Socket Layer
    private static final String HTTP_MAX_CONNECTIONS = "http.maxConnections";

    // HTTP Metrics
    private static final String SETTING_DETAILED_METRIC_LOG = "detailedMetricLog";
    private static final String SETTING_METRIC_REPORT_TPS = "metricReportTPS";
    private static final String SETTING_METRIC_USE_DIEBUS = "metricUseDiebus";

    // Disable features for devices and build
    private static final String SETTING_PURCHASE_DISABLED = "purchaseDisabled";
    private static final String SETTING_ENABLE_MOVIE_REVIEWS = "movieReviews";
    private static final String SETTING_ENABLE_TV_REVIEWS = "tvReviews";

    // Cache
    private static final String DISK_CACHE_USE_DELAY = "useCacheDelay";
    /**
     * Independent of DISK_CACHE_USE_DELAY. This key switches the disk cache on or off and defaults
     * to on; the other only controls use with a delay and defaults to off.
     */
    private static final String SETTING_DISK_CACHE = "diskCache";

    // Developer options
    private static final String SETTING_DUMP_JSON = "dumpJson";
    private static final String SETTING_MINI_DETAILS = "miniDetails";
    private static final String SETTING_MEDIA_BROWSE_LOGGING = "mediaBrowseLogging";
    private static final String SETTING_LOG_ALL_MEDIABROWSE = "logAllMediaBrowse";
    private static final String SETTING_DISABLE_STREAMED_JSON = "disableStreamedJson";
    /**
     * Host and port kept in preferences and copied into the JVM proxy properties by
     * updateSystemProxy. A port of 0 is the stored "no proxy" value, and it is also the default
     * getProxyServerPort returns.
     */
    private static final String SETTING_PROXY_SERVER = "proxyServer";
    private static final String SETTING_PROXY_SERVER_PORT = "proxyServerPort";
    /**
     * Read and written by setSingleSuggestionGoesToResults and isSingleSuggestionGoesToResults.
     * The key, constant and method names all differ, so search by the constant when tracing it.
     */
    private static final String SETTING_ONE_DISAMBIGUATION_GOTO_RESULTS =
            "oneDisambiguationGotoResults";
    private static final String SETTING_LOADING_BRIGHT_BACKGROUND = "loadingBrightBackground";

    // Preferences
    private static final String SETTING_COUNTRY_OF_RESIDENCE = "countryOfResidence";
    /**
     * The build number is stored as a string whose unset default is "-1". The launcher version
     * code two lines down is stored as an int whose unset default is -1.
     */
    private static final String SETTING_LAST_BUILD_NUMBER = "lastBuildNumber";
    private static final String SETTING_LAST_LAUNCHER_VERSION_CODE = "lastLauncherVersionCode";
    private static final String SETTING_PREFERRED_MARKETPLACE = "preferredMarketplace";
    private static final String SETTING_SHOW_MUSIC_VIDEO_RECENT_CAROUSEL = "showMusicInRecentCarousel";
    private static final String SETTING_NUM_TIPS_SHOWN = "numTipsShown";
    private static final String SETTING_TIP_LAST_SHOWN_DATE = "tipLastShownDate";
    /**
     * Holds milliseconds, while the throttle constant is in seconds, so any comparison must
     * convert one side. The 24 × 60 × 60 = 86,400 s throttle is 86,400,000 ms.
     */
    private static final String SETTING_HOME_ACTIVITY_RESUMED_BROADCAST_LAST_SENT_MILLIS = "homeActivityResumedBroadcastLastSentMillis";
    private static final String SETTING_TV_CARD_LIBRARY_SCHEMA_VERSION = "tvCardLibrarySchemaVersion";
    /** Stored until a card library schema version is first recorded (after install or a reset). */
    private static final long DEFAULT_TV_CARD_LIBRARY_SCHEMA_VERSION = -1;
    private static final String SETTING_COMRADE_STATE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS = "comradeStateUploaderJobPeriodicIntervalMillis";
    private static final String SETTING_COMRADE_STATE_UPLOADER_JOB_JITTER_MILLIS = "comradeStateUploaderJobJitterMillis";
    private static final String SETTING_PRIME_SUBSCRIPTION_URL = "primeSubscriptionUrl";
    private static final String SETTING_PRIME_SUBSCRIPTION_BASE_URL = "primeSubscriptionBaseUrl";
    /**
     * At most one broadcast of a resumed home activity to the app store a day.
     */
    private static final long HOME_ACTIVITY_RESUMED_BROADCAST_THROTTLE_SECS = 24L * 60 * 60;
    // Family Mode
    private static final String SETTING_STICKY_KIDS = "stickyKids";

    // Debug
    private static final String SETTING_SERVER_URL_DEBUG = "serverUrlDebug";
    private static final String SETTING_PRIME_URL_DEBUG = "primeUrlDebug";
    private static final String SETTING_LOG_JSON = "logJson";
    private static final String SETTING_AD_TAG_FEATURED_ROTATOR_SLOT_1 = "adTagForFeaturedRotatorSlot1";

    // Weblab treatments, persisted so they can be read before the weblab client is ready
    private static final String SETTING_APP_ENTITLEMENT_REFRESH_FEATURE = "appEntitlementRefreshFeature";
    /**
     * Five independent cohort keys, numbered 0 to 4, each with its own getter and setter pair.
     * Storing one cohort leaves the other four absent, and their getters return null.
     */
    private static final String SETTING_AVOD_DEPRECATION_COHORT0_WEBLAB_TREATMENT = "avodDeprecationCohort0WeblabTreatment";
    private static final String SETTING_AVOD_DEPRECATION_COHORT1_WEBLAB_TREATMENT = "avodDeprecationCohort1WeblabTreatment";
    private static final String SETTING_AVOD_DEPRECATION_COHORT2_WEBLAB_TREATMENT = "avodDeprecationCohort2WeblabTreatment";
    private static final String SETTING_AVOD_DEPRECATION_COHORT3_WEBLAB_TREATMENT = "avodDeprecationCohort3WeblabTreatment";
    private static final String SETTING_AVOD_DEPRECATION_COHORT4_WEBLAB_TREATMENT = "avodDeprecationCohort4WeblabTreatment";
    private static final String SETTING_BURTON_FEATURE_WEBLAB_TREATMENT = "burtonFeatureWeblabTreatment";
    private static final String SETTING_DETAILS_PAGE_OFFERS_ROW_FEATURE_TREATMENT = "detailsPageOffersRowFeatureTreatment";
    private static final String SETTING_EXPAND_UI_STATE_PUBLISHING_FOR_COMPOSE_GRID_WEBLAB_TREATMENT = "expandUiStatePublishingForComposeGridWeblabTreatment";
    private static final String SETTING_EXPAND_UI_STATE_PUBLISHING_WEBLAB_TREATMENT = "expandUiStatePublishingWeblabTreatment";
    private static final String SETTING_EXPAND_UI_STATE_REPORT_FOR_DETAILS_PAGE_TREATMENT = "expandUiStateReportForDetailsPageTreatment";
    private static final String SETTING_FR_COMPOSE_R20_FEATURE_WEBLAB_TREATMENT = "fRComposeR20FeatureWeblabTreatment";
    private static final String SETTING_FR_COMPOSE_STREAMING_FEATURE_WEBLAB_TREATMENT = "fRComposeStreamingFeatureWeblabTreatment";
    private static final String SETTING_FR_AD_IMPRESSION_DEDUPE_WEBLAB_TREATMENT = "frAdImpressionDedupeWeblabTreatment";
    private static final String SETTING_GRID_COMPOSE_WEBLAB_TREATMENT = "gridComposeWeblabTreatment";
    private static final String SETTING_HOME_GRID_COMPOSE_WEBLAB_TREATMENT = "homeGridComposeWeblabTreatment";
    private static final String SETTING_HOME_NOT_AVAILABLE_CODE_ONE_OFFLINE_FEATURE = "homeNotAvailableCodeOneOfflineFeature";
    private static final String SETTING_HOME_NOT_AVAILABLE_CODE_TWO_SERVERS_FEATURE = "homeNotAvailableCodeTwoServersFeature";
    private static final String SETTING_JARVIS_TWO_WEBLAB_TREATMENT = "jarvisTwoWeblabTreatment";
    private static final String SETTING_NF_EXPERIENCE_FOR_FF_REQUEST_LOCAL_SEARCH_PATH = "nFExperienceForFFRequestLocalSearchPath";
    private static final String SETTING_PV_CHANNEL_DEEPLINK_EXPERIMENT_WEBLAB_TREATMENT = "pVChannelDeeplinkExperimentWeblabTreatment";
    private static final String SETTING_PRIME_VIDEO_CACHE_IDENTIFIER_WEBLAB_TREATMENT = "primeVideoCacheIdentifierWeblabTreatment";
    private static final String SETTING_PVDE_AMAZON_ORIGINALS_CW_WEBLAB_TREATMENT = "pvdeAmazonOriginalsCwWeblabTreatment";
    private static final String SETTING_PVDE_CONTINUE_WATCHING_WEBLAB_TREATMENT = "pvdeContinueWatchingWeblabTreatment";
    private static final String SETTING_PVDE_DETAILS_PAGE_DEEPLINK_WEBLAB_TREATMENT = "pvdeDetailsPageDeeplinkWeblabTreatment";
    private static final String SETTING_RECENTLY_USED_APPS_CHANNEL_FEATURE_WEBLAB_TREATMENT = "recentlyUsedAppsChannelFeatureWeblabTreatment";
    private static final String SETTING_REDIRECT_PLAYBACK_THROUGH_PVDE_WEBLAB_TREATMENT = "redirectPlaybackThroughPvdeWeblabTreatment";
    private static final String SETTING_REQUEST_PVDE_PLAYBACK_THROUGH_DEEPLINK_WEBLAB_TREATMENT = "requestPVDEPlaybackThroughDeeplinkWeblabTreatment";
    private static final String SETTING_SETTINGS_SEARCH_FEATURE_WEBLAB_TREATMENT = "settingsSearchFeatureWeblabTreatment";

    /**
     * Set from getApplicationContext, so this long-lived singleton holds the application context
     * rather than whatever Context init was given. It is what the FreeTimeUtil checks receive.
     */
    private Context mContext;
    /**
     * Taken from the Context passed to init; openMockDataFile opens its assets through it.
     */
    private AssetManager mAssetManager;

    public static BuellerSettings getInstance() {
        return sInstance;
    }

    /**
     * Initialize the BuellerSettings.
     */
    public void init(final Context context) {
        // Binds to the file PreferenceManager treats as the default for this context. Any other
        // code using the default shared preferences therefore reads and writes the same keys.
        super.init(context, PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        mAssetManager = context.getAssets();
        mContext = context.getApplicationContext();
        // Must follow super.init. updateSystemProxy reads the stored host and port through the
        // store bound above, so the proxy saved in an earlier run takes effect again at startup.
        updateSystemProxy();
    }

    public void loadMBConfiguration(final MBContextBuilder mbBuilder) {
    }

    public boolean getDumpJson() {
        return getBoolean(SETTING_DUMP_JSON, false);
    }

    public boolean enableMiniDetails() {
        // Default to false
        return getBoolean(SETTING_MINI_DETAILS, false);
    }

    public boolean useDiskCacheDelay() {
        return getBoolean(DISK_CACHE_USE_DELAY, false);
    }

    public void setUseDiskCacheDelay(boolean setUse) {
        setBoolean(DISK_CACHE_USE_DELAY, setUse);
    }

    /**
     * Defaults to true, unlike the other switches in this class, so the disk cache stays on until
     * setUseDiskCache(false) is stored.
     */
    public boolean useDiskCache() {
        return getBoolean(SETTING_DISK_CACHE, true);
    }

    public void setUseDiskCache(boolean setTo) {
        setBoolean(SETTING_DISK_CACHE, setTo);
    }

    /**
     * Turns a URI into an asset path by dropping the first character of its scheme-specific part.
     * A scheme-specific part of "/mock/home.json" opens the asset "mock/home.json". That part must
     * be at least one character long or substring throws. The returned stream belongs to the
     * caller, who must close it.
     */
    public InputStream openMockDataFile(Uri uri) throws IOException {
        return mAssetManager.open(uri.getSchemeSpecificPart().substring(1));
    }

    public String getDebugServerUrl() {
        // Null when no debug server URL has been stored.
        return getString(SETTING_SERVER_URL_DEBUG, null);
    }

    public void setDebugServerUrl(String url) {
        setString(SETTING_SERVER_URL_DEBUG, url);
    }

    public boolean stickyKidsMode() {
        return getBoolean(SETTING_STICKY_KIDS, false);
    }

    public void setStickyKids(boolean flag) {
        setBoolean(SETTING_STICKY_KIDS, flag);
    }

    public void setMaxConnections(int value) {
        // Writes the limit as decimal text into the process-wide property, so 8 becomes "8", which
        // getMaxConnections parses back. Nothing here reaches the preferences file.
        System.setProperty(HTTP_MAX_CONNECTIONS, String.valueOf(value));
    }

    public int getMaxConnections() {
        int result = DEFAULT_HTTP_MAX_CONNECTIONS;
        final String setting = System.getProperty(HTTP_MAX_CONNECTIONS);
        // Starts from 5 and replaces it only when parsing succeeds. "8" gives 8. Unset, empty or
        // non-numeric text such as "eight" leaves 5, because the NumberFormatException is caught.
        // Zero or negative text parses and is returned unchanged.
        if (setting != null && !setting.isEmpty()) {
            try {
                result = Integer.parseInt(setting);
            } catch (final NumberFormatException nfe) {
            }
        }
        return result;
    }

    public String getProxyServer() {
        return getString(SETTING_PROXY_SERVER, null);
    }

    public int getProxyServerPort() {
        // 0 until a port is stored. updateSystemProxy treats 0 as "no proxy" even when a host is
        // stored.
        return getInt(SETTING_PROXY_SERVER_PORT, 0);
    }

    public void setProxyServerUrlAndPort(String url, int port) {
        // Both values are persisted before updateSystemProxy runs, so it reads the new pair. A
        // null host or port 0 is stored as given, but updateSystemProxy then writes nothing and
        // leaves any proxy properties already set.
        setString(SETTING_PROXY_SERVER, url);
        setInt(SETTING_PROXY_SERVER_PORT, port);
        updateSystemProxy();
    }

    public void clearProxyServerUrlAndPort() {
        // Storing null and 0 first makes updateSystemProxy do nothing, so the four properties are
        // cleared explicitly afterwards. Without the clearProperty calls, the old proxy would stay
        // in effect for the rest of the process.
        setProxyServerUrlAndPort(null, 0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * Update the system proxy values according to the values in the settings.
     */
    private void updateSystemProxy() {
        final String server = getProxyServer();
        final int port = getProxyServerPort();
        // Applies only a complete pair. A host with port 0, or a port with no host, changes
        // nothing, and nothing in this method removes properties that are already set.
        if (server != null && port != 0) {
            final Properties sysProperties = System.getProperties();
            // The same host and port are written for both the http and https schemes. The port is
            // written as decimal text, so 8888 becomes "8888".
            sysProperties.setProperty("http.proxyHost", server);
            sysProperties.setProperty("http.proxyPort", String.valueOf(port));
            sysProperties.setProperty("https.proxyHost", server);
            sysProperties.setProperty("https.proxyPort", String.valueOf(port));
        }
    }

    public boolean getDetailedMetricLoggingEnabled() {
        return getBoolean(SETTING_DETAILED_METRIC_LOG, false);
    }

    public void setDetailedMetricLoggingEnabled(boolean value) {
        setBoolean(SETTING_DETAILED_METRIC_LOG, value);
    }

    public boolean getDisableStreamJsonProcessing() {
        return getBoolean(SETTING_DISABLE_STREAMED_JSON, false);
    }

    public void setDisableStreamJsonProcessing(boolean value) {
        setBoolean(SETTING_DISABLE_STREAMED_JSON, value);
    }

    public boolean getMediaBrowseLoggingEnabled() {
        // Defaults to true, unlike the metric and JSON logging switches, which default to false.
        return getBoolean(SETTING_MEDIA_BROWSE_LOGGING, true);
    }

    public void setMediaBrowseLoggingEnabled(boolean value) {
        setBoolean(SETTING_MEDIA_BROWSE_LOGGING, value);
    }

    public void setSingleSuggestionGoesToResults(boolean toggle) {
        setBoolean(SETTING_ONE_DISAMBIGUATION_GOTO_RESULTS, toggle);
    }

    public boolean isSingleSuggestionGoesToResults() {
        return getBoolean(SETTING_ONE_DISAMBIGUATION_GOTO_RESULTS, false);
    }

    public boolean isLoadingBrightBackground() {
        return getBoolean(SETTING_LOADING_BRIGHT_BACKGROUND, false);
    }

    public void setLoadingBrightBackground(boolean value) {
        setBoolean(SETTING_LOADING_BRIGHT_BACKGROUND, value);
    }

    public boolean isMusicShowingRecentCarousel() {
        return getBoolean(SETTING_SHOW_MUSIC_VIDEO_RECENT_CAROUSEL, false);
    }

    public void setMusicShowingRecentCarousel(boolean value) {
        setBoolean(SETTING_SHOW_MUSIC_VIDEO_RECENT_CAROUSEL, value);
    }

    public boolean isPurchaseDisabled() {
        return getBoolean(SETTING_PURCHASE_DISABLED, false);
    }

    public void setPurchaseDisabled(boolean value) {
        setBoolean(SETTING_PURCHASE_DISABLED, value);
    }

    public int getSettingsIconsResourceId() {
        // Only DEVICE_148 has its own icons array. Every other device type, including any added
        // later, falls to the shared settings_icons array.
        switch (DeviceInfo.getInstance().getDeviceType()) {
        case DEVICE_148: {
            return R.array.settings_icons_148;
        }
        default:
            return R.array.settings_icons;
        }
    }

    public int getSettingsItemsResourceId() {
        // Picks the full array only when FreeTimeUtil reports it installed and not disabled for
        // the current pfm; otherwise it picks the _no_freetime variant. It uses mContext, so init
        // must have run.
        return FreeTimeUtil.isFreeTimeInstalled(mContext)
                && !FreeTimeUtil.isFreeTimeDisabledForCurrentPfm(mContext) ? R.array.settings_items
                : R.array.settings_items_no_freetime;
    }

    public int getSettingsDescriptionsResourceId() {
        // Same condition as getSettingsItemsResourceId. Keep all three settings-array methods on
        // one condition so they choose matching variants.
        return FreeTimeUtil.isFreeTimeInstalled(mContext)
                && !FreeTimeUtil.isFreeTimeDisabledForCurrentPfm(mContext) ? R.array.settings_items_desc
                : R.array.settings_items_desc_no_freetime;
    }

    public int getSettingsActivitiesResourceId() {
        // Third method on the shared condition. A change to the test must be made in all three
        // methods.
        return FreeTimeUtil.isFreeTimeInstalled(mContext)
                && !FreeTimeUtil.isFreeTimeDisabledForCurrentPfm(mContext) ? R.array.settings_activities
                : R.array.settings_activities_no_freetime;
    }

    public double getMetricReportRateTps() {
        // Stored as a float and widened to double on return. The default is 350 until a rate is
        // stored.
        return getFloat(SETTING_METRIC_REPORT_TPS, 350);
    }

    public boolean getMetricUseDiebus() {
        // Defaults to true, so this metric path is on until false is stored.
        return getBoolean(SETTING_METRIC_USE_DIEBUS, true);
    }

    /** "-1" until a build number is stored: IsFirstBootChecker counts that as no earlier build. */
    public String getLastBuildNumber() {
        return getString(SETTING_LAST_BUILD_NUMBER, "-1");
    }

    public void setLastBuildNumber(String buildNumber) {
        setString(SETTING_LAST_BUILD_NUMBER, buildNumber);
    }

    public long getNumTipsShown() {
        // 0 until a count is stored; setNumTipsShown replaces the stored count rather than adding
        // to it.
        return getLong(SETTING_NUM_TIPS_SHOWN, 0);
    }

    public void setNumTipsShown(long numTipsShown) {
        setLong(SETTING_NUM_TIPS_SHOWN, numTipsShown);
    }

    public long getTipLastShownDate() {
        return getLong(SETTING_TIP_LAST_SHOWN_DATE, 0);
    }

    public void setTipLastShownDate(long date) {
        setLong(SETTING_TIP_LAST_SHOWN_DATE, date);
    }

    public long getHomeActivityResumedBroadcastLastSentMillis() {
        // 0 until a send time is stored.
        return getLong(SETTING_HOME_ACTIVITY_RESUMED_BROADCAST_LAST_SENT_MILLIS, 0);
    }

    public void setHomeActivityResumedBroadcastLastSentMillis(long millis) {
        setLong(SETTING_HOME_ACTIVITY_RESUMED_BROADCAST_LAST_SENT_MILLIS, millis);
    }

    public long getHomeActivityResumedBroadcastThrottleSecs() {
        // Returns the fixed 86,400-second throttle, not a stored value. Convert before comparing
        // it with getHomeActivityResumedBroadcastLastSentMillis, which is in milliseconds.
        return HOME_ACTIVITY_RESUMED_BROADCAST_THROTTLE_SECS;
    }

    public long getTvCardLibrarySchemaVersion() {
        // Returns -1 until setTvCardLibrarySchemaVersion stores a version.
        return getLong(SETTING_TV_CARD_LIBRARY_SCHEMA_VERSION, DEFAULT_TV_CARD_LIBRARY_SCHEMA_VERSION);
    }

    public void setTvCardLibrarySchemaVersion(long version) {
        setLong(SETTING_TV_CARD_LIBRARY_SCHEMA_VERSION, version);
    }

    public long getDefaultTvCardLibrarySchemaVersion() {
        // Exposes the same -1 used as the read default, so callers can tell "never recorded" from
        // a stored version without repeating the literal.
        return DEFAULT_TV_CARD_LIBRARY_SCHEMA_VERSION;
    }

    /** The comrade state upload job's settings last scheduled with (0 before the first). */
    public long getComradeStateUploaderJobPeriodicIntervalMillis() {
        return getLong(SETTING_COMRADE_STATE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS, 0);
    }

    public void setComradeStateUploaderJobPeriodicIntervalMillis(long millis) {
        setLong(SETTING_COMRADE_STATE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS, millis);
    }

    public long getComradeStateUploaderJobJitterMillis() {
        // 0 before the first value is stored, as for the interval above.
        return getLong(SETTING_COMRADE_STATE_UPLOADER_JOB_JITTER_MILLIS, 0);
    }

    public void setComradeStateUploaderJobJitterMillis(long millis) {
        setLong(SETTING_COMRADE_STATE_UPLOADER_JOB_JITTER_MILLIS, millis);
    }

    /** A Prime sign-up URL set for debugging, or null. */
    public String getDebugPrimeUrl() {
        return getString(SETTING_PRIME_URL_DEBUG, null);
    }

    /** The stored Prime sign-up URL, or defaultUrl before one is stored. */
    public String getPrimeSubscriptionUrl(String defaultUrl) {
        return getString(SETTING_PRIME_SUBSCRIPTION_URL, defaultUrl);
    }

    public void setPrimeSubscriptionUrl(String url) {
        setString(SETTING_PRIME_SUBSCRIPTION_URL, url);
    }

    public void setPrimeSubscriptionBaseUrl(String baseUrl) {
        setString(SETTING_PRIME_SUBSCRIPTION_BASE_URL, baseUrl);
    }

    public boolean getLogJson() {
        return getBoolean(SETTING_LOG_JSON, false);
    }

    /** Debug: tag the first featured rotator slot as an ad. */
    public boolean getAdTagForFeaturedRotatorSlot1() {
        return getBoolean(SETTING_AD_TAG_FEATURED_ROTATOR_SLOT_1, false);
    }

    public int getLastLauncherVersionCode() {
        // -1 until a version code is stored. Android version codes are positive, so -1 never
        // equals a real one.
        return getInt(SETTING_LAST_LAUNCHER_VERSION_CODE, -1);
    }

    public void setLastLauncherVersionCode(int versionCode) {
        setInt(SETTING_LAST_LAUNCHER_VERSION_CODE, versionCode);
    }

    public String getCountryOfResidence() {
        return getString(SETTING_COUNTRY_OF_RESIDENCE, null);
    }

    public void setCountryOfResidence(String countryOfResidence) {
        setString(SETTING_COUNTRY_OF_RESIDENCE, countryOfResidence);
    }

    public String getPreferredMarketplace() {
        return getString(SETTING_PREFERRED_MARKETPLACE, null);
    }

    public void setPreferredMarketplace(String preferredMarketplace) {
        setString(SETTING_PREFERRED_MARKETPLACE, preferredMarketplace);
    }

    public boolean getEnableMovieReviews() {
        return getBoolean(SETTING_ENABLE_MOVIE_REVIEWS, false);
    }

    public void setEnableMovieReviews(boolean value) {
        setBoolean(SETTING_ENABLE_MOVIE_REVIEWS, value);
    }

    public boolean getEnableTVReviews() {
        return getBoolean(SETTING_ENABLE_TV_REVIEWS, false);
    }

    public void setEnableTVReviews(boolean value) {
        setBoolean(SETTING_ENABLE_TV_REVIEWS, value);
    }

    /**
     * Returns the treatment saved under the weblab ID, or C when none was saved.
     */
    public FeatureTreatment getWeblabValue(String weblabId) {
        // The weblabId string is itself the preference key, in the same file as every key above,
        // so it must not equal one of them. A stored name that is not a FeatureTreatment constant
        // makes valueOf throw IllegalArgumentException.
        return FeatureTreatment.valueOf(getString(weblabId, FeatureTreatment.C.name()));
    }

    public void setWeblabValue(String weblabId, FeatureTreatment treatment) {
        // treatment must be non-null, because name() is called on it. The stored text is the
        // constant's name, which is the form getWeblabValue parses back with valueOf.
        setString(weblabId, treatment.name());
    }

    /**
     * Null when no treatment was saved under the key.
     */
    private FeatureTreatment getTreatment(String key) {
        // There is no fallback constant here. An absent key gives null, so callers can tell "never
        // stored" from every real treatment.
        final String name = getString(key, null);
        // A present but unknown name still makes valueOf throw IllegalArgumentException instead of
        // returning null.
        return name == null ? null : FeatureTreatment.valueOf(name);
    }

    private void setTreatment(String key, FeatureTreatment treatment) {
        // treatment must be non-null, since name() is called on it, so a stored treatment cannot
        // be cleared through these setters.
        setString(key, treatment.name());
    }

    public FeatureTreatment getAppEntitlementRefreshFeature() {
        // Reads through getTreatment, so null means nothing has been saved under this key. Unlike
        // getWeblabValue, there is no fallback constant.
        return getTreatment(SETTING_APP_ENTITLEMENT_REFRESH_FEATURE);
    }

    public void setAppEntitlementRefreshFeature(FeatureTreatment treatment) {
        setTreatment(SETTING_APP_ENTITLEMENT_REFRESH_FEATURE, treatment);
    }

    /**
     * Each cohort getter returns null until its own setter has stored a treatment; storing one
     * cohort does not affect the others.
     */
    public FeatureTreatment getAvodDeprecationCohort0WeblabTreatment() {
        return getTreatment(SETTING_AVOD_DEPRECATION_COHORT0_WEBLAB_TREATMENT);
    }

    public void setAvodDeprecationCohort0WeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_AVOD_DEPRECATION_COHORT0_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getAvodDeprecationCohort1WeblabTreatment() {
        return getTreatment(SETTING_AVOD_DEPRECATION_COHORT1_WEBLAB_TREATMENT);
    }

    public void setAvodDeprecationCohort1WeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_AVOD_DEPRECATION_COHORT1_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getAvodDeprecationCohort2WeblabTreatment() {
        return getTreatment(SETTING_AVOD_DEPRECATION_COHORT2_WEBLAB_TREATMENT);
    }

    public void setAvodDeprecationCohort2WeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_AVOD_DEPRECATION_COHORT2_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getAvodDeprecationCohort3WeblabTreatment() {
        return getTreatment(SETTING_AVOD_DEPRECATION_COHORT3_WEBLAB_TREATMENT);
    }

    public void setAvodDeprecationCohort3WeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_AVOD_DEPRECATION_COHORT3_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getAvodDeprecationCohort4WeblabTreatment() {
        return getTreatment(SETTING_AVOD_DEPRECATION_COHORT4_WEBLAB_TREATMENT);
    }

    public void setAvodDeprecationCohort4WeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_AVOD_DEPRECATION_COHORT4_WEBLAB_TREATMENT, treatment);
    }

    /**
     * Same pattern as the rest: stored by constant name, read back with valueOf, and null until
     * first set.
     */
    public FeatureTreatment getBurtonFeatureWeblabTreatment() {
        return getTreatment(SETTING_BURTON_FEATURE_WEBLAB_TREATMENT);
    }

    public void setBurtonFeatureWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_BURTON_FEATURE_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getDetailsPageOffersRowFeatureTreatment() {
        return getTreatment(SETTING_DETAILS_PAGE_OFFERS_ROW_FEATURE_TREATMENT);
    }

    public void setDetailsPageOffersRowFeatureTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_DETAILS_PAGE_OFFERS_ROW_FEATURE_TREATMENT, treatment);
    }

    public FeatureTreatment getExpandUiStatePublishingForComposeGridWeblabTreatment() {
        return getTreatment(SETTING_EXPAND_UI_STATE_PUBLISHING_FOR_COMPOSE_GRID_WEBLAB_TREATMENT);
    }

    public void setExpandUiStatePublishingForComposeGridWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_EXPAND_UI_STATE_PUBLISHING_FOR_COMPOSE_GRID_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getExpandUiStatePublishingWeblabTreatment() {
        return getTreatment(SETTING_EXPAND_UI_STATE_PUBLISHING_WEBLAB_TREATMENT);
    }

    public void setExpandUiStatePublishingWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_EXPAND_UI_STATE_PUBLISHING_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getExpandUiStateReportForDetailsPageTreatment() {
        return getTreatment(SETTING_EXPAND_UI_STATE_REPORT_FOR_DETAILS_PAGE_TREATMENT);
    }

    public void setExpandUiStateReportForDetailsPageTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_EXPAND_UI_STATE_REPORT_FOR_DETAILS_PAGE_TREATMENT, treatment);
    }

    /**
     * The R20 and streaming variants below use separate keys, so each has its own treatment and
     * its own null state.
     */
    public FeatureTreatment getFRComposeR20FeatureWeblabTreatment() {
        return getTreatment(SETTING_FR_COMPOSE_R20_FEATURE_WEBLAB_TREATMENT);
    }

    public void setFRComposeR20FeatureWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_FR_COMPOSE_R20_FEATURE_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getFRComposeStreamingFeatureWeblabTreatment() {
        return getTreatment(SETTING_FR_COMPOSE_STREAMING_FEATURE_WEBLAB_TREATMENT);
    }

    public void setFRComposeStreamingFeatureWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_FR_COMPOSE_STREAMING_FEATURE_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getFrAdImpressionDedupeWeblabTreatment() {
        return getTreatment(SETTING_FR_AD_IMPRESSION_DEDUPE_WEBLAB_TREATMENT);
    }

    public void setFrAdImpressionDedupeWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_FR_AD_IMPRESSION_DEDUPE_WEBLAB_TREATMENT, treatment);
    }

    /**
     * The grid and home-grid treatments are separate keys; setting one leaves the other null.
     */
    public FeatureTreatment getGridComposeWeblabTreatment() {
        return getTreatment(SETTING_GRID_COMPOSE_WEBLAB_TREATMENT);
    }

    public void setGridComposeWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_GRID_COMPOSE_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getHomeGridComposeWeblabTreatment() {
        return getTreatment(SETTING_HOME_GRID_COMPOSE_WEBLAB_TREATMENT);
    }

    public void setHomeGridComposeWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_HOME_GRID_COMPOSE_WEBLAB_TREATMENT, treatment);
    }

    /**
     * The offline and two-servers variants are stored independently; reading one never falls back
     * to the other.
     */
    public FeatureTreatment getHomeNotAvailableCodeOneOfflineFeature() {
        return getTreatment(SETTING_HOME_NOT_AVAILABLE_CODE_ONE_OFFLINE_FEATURE);
    }

    public void setHomeNotAvailableCodeOneOfflineFeature(FeatureTreatment treatment) {
        setTreatment(SETTING_HOME_NOT_AVAILABLE_CODE_ONE_OFFLINE_FEATURE, treatment);
    }

    public FeatureTreatment getHomeNotAvailableCodeTwoServersFeature() {
        return getTreatment(SETTING_HOME_NOT_AVAILABLE_CODE_TWO_SERVERS_FEATURE);
    }

    public void setHomeNotAvailableCodeTwoServersFeature(FeatureTreatment treatment) {
        setTreatment(SETTING_HOME_NOT_AVAILABLE_CODE_TWO_SERVERS_FEATURE, treatment);
    }

    public FeatureTreatment getJarvisTwoWeblabTreatment() {
        return getTreatment(SETTING_JARVIS_TWO_WEBLAB_TREATMENT);
    }

    public void setJarvisTwoWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_JARVIS_TWO_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getNFExperienceForFFRequestLocalSearchPath() {
        return getTreatment(SETTING_NF_EXPERIENCE_FOR_FF_REQUEST_LOCAL_SEARCH_PATH);
    }

    public void setNFExperienceForFFRequestLocalSearchPath(FeatureTreatment treatment) {
        setTreatment(SETTING_NF_EXPERIENCE_FOR_FF_REQUEST_LOCAL_SEARCH_PATH, treatment);
    }

    public FeatureTreatment getPVChannelDeeplinkExperimentWeblabTreatment() {
        return getTreatment(SETTING_PV_CHANNEL_DEEPLINK_EXPERIMENT_WEBLAB_TREATMENT);
    }

    public void setPVChannelDeeplinkExperimentWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_PV_CHANNEL_DEEPLINK_EXPERIMENT_WEBLAB_TREATMENT, treatment);
    }

    /**
     * Like every getter here, this reads preferences on each call rather than caching the parsed
     * treatment.
     */
    public FeatureTreatment getPrimeVideoCacheIdentifierWeblabTreatment() {
        return getTreatment(SETTING_PRIME_VIDEO_CACHE_IDENTIFIER_WEBLAB_TREATMENT);
    }

    public void setPrimeVideoCacheIdentifierWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_PRIME_VIDEO_CACHE_IDENTIFIER_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getPvdeAmazonOriginalsCwWeblabTreatment() {
        return getTreatment(SETTING_PVDE_AMAZON_ORIGINALS_CW_WEBLAB_TREATMENT);
    }

    public void setPvdeAmazonOriginalsCwWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_PVDE_AMAZON_ORIGINALS_CW_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getPvdeContinueWatchingWeblabTreatment() {
        return getTreatment(SETTING_PVDE_CONTINUE_WATCHING_WEBLAB_TREATMENT);
    }

    public void setPvdeContinueWatchingWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_PVDE_CONTINUE_WATCHING_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getPvdeDetailsPageDeeplinkWeblabTreatment() {
        return getTreatment(SETTING_PVDE_DETAILS_PAGE_DEEPLINK_WEBLAB_TREATMENT);
    }

    public void setPvdeDetailsPageDeeplinkWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_PVDE_DETAILS_PAGE_DEEPLINK_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getRecentlyUsedAppsChannelFeatureWeblabTreatment() {
        return getTreatment(SETTING_RECENTLY_USED_APPS_CHANNEL_FEATURE_WEBLAB_TREATMENT);
    }

    public void setRecentlyUsedAppsChannelFeatureWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_RECENTLY_USED_APPS_CHANNEL_FEATURE_WEBLAB_TREATMENT, treatment);
    }

    /**
     * The redirect and deeplink playback treatments below are distinct keys with separate getters
     * and setters.
     */
    public FeatureTreatment getRedirectPlaybackThroughPvdeWeblabTreatment() {
        return getTreatment(SETTING_REDIRECT_PLAYBACK_THROUGH_PVDE_WEBLAB_TREATMENT);
    }

    public void setRedirectPlaybackThroughPvdeWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_REDIRECT_PLAYBACK_THROUGH_PVDE_WEBLAB_TREATMENT, treatment);
    }

    public FeatureTreatment getRequestPVDEPlaybackThroughDeeplinkWeblabTreatment() {
        return getTreatment(SETTING_REQUEST_PVDE_PLAYBACK_THROUGH_DEEPLINK_WEBLAB_TREATMENT);
    }

    public void setRequestPVDEPlaybackThroughDeeplinkWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_REQUEST_PVDE_PLAYBACK_THROUGH_DEEPLINK_WEBLAB_TREATMENT, treatment);
    }

    /**
     * Null until setSettingsSearchFeatureWeblabTreatment has stored a treatment, like the other
     * treatment getters.
     */
    public FeatureTreatment getSettingsSearchFeatureWeblabTreatment() {
        return getTreatment(SETTING_SETTINGS_SEARCH_FEATURE_WEBLAB_TREATMENT);
    }

    public void setSettingsSearchFeatureWeblabTreatment(FeatureTreatment treatment) {
        setTreatment(SETTING_SETTINGS_SEARCH_FEATURE_WEBLAB_TREATMENT, treatment);
    }
}
