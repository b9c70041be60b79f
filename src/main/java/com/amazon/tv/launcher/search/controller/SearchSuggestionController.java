/*
 * Sends text suggestion requests for a search term through a network-aware executor and passes the
 * results to a SearchSuggestionCallback. When the base controller is not ready, the request is
 * wrapped in a PendingRequest and handed to waitForRequestContext; its process replays
 * textSuggestions and its error reports a timeout code. Ready requests are de-duplicated by search
 * term: the first request for a term creates a SuggestionResponseHandler and executes a task, and
 * later ones only swap that handler's callback. The handler removes the term on success or
 * failure, records a response-time metric on success, and notifies whichever callback is current,
 * if any.
 */
package com.amazon.tv.launcher.search.controller;

import android.os.Handler;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.MBRequestContextAwareController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * Controller to make media browse text suggestion service calls
 */
public class SearchSuggestionController extends MBRequestContextAwareController {
    private static final String TAG = SearchSuggestionController.class.getSimpleName();

    /**
     * Keyed by search term; an entry lives from when a task is started until its handler gets
     * success or failure, so at most one task per term runs at once.
     */
    private final Map<String, SuggestionResponseHandler> mActiveSuggestionRequests;

    private final NetworkAwareExecutorController mNetworkController;

    // Dependencies
    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;
    private final IMetricsReporter mMetrics;

    /**
     * Read once at construction from the global dependencies; onSuccess uses it to pick which
     * timer metric records the response time.
     */
    private HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature;

    public SearchSuggestionController(MBRequestContextManager contextManager, MBContext searchContext,
                                      IMetricsReporter metrics, NetworkAwareExecutorController controller,
                                      SimpleMediaBrowseTaskFactory simpleMBTaskFactory) {
        super(contextManager, new Handler(searchContext.getApplicationContext().getMainLooper()));
        mHttpRequestThreadPriorityFeature =  Dependencies.get().getHttpRequestThreadPriorityFeature();

        mSimpleMBTaskFactory = simpleMBTaskFactory;
        mMetrics = metrics;
        mNetworkController = controller;
        mActiveSuggestionRequests = new ArrayMap<>();
    }

    /**
     * Cancel a text suggestion request. If the search term is being processed, or will be processed in the
     * future, the callback provided previously is no longer viable. If the search query is being
     * processed, the callback will be null when the response returns.
     *
     * @param callback The callback provided with the request
     */
    public void cancelTextSuggestions(SearchSuggestionCallback callback) {
        // A null callback is ignored because its search term is needed to find the in-flight
        // handler.
        if (callback != null) {
            // Only the handler's callback is cleared; the map entry stays and the task still runs,
            // so its response is dropped when it arrives.
            SuggestionResponseHandler responseCallback = mActiveSuggestionRequests.get(callback.getSearchTerm());

            if (responseCallback != null) {
                responseCallback.setCallback(null);
            }
        }
    }

    /**
     * Send a text suggestion request
     *
     * @param searchTerm the term to get text suggestions for
     * @param suggestionCallback the callback that will be notified with the results. Only one callback may
     *                           be registered per search term.
     */
    public void textSuggestions(final String searchTerm, final SearchSuggestionCallback suggestionCallback) {
        // While the request context is unavailable, nothing is added to the map; the term and
        // callback are queued until the request is retried.
        if (!isReadyForRequests()) {
            waitForRequestContext(new PendingRequest(searchTerm, suggestionCallback));
            return;
        }

        SuggestionResponseHandler responseCallback = mActiveSuggestionRequests.get(searchTerm);
        // First request for this term: the handler is registered before the task runs, so a second
        // call for the same term finds it instead of sending again.
        if (responseCallback == null) {
            responseCallback = new SuggestionResponseHandler();
            responseCallback.setCallback(suggestionCallback);

            mActiveSuggestionRequests.put(searchTerm, responseCallback);
            mNetworkController.executeTask(mSimpleMBTaskFactory.newSuggestionSearchTask(searchTerm, responseCallback));
        } else {
            // A request for this term is already in flight; the new callback replaces the old one,
            // which will then get no result.
            responseCallback.setCallback(suggestionCallback);
        }
    }

    /**
     * A pending request that is stored in the queue if the media browse context is not yet available.
     */
    private class PendingRequest implements IPendingRequest {
        private final String mTerm;
        private final SearchSuggestionCallback mCallback;

        public PendingRequest(final String term, final SearchSuggestionCallback callback) {
            mTerm       = term;
            mCallback   = callback;
        }

        @Override
        public void error() {
            // error carries no result code, so a queued request that fails always reaches the
            // caller as CODE_TIMEOUT.
            mCallback.onFailure(MediaBrowseResultCode.CODE_TIMEOUT);
        }

        @Override
        public void process() {
            // Goes back through textSuggestions, which checks readiness again and may queue the
            // request once more.
            textSuggestions(mTerm, mCallback);
        }
    }

    private class SuggestionResponseHandler implements SimpleMediaBrowseResponseHandler<String, List<Suggestion>> {

        private SearchSuggestionCallback mCallback;
        /**
         * Taken when the handler is created, just before its task is executed, so the timer spans
         * from request start to response.
         */
        private final long mRequestStartTime = System.nanoTime();

        private void setCallback(final SearchSuggestionCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(MediaBrowseResultCode resultCode, String searchTerm, String coralId) {
            // Removing the term lets a later textSuggestions call for it start a new task; no
            // timer metric is recorded on failure.
            mActiveSuggestionRequests.remove(searchTerm);

            if (mCallback != null) {
                mCallback.onFailure(resultCode);
            }
        }

        @Override
        public void onSuccess(String searchTerm, List<Suggestion> searchResults, String coralId) {
            final MetricDef timerMetric;
            // T1 is checked before T2, so if both report enabled the T1 timer is used; with
            // neither, the default suggest-search timer is used.
            if(mHttpRequestThreadPriorityFeature.isT1Enabled()) {
                timerMetric = LauncherMetricsGroup2.HttpRequestWeblab.SuggestionResultsResponseTimeT1;
            }
            else if(mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                timerMetric =LauncherMetricsGroup2.HttpRequestWeblab.SuggestionResultsResponseTimeT2;
            }
            else {
                timerMetric = LauncherMetrics.SuggestSearch.SuggestionResultsResponseTime;
            }
            // Recorded even when the request was cancelled, since the callback is checked only
            // afterwards.
            mMetrics.recordTimerMetric(timerMetric, mRequestStartTime);
            mActiveSuggestionRequests.remove(searchTerm);

            // Null after cancelTextSuggestions, in which case the results are discarded.
            if (mCallback != null) {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Suggestions available for term: " + searchTerm);
                }

                mCallback.onSuggestionsAvailable(searchResults);
            }
        }
    }
}
