/*
 * Turns a search deep-link Intent into a search results scene node and hands it, or a failure, to
 * an ISceneNodeLoaderListener. startLoading takes one of two paths. When the intent carries a ref,
 * it fetches a SearchResult through the ServiceController and builds the node from its decrypted
 * text. Otherwise it takes a parcelled SearchQuery, or builds one from the term, text and source
 * parameters, stores it in mSearchQuery and asks it to create a SearchResultsModel; far-field
 * voice models may then need a second fetch and a scene loaded through mSceneLoader. Success and
 * failure paths record duration or counter metrics, and stopLoading cancels the query stored in
 * mSearchQuery.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import amazon.speech.util.DeviceEventEmitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics.FarFieldSearchResults;
import com.amazon.tv.launcher.metrics.LauncherMetrics.SearchResults;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HttpRequestWeblab;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchResultsModelCallback;
import com.amazon.tv.launcher.search.models.KeywordSearchQuery;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.search.models.StructuredSearchQuery;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.sceneflow.scene.SceneNode;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps one mutable field, mSearchQuery, which is shared by startLoading, reportFailure and
 * stopLoading. All other collaborators are set in the constructor, except the thread-priority
 * feature, which is read from Dependencies.get() when the object is created.
 */
public class SearchDeepLinkLoader implements IDeepLinkLoader {

    private static final String TAG = Util.safeTag(SearchDeepLinkLoader.class.getSimpleName());
    final Context mContext;
    private final SearchController mSearchController;
    final IMetricsReporter mMetricsReporter;
    final ServiceController mMbService;
    final ISceneNodeLoader mSceneLoader;
    final SearchCryptographyHelper mSearchCryptographyHelper;
    final LocalSearchPathFFRequestNFExperienceWeblab mLocalSearchPathFFRequestNFExperienceWeblab;
    private final BurtonFeature mBurtonFeature;
    /**
     * Taken from Dependencies rather than the constructor. Its isT1Enabled and isT2Enabled checks,
     * with T1 checked first, choose which duration metric names each success path records.
     */
    HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature = Dependencies.get().getHttpRequestThreadPriorityFeature();
    /**
     * Assigned only on the non-ref path of startLoading. A ref load leaves it at whatever the last
     * non-ref load stored, or null. reportFailure reads its source to choose a counter, and
     * stopLoading cancels it.
     */
    private SearchQuery mSearchQuery;

    public SearchDeepLinkLoader(@NonNull SearchController searchController,
                                @NonNull Context parent,
                                @NonNull ServiceController mbService,
                                @NonNull IMetricsReporter metricsReporter,
                                @NonNull ISceneNodeLoader sceneNodeLoader,
                                @NonNull SearchCryptographyHelper searchCryptographyHelper,
                                @NonNull LocalSearchPathFFRequestNFExperienceWeblab localSearchPathFFRequestNFExperienceWeblab,
                                @NonNull BurtonFeature burtonFeature) {
        mSearchController = searchController;
        mContext = parent;
        mMetricsReporter = metricsReporter;
        mMbService = mbService;
        mSceneLoader = sceneNodeLoader;
        mSearchCryptographyHelper = searchCryptographyHelper;
        mLocalSearchPathFFRequestNFExperienceWeblab = localSearchPathFFRequestNFExperienceWeblab;
        mBurtonFeature = burtonFeature;
    }

    /**
     * Returns a refMarkerSuffix for use with the click stream context.
     */
    @Nullable
    private static String getCallingRefMarker(@NonNull Intent intent) {
        return intent.getStringExtra("refMarkerSuffix");
    }

    /**
     * Falls back to UnspecifiedPage when the metricsParam extra is absent or empty, so the result
     * is never null or empty and fillScene always attaches a metric name.
     */
    @NonNull
    private static String getMetricName(@NonNull Intent intent) {
        String name = intent.getStringExtra("metricsParam");
        if (TextUtils.isEmpty(name)) {
            Log.w(TAG, "No metric name provided.");
            name = "UnspecifiedPage";
        }
        return name;
    }

