/*
 * Turns a search-results launch intent into a scene node for the caller's listener. It reads text,
 * term, ref and source from intent extras or the data URI, takes a JSON payload from an extra or
 * the carried directive, and deserializes that payload into search results plus category results.
 * Category results go to the memory cache at once and to the disk cache on a background task. A
 * VOICE_OPTIMIZED source loads the far-field scene resource through the scene loader and fills it
 * in; any other source builds a SearchResultsNode and reports success directly. Both paths record
 * render-time metrics chosen by the thread-priority feature, and failures are counted before
 * onFailure is called.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import amazon.speech.util.DeviceEventEmitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alexa.router.directive.model.Directive;
import com.amazon.alexa.router.directive.model.DirectiveIntent;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.json.IResponseDeserializerFactory;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.util.List;

public class DirectiveSearchResultsLoader implements IDeepLinkLoader {
    private static final String TAG = Util.safeTag(DirectiveSearchResultsLoader.class.getSimpleName());
    private final Context mContext;
    private final IMetricsReporter mMetricsReporter;
    private final ISceneNodeLoader mSceneLoader;
    private final IResponseDeserializerFactory mResponseDeserializerFactory;
    private final JsonFactory mJsonFactory;
    /**
     * Either cache may be null; the save helpers then skip that cache.
     */
    private final MediaBrowseCache mMemoryCache;
    private final MediaBrowseCache mDiskCache;
    private final MBContext mMbContext;
    private final BurtonFeature mBurtonFeature;
    /**
     * Taken from the global Dependencies when the object is built rather than passed in; it only
     * chooses which render-time metric names get recorded.
     */
    private HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature = Dependencies.get().getHttpRequestThreadPriorityFeature();

    /**
     * Parsed from the "source" parameter by exact constant name; VOICE_OPTIMIZED selects the
     * far-field path, and a missing or unknown value falls back to DEFAULT.
     */
    public enum ExperienceMode {
        DEFAULT,
        VOICE_OPTIMIZED
    }

    public DirectiveSearchResultsLoader(final Context context, final IMetricsReporter metricsReporter,
            final ISceneNodeLoader sceneLoader, final IResponseDeserializerFactory responseDeserializerFactory,
            final JsonFactory jsonFactory, final MediaBrowseCache memoryCache, MediaBrowseCache diskCache,
            MBContext mbContext, final BurtonFeature burtonFeature) {
        mContext = context;
        mMetricsReporter = metricsReporter;
        mSceneLoader = sceneLoader;
        mResponseDeserializerFactory = responseDeserializerFactory;
        mJsonFactory = jsonFactory;
        mMemoryCache = memoryCache;
        mDiskCache = diskCache;
        mMbContext = mbContext;
        mBurtonFeature = burtonFeature;
    }

    /**
     * Stores the result on the node and builds one formatted title that also becomes the
     * breadcrumb; the label keeps the raw search text instead.
     */
    private void fillScene(final SceneNode node, final SearchResult searchResult, final String searchText) {
        node.setAdditionalProperty("SearchResultDataKey", searchResult);

        String breadcrumbText;
        String title;
        // A null or empty first-category name picks the no-category format, which takes only the
        // "all" label and the search text; otherwise the category name is the second of four
        // format arguments.
        String recommendedTitleCategory = getRecommendedCategoryTitle(searchResult);
        if (!TextUtils.isEmpty(recommendedTitleCategory)) {
            title = mContext.getString(R.string.ff_search_results_generic_title,
                mContext.getString(R.string.ff_noun_search),
                recommendedTitleCategory,
                mContext.getString(R.string.ff_results_search_cat_all),
                searchText);
        } else {
            title = mContext.getString(R.string.ff_search_results_generic_title_no_category,
                mContext.getString(R.string.ff_results_search_cat_all),
                searchText);
        }

        // For FF, add the breadcrumb string.
        breadcrumbText = title;

        node.setAdditionalProperty("breadcrumbText", breadcrumbText);
        node.setLabel(searchText);
    }

    /**
     * Only the first category counts; an empty list gives null, and a null category list would
     * throw here because isEmpty is called on it directly.
     */
    private static String getRecommendedCategoryTitle(final SearchResult result) {
        final List<CategoryResult> categories;
        String recommendedCategoryTitle = null;
        categories = result.getSearchResultCategories();
        if (!categories.isEmpty()) {
            recommendedCategoryTitle = categories.get(0).getDisplayName();
        }

        return recommendedCategoryTitle;
    }

    /**
     * The "data" extra wins when non-empty; otherwise the directive JSON from the intent is used,
     * and the result can still be null or empty when neither is present.
     */
    private String getSearchData(Intent launchIntent) {
        String data = launchIntent.getStringExtra("data");

        // If the directive isn't set in the launch intent as a String extra, get it from the SDK.
        if (data == null || data.isEmpty()) {
            final Directive launchDirective = DirectiveIntent.fromIntent(launchIntent);
            if (launchDirective != null) {
                data = launchDirective.getDirectiveJson();
            }
        }

        return data;
    }

    /**
     * The four accessors below differ only by key and share getParamFromIntent's extra-then-URI
     * lookup.
     */
    private String getSearchRef(final Intent launchIntent) {
        return getParamFromIntent(launchIntent, "ref");
    }

    private String getSearchSource(final Intent launchIntent) {
        return getParamFromIntent(launchIntent, "source");
    }

    private String getSearchTerm(final Intent launchIntent) {
        return getParamFromIntent(launchIntent, "term");
    }

    private String getSearchText(final Intent launchIntent) {
        return getParamFromIntent(launchIntent, "text");
    }

    /**
     * Also reached when the far-field scene resource fails to load, so this counter covers empty
     * results as well as scene-load failures.
     */
    private void reportFailureForConnectionError(final ISceneNodeLoaderListener callback) {
        Log.w(TAG, "Unable to load DirectiveSearchResultsActivityDI due to connection error.");
        mMetricsReporter.recordCounterMetric(LauncherMetrics.SearchResults.SearchDecouplingResponseFailureCount);
        callback.onFailure();
    }

    /**
     * Reached from the deserialization catch, which also traps a null payload because getBytes
     * then throws NullPointerException.
     */
    private void reportFailureForJSONError(final ISceneNodeLoaderListener callback) {
        Log.w(TAG, "Unable to load DirectiveSearchResultsActivityDI due to JSON error.");
        mMetricsReporter.recordCounterMetric(LauncherMetrics.SearchResults.SearchDecouplingJSONFailureCount);
        callback.onFailure();
    }

    /**
     * The put runs on an AsyncTask and this method returns before it finishes; per-ref start and
     * end markers bracket the put only while per-ref logging is enabled.
     */
    private void saveToDiskCache(final List itemsList) {
        final AsyncTask<Void, Void, Void> putTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (mDiskCache != null && !itemsList.isEmpty()) {
                    if (mMbContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.markPerRefCacheables(itemsList, MediaBrowseLogger.MetricType.START_DISK_CACHE_PUT);
                    }
                    mDiskCache.put(itemsList);
                    if (mMbContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.markPerRefCacheables(itemsList, MediaBrowseLogger.MetricType.END_DISK_CACHE_PUT);
                    }
                }
                return null;
            }
        };
        putTask.execute();
    }

    /**
     * Runs on the calling thread, so the memory cache is filled before the scene is built.
     */
    private void saveToMemoryCache(final List itemsList) {
        if (mMemoryCache != null && !itemsList.isEmpty()) {
            mMemoryCache.put(itemsList);
        }
    }

    /**
     * An empty-string extra is not null, so it is returned without checking the URI; null comes
     * back only when the extra and the data URI are both absent.
     */
    String getParamFromIntent(Intent intent, final String key) {
        String value = intent.getStringExtra(key);
        if (value == null) {
            final Uri data = intent.getData();
            if (data == null) {
                return null;
            }
            value = com.amazon.tv.launcher.util.Util.getParamFromIntentData(data, key);
        }
        return value;
    }

    @Override
    public void startLoading(final Object object, final ISceneNodeLoaderListener callback) {
        // Casts without a check; any non-Intent argument throws ClassCastException.
        startLoading((Intent) object, callback);
    }

    public void startLoading(final Intent launchIntent, final ISceneNodeLoaderListener callback) {
        // This nanoTime start is shared by every duration metric below, so each one covers
        // parsing, deserialization, scene loading and the caller's onSuccess handling.
        final long startTime = System.nanoTime();
        final String searchText = getSearchText(launchIntent);
        final String searchTerm = getSearchTerm(launchIntent);
        final String searchRef = getSearchRef(launchIntent);
        final String searchData = getSearchData(launchIntent);

        // Only the non-far-field branch uses this name.
        final String sceneName = mBurtonFeature.isBurtonEnabled() ? "search_results_compose" : "search_results";

        ExperienceMode experienceMode;
        // "VOICE_OPTIMIZED" maps exactly, while a different spelling throws
        // IllegalArgumentException and a missing source throws NullPointerException inside
        // valueOf; both fall back to DEFAULT after a wtf log.
        try {
            experienceMode = ExperienceMode.valueOf(getSearchSource(launchIntent));
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.wtf(TAG, String.format("Error processing experienceMode: %s.", e.getMessage()), e);
            experienceMode = ExperienceMode.DEFAULT;
        }

        final SearchQuery.SearchSource searchSource =
            experienceMode == ExperienceMode.VOICE_OPTIMIZED ? SearchQuery.SearchSource.FAR_FIELD_VOICE : SearchQuery.SearchSource.VOICE;
        final List categoryResults;
        final List searchResults;
        try {
            final long deserializeStart = System.currentTimeMillis();
            // UTF-8 bytes of the payload; a null payload throws here and is counted as a JSON
            // failure rather than a connection failure.
            final ResponseDeserializer responseDeserializer =
                mResponseDeserializerFactory.createResponseDeserializer(searchData.getBytes("utf-8"), null, null, mJsonFactory);
            responseDeserializer.process();
            searchResults = responseDeserializer.getResponse();
            categoryResults = responseDeserializer.getAdditional();
            Log.i(TAG, "Took " + (System.currentTimeMillis() - deserializeStart) + " ms to deserialize farfield searchresult response");
        } catch (IOException | RuntimeException e) {
            Log.wtf(TAG, String.format("Error processing JSON: %s.", e.getMessage()), e);
            reportFailureForJSONError(callback);
            return;
        }

        // Parsing succeeded but nothing came back, which is counted as a connection failure, not a
        // JSON failure.
        if (searchResults == null || searchResults.isEmpty()) {
            reportFailureForConnectionError(callback);
            return;
        }

        // Category results are cached even if the scene later fails to load.
        if (categoryResults != null && !categoryResults.isEmpty()) {
            saveToMemoryCache(categoryResults);
            saveToDiskCache(categoryResults);
        }

        // Only the first response element is used; it sits outside the try, so a non-SearchResult
        // element throws ClassCastException to the caller instead of reaching onFailure.
        final SearchResult searchResult = (SearchResult) searchResults.get(0);

        // Consumed only by the SearchResultsNode in the non-far-field branch.
        final SearchResultsModel searchResultsModel = new SearchResultsModel(searchRef, searchText, searchTerm, searchSource);

        if (searchSource == SearchQuery.SearchSource.FAR_FIELD_VOICE) {
            // The caller's callback fires only from this listener, so the caller hears nothing
            // until the scene resource loads or fails.
            mSceneLoader.startLoading(R.raw.far_field_search_results, new ISceneNodeLoaderListener() {
                @Override
                public void onSuccess(final SceneNode node) {
                    // The event and fillScene run before the caller gets the node, and the
                    // duration metrics are taken afterwards.
                    DeviceEventEmitter.get().emitEvent("search_results_rendered", 0, "FF", "SearchDecoupling", "DoubleDecker");
                    fillScene(node, searchResult, searchText);
                    callback.onSuccess(node);
                    // T1 is checked before T2, so when both are enabled only the T1 metric is
                    // recorded; with neither, the far-field default is used. ClientLoadTime and
                    // the success count are recorded in every case.
                    if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                        mMetricsReporter.recordDurationMetric(LauncherMetricsGroup2.HttpRequestWeblab.FFTotalTimeToRenderScreenT1,
                            System.nanoTime() - startTime);
                    } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                        mMetricsReporter.recordDurationMetric(LauncherMetricsGroup2.HttpRequestWeblab.FFTotalTimeToRenderScreenT2,
                            System.nanoTime() - startTime);
                    } else {
                        mMetricsReporter.recordDurationMetric(LauncherMetrics.FarFieldSearchResults.TotalTimeToRenderScreen,
                            System.nanoTime() - startTime);
                    }
                    mMetricsReporter.recordDurationMetric(LauncherMetrics.FarFieldSearchResults.ClientLoadTime,
                        System.nanoTime() - startTime);
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.SearchResults.SearchDecouplingSuccessCount);
                }

                @Override
                public void onFailure() {
                    // A scene-resource failure is reported through the connection-error counter.
                    reportFailureForConnectionError(callback);
                }
            });
        } else {
            // Success is delivered before the event and metrics, so the recorded durations include
            // the caller's onSuccess work.
            callback.onSuccess(new SearchResultsNode(searchResultsModel, searchResult, sceneName));
            DeviceEventEmitter.get().emitEvent("search_results_rendered", 0, "NF", "SearchDecoupling");
            // Same T1-then-T2-then-default order as the far-field path, with the non-far-field
            // metric names.
            if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                mMetricsReporter.recordDurationMetric(LauncherMetricsGroup2.HttpRequestWeblab.TotalTimeToRenderScreenT1,
                    System.nanoTime() - startTime);
            } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                mMetricsReporter.recordDurationMetric(LauncherMetricsGroup2.HttpRequestWeblab.TotalTimeToRenderScreenT2,
                    System.nanoTime() - startTime);
            } else {
                mMetricsReporter.recordDurationMetric(LauncherMetrics.SearchResults.TotalTimeToRenderScreen,
                    System.nanoTime() - startTime);
            }
            mMetricsReporter.recordDurationMetric(LauncherMetrics.SearchResults.ClientLoadTime,
                System.nanoTime() - startTime);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.SearchResults.SearchDecouplingSuccessCount);
        }
    }

    @Override
    public void stopLoading() {
        //Nothing is needed because model reading is synchronous on startLoading()
    }
}
