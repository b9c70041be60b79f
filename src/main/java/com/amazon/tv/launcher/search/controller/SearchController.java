package com.amazon.tv.launcher.search.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.search.models.KeywordSearchQuery;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;
import com.amazon.tv.launcher.search.models.StructuredSearchQuery;
import com.amazon.tv.launcher.search.models.SuggestionSearchQuery;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.MBRequestContextAwareController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.util.List;
import java.util.Map;

/**
 * SearchController to make media browse search service calls
 */
public class SearchController extends MBRequestContextAwareController {

    private static final String TAG = SearchController.class.getSimpleName();

    /**
     * In-flight requests keyed by query, so lookups depend on SearchQuery equality. An entry stays
     * until its response arrives, success or failure. After that, the same query sends a new
     * request.
     */
    private final Map<SearchQuery, SearchResponseHandler> mActiveSearchRequests;

    private final NetworkAwareExecutorController mNetworkAwareController;

    // Dependencies
    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;
    private final IMetricsReporter mMetrics;

    public SearchController(Context context, MBRequestContextManager manager, IMetricsReporter metrics,
                            NetworkAwareExecutorController networkAwareController, SimpleMediaBrowseTaskFactory simpleMBTaskFactory) {
        super(manager, new Handler(context.getMainLooper()));

        mMetrics = metrics;
        mNetworkAwareController = networkAwareController;
        mSimpleMBTaskFactory = simpleMBTaskFactory;

        mActiveSearchRequests = new ArrayMap<>();
    }

    /**
     * Cancel a search query.  If this search term is being processed, or will be processed in the
     * future, the callback provided previously is no longer viable.  If the search query is being
     * processed, the callback will be null when the response returns.  If a search request was
     * constructed but not sent, it will still be sent but the existing callback will be ignored.
     *
     * @param query The search query to cancel
     */
    public void cancelSearchQuery(SearchQuery query) {
        // This only detaches the callback. The entry stays in the map until the response arrives,
        // so resubmitting the same query meanwhile reuses the in-flight request and attaches the
        // new callback.
        SearchResponseHandler searchResponseHandler = mActiveSearchRequests.get(query);
        if (searchResponseHandler != null) {
            searchResponseHandler.setCallback(null);
        }
    }

    /**
     * Obtain the media browse context and perform a search.  Will add the callback to a pending
     * request queue if a request context is not available.
     *
     * @param searchQuery   the search query object.  This determines which type of http request is sent.
     * @param callback the callback that is invoked when a {@link SearchResultsModel} is creatable
     *                 or is determined to be not possible
     */
    private void performSearchInternal(final SearchQuery searchQuery, final SearchResultsModelCallback callback) {
        // Not ready yet: the request is queued. process() later re-enters this method, and error()
        // reports failure to the callback.
        if (!isReadyForRequests()) {
            waitForRequestContext(new PendingRequest(searchQuery, callback));
            return;
        }

        // If the same query is already in flight, no second request is sent. The new callback
        // replaces the earlier one, so only the latest caller is notified.
        SearchResponseHandler responseCallback = mActiveSearchRequests.get(searchQuery);
        if (responseCallback == null) {
            //Create a new callback specially for this search query.
            responseCallback = new SearchResponseHandler();
            responseCallback.setCallback(callback);
            // The entry is registered before the task is executed, so a duplicate query arriving
            // meanwhile finds it instead of sending another request.
            mActiveSearchRequests.put(searchQuery, responseCallback);
            mNetworkAwareController.executeTask(searchQuery.createSearchTask(mSimpleMBTaskFactory, responseCallback));
        } else {
            //We already sent a request for this same search query.  Reuse the result
            responseCallback.setCallback(callback);
        }
    }

    /**
     * Perform a keyword search
     *
     * @param searchQuery the keyword query
     * @param callback    the callback that is invoked when a {@link SearchResultsModel} is creatable
     */
    public void performSearch(final KeywordSearchQuery searchQuery, final SearchResultsModelCallback callback) {
        // A query that already carries a ref needs no network call. The model is built directly
        // and the callback runs synchronously.
        if (searchQuery.getRef() != null) {
            Logger.d(TAG, () -> "Ref cache hit for search term: " + searchQuery.getSearchTerm()
                    + " Search Ref: " + searchQuery.getRef());
            mMetrics.recordCounterMetric(LauncherMetrics.SearchResults.KeywordSearchRefCacheHit);

            SearchResultsModel model = new SearchResultsModel(searchQuery.getRef(), searchQuery.getSearchTerm(), searchQuery.getSearchSource());
            callback.onModelCreated(model);
        } else {
            // A miss records zero on the same counter, so the counter covers both hits and misses.
            mMetrics.recordCounterMetric(LauncherMetrics.SearchResults.KeywordSearchRefCacheHit, 0);
            performSearchInternal(searchQuery, callback);
        }
    }