    /**
     * Returns the display name of the recommended category of the result, or null if none matches.
     **/
    @VisibleForTesting
    static String getRecommendedCategoryTitle(@NonNull SearchResult resultData) {
        // TextUtils.equals treats two nulls as equal, so a null recommended id matches the first
        // category whose id is also null. The first matching category in list order wins.
        String propRecommendedCategoryId = resultData.getPropRecommendedCategoryId();
        for (CategoryResult category : resultData.getSearchResultCategories()) {
            if (TextUtils.equals(category.getCategoryId(), propRecommendedCategoryId)) {
                return category.getDisplayName();
            }
        }
        return null;
    }

    /**
     * This getter and the three below each read one key through getParamFromIntent, so an extra is
     * tried first and the data Uri query parameter second.
     */
    @Nullable
    private String getSearchRef(@NonNull Intent intent) {
        return getParamFromIntent(intent, "ref");
    }

    @Nullable
    private String getSearchSource(@NonNull Intent intent) {
        return getParamFromIntent(intent, "source");
    }

    @Nullable
    private String getSearchTerm(@NonNull Intent intent) {
        return getParamFromIntent(intent, "term");
    }

    @Nullable
    private String getSearchText(@NonNull Intent intent) {
        return getParamFromIntent(intent, "text");
    }

    /**
     * Common failure exit for every path. A stored FAR_FIELD_VOICE query selects the far-field
     * counter; any other source, or no stored query, selects the general request failure counter.
     * The listener is then notified once per call.
     */
    final void reportFailure(@NonNull final ISceneNodeLoaderListener callback) {
        Log.w(TAG, "Unable to load SearchResultsDeepLinkActivityDI.");
        if (mSearchQuery != null && mSearchQuery.getSearchSource() == SearchQuery.SearchSource.FAR_FIELD_VOICE) {
            mMetricsReporter.recordCounterMetric(FarFieldSearchResults.SearchResultsPageFailed);
        } else {
            // SearchResults.RequestFailureCount is defined for the application reporter; this
            // reporter takes the device metrics form of the same source and name.
            mMetricsReporter.recordCounterMetric(new com.amazon.tv.firetvdevicemetricslibrary.MetricDef(
                    SearchResults.SOURCE_NAME, SearchResults.RequestFailureCount.mMetricName, null, null));
        }
        callback.onFailure();
    }

    /**
     * Only a null extra falls back to the Uri, so an extra present as an empty string is returned
     * as is. With no data Uri the result is null.
     */
    String getParamFromIntent(@NonNull Intent intent, @NonNull String key) {
        String value = intent.getStringExtra(key);
        if (value == null) {
            Uri data = intent.getData();
            return data == null ? null : com.amazon.tv.launcher.util.Util.getParamFromIntentData(data, key);
        }
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public void startLoading(@NonNull Intent intent, @NonNull final ISceneNodeLoaderListener callback) {
        // Taken before any branching. Every TotalTimeToRenderScreen and ClientLoadTime value below
        // is measured from this point, in nanoseconds.
        final long startTimeNano = System.nanoTime();
        // BurtonFeature picks the tag for each SearchResultsNode this method creates directly. The
        // scene loaded through mSceneLoader does not use this tag.
        final String searchResultsNodeTag = mBurtonFeature.isBurtonEnabled() ? "search_results_compose" : "search_results";
        // A ref takes priority over any query data in the intent: the results are fetched by ref
        // and the query extras are never read.
        if (getSearchRef(intent) != null) {
            String refId = getSearchRef(intent);
            // Marks the request start so that server response time can be measured apart from
            // total time.
            final long time = System.nanoTime();

            RedirectAwareCallback redirectAwareCallback = new RedirectAwareCallback(mMbService) {
                @Override
                protected void onReceiveSuccessResult(String s, @NonNull CacheableObject cacheableObject) {
                    // Any cached object other than a SearchResult is treated as a failure.
                    if (cacheableObject instanceof SearchResult) {
                        long difference = System.nanoTime() - time;
                        if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.ServerResponseTimeT1, difference);
                        } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.ServerResponseTimeT2, difference);
                        } else {
                            mMetricsReporter.recordDurationMetric(SearchResults.ServerResponseTime, difference);
                        }
                        SearchResult searchResult = (SearchResult) cacheableObject;
                        // The result text is decrypted with RSA before use. The same decrypted
                        // string is passed for both text arguments of the model, and TILE is used
                        // as its source.
                        String searchResultsText = mSearchCryptographyHelper.doRSADecryption(searchResult.getText());
                        SearchResultsModel searchResultsModel = new SearchResultsModel(searchResult.getRef(), searchResultsText, searchResultsText,
                                SearchQuery.SearchSource.TILE);
                        SearchResultsNode node = new SearchResultsNode(searchResultsModel, searchResultsNodeTag);
                        // The render metrics below are taken after onSuccess returns, so the total
                        // time includes whatever work the listener does inside onSuccess.
                        callback.onSuccess(node);
                        if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.TotalTimeToRenderScreenT1, System.nanoTime() - startTimeNano);
                        } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.TotalTimeToRenderScreenT2, System.nanoTime() - startTimeNano);
                        } else {
                            mMetricsReporter.recordDurationMetric(SearchResults.TotalTimeToRenderScreen, System.nanoTime() - startTimeNano);
                        }
                        // Client time is the total time minus the server time. For example, 900 ms
                        // total with a 600 ms server response records 300 ms.
                        mMetricsReporter.recordDurationMetric(SearchResults.ClientLoadTime, (System.nanoTime() - startTimeNano) - difference);
                        mMetricsReporter.recordCounterMetric(SearchResults.RequestSuccessCount);
                    } else {
                        reportFailure(callback);
                    }
                }

                @Override
                public void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String
                        refIdResult, String s1) {
                    reportFailure(callback);
                }
            };
            // The outcome arrives through the success or failure method of redirectAwareCallback.
            // Neither method stores anything in mSearchQuery.
            mMbService.requestCacheableObject(refId, redirectAwareCallback);
        } else {
            // A SearchQuery parcelled in the internalQuery extra is used as is and counted.
            // Otherwise one is built from the intent parameters below.
            SearchQuery query = intent.getParcelableExtra("internalQuery");
            // Read before branching so that the node builders in onModelCreated can set it as the
            // click stream ref marker. It may be null.
            final String localSearchRefMarker = intent.getStringExtra("refMarker");
            if (query != null) {
                mSearchQuery = query;
                mMetricsReporter.recordCounterMetric(SearchResults.SearchQueryCount);
            } else {
                String searchTerm = getSearchTerm(intent);
                String displayText = getSearchText(intent);
                String searchSource = getSearchSource(intent);

                // A missing term, text or source, or an empty term, reports failure.
                if (searchTerm == null || displayText == null || searchSource == null) {
                    Log.w(TAG, "Missing search term, text or source");
                    reportFailure(callback);
                    return;
                }
                if (StringUtils.isEmpty(searchTerm)) {
                    Log.w(TAG, "Empty search term supplied");
                    reportFailure(callback);
                    return;
                }
                String searchSchema = intent.getStringExtra("searchSchema");
                String searchPayload = intent.getStringExtra("searchPayload");
                SearchQuery.SearchSource source;
                // valueOf needs the exact enum constant name, case included. For example,
                // far_field_voice fails here and reports failure, while FAR_FIELD_VOICE succeeds.
                try {
                    source = SearchQuery.SearchSource.valueOf(searchSource);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Unknown search source supplied");
                    reportFailure(callback);
                    return;
                }
                // A structured query needs both the schema and the payload. If either is missing,
                // a keyword query is built and the other value is ignored.
                if (searchSchema != null && searchPayload != null) {
                    mSearchQuery = new StructuredSearchQuery(searchTerm, source, displayText, searchSchema, searchPayload);
                } else {
                    mSearchQuery = new KeywordSearchQuery(searchTerm, source, displayText);
                }
            }

            // Stored in finals so that the anonymous callback below can read them. fillScene skips
            // the click stream context when this value is empty.
            final String clickStreamRefMarker = getCallingRefMarker(intent);
            final String metricName = getMetricName(intent);

            // The query builds the model through the search controller and reports back through
            // onModelCreated or onFailure.
            mSearchQuery.createSearchResultsModel(mSearchController, new SearchResultsModelCallback() {

                // Decorates a scene loaded by mSceneLoader with the click stream context, metric
                // name, model, raw result and breadcrumb, then labels it with the display text. A
                // null model leaves out the model property and uses an empty display text.
                private void fillScene(SceneNode node, SearchResultsModel searchResultsModel, SearchResult resultData) {
                    if (!TextUtils.isEmpty(clickStreamRefMarker)) {
                        ClickStreamContext clickStreamContext = new ClickStreamContext();
                        clickStreamContext.setRefMarker(clickStreamRefMarker);
                        node.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
                    }

                    if (!TextUtils.isEmpty(metricName)) {
                        node.setAdditionalProperty("MetricNameKey", metricName);
                    }

                    if (searchResultsModel != null) {
                        node.setAdditionalProperty("SearchResultModelKey", searchResultsModel);
                    }
                    node.setAdditionalProperty("SearchResultDataKey", resultData);
                    String recommendedCategory = getRecommendedCategoryTitle(resultData);
                    String searchDisplayText = searchResultsModel == null ? "" : searchResultsModel.getDisplayText();

                    // The breadcrumb names the recommended category when there is one
                    String breadcrumbText;
                    // The breadcrumb uses one of two format resources. With a recommended category
                    // it gets four arguments; without one it gets two, and the display text is the
                    // last argument in both cases.
                    if (!TextUtils.isEmpty(recommendedCategory)) {
                        breadcrumbText = mContext.getString(
                                2131820882,
                                mContext.getString(2131099809), recommendedCategory,
                                mContext.getString(2131099810), searchDisplayText);
                    } else {
                        breadcrumbText = mContext.getString(2131820883,
                                mContext.getString(2131099810), searchDisplayText);
                    }

                    node.setAdditionalProperty("breadcrumbText", breadcrumbText);
                    node.setLabel(searchDisplayText);
                }

                @Override
                public void onFailure(SearchQuery searchQuery) {
                    reportFailure(callback);
                }

                @Override
                public void onModelCreated(@NonNull final SearchResultsModel
                        searchResultsModel) {
                    final SearchResultsNode node;
                    // Far-field voice models branch on the treatment of the local search weblab.
                    // The treatment is read, and a trigger recorded, once per far-field model.
                    if (searchResultsModel.getSearchSource() == SearchQuery.SearchSource.FAR_FIELD_VOICE) {
                        // Treatment T1 builds the node directly from the model, as the near-field
                        // path does, but emits an FF event. Any other treatment, including none,
                        // fetches the result again by ref and loads a separate scene.
                        if (FeatureTreatment.T1.equals(mLocalSearchPathFFRequestNFExperienceWeblab.getTreatmentAndRecordTrigger())) {
                            node = new SearchResultsNode(searchResultsModel, searchResultsNodeTag);
                            ClickStreamContext clickStreamContext = new ClickStreamContext();
                            clickStreamContext.setRefMarker(localSearchRefMarker);
                            node.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
                            DeviceEventEmitter.get().emitEvent("search_results_rendered", 0, "FF", "LocalSearch");
                            callback.onSuccess(node);
                            if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                                mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFTotalTimeToRenderScreenT1, System.nanoTime() - startTimeNano);
                            } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                                mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFTotalTimeToRenderScreenT2, System.nanoTime() - startTimeNano);
                            } else {
                                mMetricsReporter.recordDurationMetric(FarFieldSearchResults.TotalTimeToRenderScreen, System.nanoTime() - startTimeNano);
                            }
                            // No server time is subtracted on this path, so ClientLoadTime is
                            // essentially the same span as the total render time.
                            mMetricsReporter.recordDurationMetric(FarFieldSearchResults.ClientLoadTime, System.nanoTime() - startTimeNano);
                            mMetricsReporter.recordCounterMetric(SearchResults.RequestSuccessCount);
                        } else {
                            // Start of the second fetch, which uses the model's ref. Its duration
                            // is later subtracted from the far-field client load time.
                            final long time = System.nanoTime();
                            RedirectAwareCallback callback1 = new RedirectAwareCallback(mMbService) {
                                @Override
                                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String
                                        refId, String gson) {
                                    reportFailure(callback);
                                }

                                @Override
                                protected void onReceiveSuccessResult(String refId, @NonNull CacheableObject
                                        result) {
                                    // Casts the generic result to SearchResult and hands it to the
                                    // typed overload below, which does the work.
                                    onReceiveSuccessResult(refId, (SearchResult) result);
                                }

                                protected void onReceiveSuccessResult(String refId, @NonNull SearchResult
                                        searchResult) {

                                    long difference = System.nanoTime() - time;
                                    if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                                        mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFServerResponseTimeT1, difference);
                                    } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                                        mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFServerResponseTimeT2, difference);
                                    } else {
                                        mMetricsReporter.recordDurationMetric(FarFieldSearchResults.ServerResponseTime, difference);
                                    }
                                    String decryptedText = mSearchCryptographyHelper.doRSADecryption(searchResult.getText());
                                    // The decrypted text replaces the model's display text before
                                    // fillScene reads it for the label and the breadcrumb.
                                    searchResultsModel.setDisplayText(decryptedText);
                                    // Loads a scene by resource id instead of creating a
                                    // SearchResultsNode. On success that scene is filled and
                                    // passed on; on failure, reportFailure runs.
                                    mSceneLoader.startLoading(2131755034, new
                                            ISceneNodeLoaderListener() {

                                                @Override
                                                public void onFailure() {
                                                    reportFailure(callback);
                                                }

                                                @Override
                                                public void onSuccess(SceneNode node) {
                                                    DeviceEventEmitter.get().emitEvent("search_results_rendered", 0, "FF", "LocalSearch", "DoubleDecker");
                                                    fillScene(node, searchResultsModel, searchResult);
                                                    callback.onSuccess(node);
                                                    if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                                                        mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFTotalTimeToRenderScreenT1, System.nanoTime() - startTimeNano);
                                                    } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                                                        mMetricsReporter.recordDurationMetric(HttpRequestWeblab.FFTotalTimeToRenderScreenT2, System.nanoTime() - startTimeNano);
                                                    } else {
                                                        mMetricsReporter.recordDurationMetric(FarFieldSearchResults.TotalTimeToRenderScreen, System.nanoTime() - startTimeNano);
                                                    }
                                                    // Only the second fetch's server time is subtracted,
                                                    // so the scene load counts as client time. For
                                                    // example, 1200 ms total with a 500 ms response
                                                    // records 700 ms.
                                                    mMetricsReporter.recordDurationMetric(FarFieldSearchResults.ClientLoadTime, System.nanoTime() - startTimeNano - difference);
                                                    mMetricsReporter.recordCounterMetric(SearchResults.RequestSuccessCount);
                                                }
                                            });
                                }
                            };
                            mMbService.requestCacheableObject(searchResultsModel.getRef(), callback1);
                        }
                    } else {
                        // Sources other than far-field voice always build the node directly from
                        // the model, with no second fetch.
                        node = new SearchResultsNode(searchResultsModel, searchResultsNodeTag);
                        ClickStreamContext clickStreamContext = new ClickStreamContext();
                        clickStreamContext.setRefMarker(localSearchRefMarker);
                        node.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
                        callback.onSuccess(node);
                        if (mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.TotalTimeToRenderScreenT1, System.nanoTime() - startTimeNano);
                        } else if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                            mMetricsReporter.recordDurationMetric(HttpRequestWeblab.TotalTimeToRenderScreenT2, System.nanoTime() - startTimeNano);
                        } else {
                            mMetricsReporter.recordDurationMetric(SearchResults.TotalTimeToRenderScreen, System.nanoTime() - startTimeNano);
                        }
                        // As on the far-field T1 path, nothing is subtracted, so the client load
                        // time equals the total time since start.
                        mMetricsReporter.recordDurationMetric(SearchResults.ClientLoadTime, System.nanoTime() - startTimeNano);
                        mMetricsReporter.recordCounterMetric(SearchResults.RequestSuccessCount);
                        DeviceEventEmitter.get().emitEvent("search_results_rendered", 0, "NF", "LocalSearch");
                    }
                }
            });
        }
    }

    /**
     * Generic entry point of IDeepLinkLoader. An input that is not an Intent makes the cast throw
     * ClassCastException.
     */
    @Override
    public void startLoading(Object input, ISceneNodeLoaderListener callback) {
        startLoading((Intent) input, callback);
    }

    @Override
    public void stopLoading() {
        // Cancels only the query stored by the last non-ref load. A fetch started through
        // mMbService on the ref path is not cancelled here.
        if (mSearchQuery != null) {
            mSearchController.cancelSearchQuery(mSearchQuery);
        }
    }
}