    /**
     * Perform a structured search
     *
     * @param structuredQuery the search query. Encapsulates different criteria/parameters
     * @param callback        the callback that is invoked when a {@link SearchResultsModel} is creatable
     */
    public void performSearch(final StructuredSearchQuery structuredQuery, final SearchResultsModelCallback callback) {
        performSearchInternal(structuredQuery, callback);
    }

    /**
     * Creates a SearchResultsModel for a suggestion search
     *
     * @param suggestionSearchQuery the suggestion query
     * @param callback              the callback that is invoked when a {@link SearchResultsModel} is creatable
     */
    public void performSearch(final SuggestionSearchQuery suggestionSearchQuery, final SearchResultsModelCallback callback) {
        // Suggestion queries never hit the network. The model uses the query's own ref and the
        // callback runs synchronously.
        SearchResultsModel model = new SearchResultsModel(
            suggestionSearchQuery.getRef(),
            suggestionSearchQuery.getSearchTerm(),
            suggestionSearchQuery.getSearchSource());
        callback.onModelCreated(model);
    }

    /**
     * A pending request that is stored in the queue if the media browse context is not yet available.
     */
    private class PendingRequest implements IPendingRequest {
        /**
         * Holds a query and its callback until the request context is available or fails.
         */
        private final SearchQuery mSearchQuery;
        private final SearchResultsModelCallback mModelCallback;

        public PendingRequest(final SearchQuery searchQuery, final SearchResultsModelCallback modelCallback) {
            mSearchQuery = searchQuery;
            mModelCallback = modelCallback;
        }

        @Override
        public void error() {
            mModelCallback.onFailure(mSearchQuery);
        }

        @Override
        public void process() {
            performSearchInternal(mSearchQuery, mModelCallback);
        }
    }

    /**
     * One handler per in-flight query. It holds only the most recently attached callback, which
     * may be null after cancellation.
     */
    private class SearchResponseHandler implements SimpleMediaBrowseResponseHandler<SearchQuery, List<Suggestion>> {

        private SearchResultsModelCallback mCallback;


        private void setCallback(final SearchResultsModelCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(MediaBrowseResultCode resultCode, SearchQuery searchQuery, String coralId) {
            // The entry is removed before notifying, so a callback that resubmits the same query
            // starts a fresh request.
            mActiveSearchRequests.remove(searchQuery);

            if (mCallback != null) {
                mCallback.onFailure(searchQuery);
            }
            Log.w(TAG, "Search query for term " + searchQuery.getSearchTerm() + " failed with mediabrowse result code " + resultCode + " with coralId: " + coralId);
        }

        @Override
        public void onSuccess(SearchQuery searchQuery, List<Suggestion> searchResults, String coralId) {
            mActiveSearchRequests.remove(searchQuery);

            // Null means the query was cancelled, so the response is dropped. Its map entry is
            // already gone.
            if (mCallback == null) {
                Log.w(TAG, "No callback found when search response was returned");
            } else {
                if (!searchResults.isEmpty()) {
                    // Only the first suggestion's ref is used; the remaining results are ignored.
                    Suggestion firstResult = searchResults.get(0);
                    SearchResultsModel searchModel = new SearchResultsModel(firstResult.getRsltRef(),
                            searchQuery.getSearchTerm(), searchQuery.getSearchSource());

                    Log.i(TAG, "Returning search results model");
                    mCallback.onModelCreated(searchModel);
                } else {
                    // An empty result list is counted as a metric and reported to the caller as a
                    // failure.
                    String searchTerm = searchQuery.getSearchTerm();
                    // SearchResultsEmpty is defined for the application reporter; this reporter
                    // takes the device metrics form of the same source and name.
                    mMetrics.recordCounterMetric(new com.amazon.tv.firetvdevicemetricslibrary.MetricDef(
                            LauncherMetrics.SearchResults.SOURCE_NAME,
                            LauncherMetrics.SearchResults.SearchResultsEmpty.mMetricName, null, null));
                    Log.w(TAG, "Search results are null or empty for keyword search term " + searchTerm);
                    mCallback.onFailure(searchQuery);
                }
            }
        }
    }
}
