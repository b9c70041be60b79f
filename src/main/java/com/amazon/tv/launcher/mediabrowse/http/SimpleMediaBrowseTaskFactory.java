package com.amazon.tv.launcher.mediabrowse.http;

import android.net.Uri;

import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.model.ChannelableObject;
import com.amazon.tv.launcher.mediabrowse.model.Item;
import com.amazon.tv.launcher.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.launcher.mediabrowse.model.SmartlistRequestData;
import com.amazon.tv.launcher.mediabrowse.model.Suggestion;
import com.amazon.tv.launcher.metrics.MetricsUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Factory methods for simple media browse tasks.
 */
public final class SimpleMediaBrowseTaskFactory {

    /**
     * Only static factory methods are offered, so no instances are created.
     */
    private SimpleMediaBrowseTaskFactory() {}

    public static SimpleMediaBrowseTask<ChannelableObject, SmartlistRequestData> newSmartlistTask(
            SmartlistIdentifier smartlistId,
            MediaBrowseCache mediaBrowseCache,
            String sourceIdentifier,
            String action,
            SimpleMediaBrowseResponseHandler<ChannelableObject, SmartlistRequestData>
                    responseHandler) {
        // Uses the base POST connection, so the smartlist request data is written as the JSON
        // body.
        return new SimpleMediaBrowseTask<>(
                HttpManager.getUpdateSmartlistUri(MediaBrowseServerUrlController
                        .getInstance().getMediaBrowseServerUrl()),
                mediaBrowseCache,
                new SmartlistRequestData(sourceIdentifier, smartlistId, action),
                new MetricsUtil.SmartlistTask(),
                responseHandler);
    }

    /**
     * Performs a text search request.
     * @param text Text to search on.
     * @param mbCache Media browse cache.
     * @param responseHandler Response listener for the text search request.
     */
    public static SimpleMediaBrowseTask<Suggestion, String> newTextSearchTask(String text,
            MediaBrowseCache mbCache,
            SimpleMediaBrowseResponseHandler<Suggestion, String> responseHandler) {
        // Uses GET: the search text travels in the URI, and the same text is passed as request
        // data only so the handler gets it back.
        return new SimpleMediaBrowseGetTask<>(
                HttpManager.getTextSearchUri(MediaBrowseServerUrlController.getInstance()
                        .getMediaBrowseServerUrl(), text), text, mbCache,
                        new MetricsUtil.TextSearch(), responseHandler);
    }

    /**
     * Performs a text suggestion request.
     * @param text Text to suggest on.
     * @param mbCache Media browse cache.
     * @param responseHandler Response listener for the text suggestion request.
     */
    public static SimpleMediaBrowseTask<Suggestion, String> newSuggestionSearchTask(String text,
           MediaBrowseCache mbCache,
           SimpleMediaBrowseResponseHandler<Suggestion, String> responseHandler) {
        // Shares the text search metrics, so suggestion requests are counted under the same names.
        return new SimpleMediaBrowseGetTask<>(
                HttpManager.getTextSuggestionsUri(MediaBrowseServerUrlController.getInstance()
                        .getMediaBrowseServerUrl(), text), text, mbCache,
                        new MetricsUtil.TextSearch(), responseHandler);
    }

    /**
     * Gets the reference item task.
     * @param mbCache Media browse cache.
     * @param provider Provider of the reference item.
     * @param providerId ID of the reference item at the provider.
     * @param requestData Request data included in any responses.
     * @param responseHandler Response listener for the request.
     */
    public static SimpleMediaBrowseTask<Item, ArrayList<String>> newReferenceItemFetchTask(
            MediaBrowseCache mbCache, String provider, String providerId,
            ArrayList<String> requestData,
            SimpleMediaBrowseResponseHandler<Item, ArrayList<String>> responseHandler) {
        // Provider and provider ID go into the URI. The request data is never sent on a GET and is
        // only handed back to the handler.
        return new SimpleMediaBrowseGetTask<>(HttpManager.getReferenceItemUri(
                MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl(),
                provider, providerId), requestData, mbCache,
                        new MetricsUtil.ReferenceItemFetchTask(), responseHandler);
    }

    /**
     * Behaves like the base task except that it opens GET connections.
     */
    private static class SimpleMediaBrowseGetTask<T extends CacheableObject, RequestType>
              extends SimpleMediaBrowseTask<T, RequestType> {

        SimpleMediaBrowseGetTask(Uri uri, RequestType requestData,
                MediaBrowseCache mediaBrowseCache,
                MetricsUtil.SimpleMediaBrowseMetric metrics,
                SimpleMediaBrowseResponseHandler<T, RequestType> responseHandler) {
            // The request data and cache arguments come in the reverse order of the base
            // constructor's.
            super(uri, mediaBrowseCache, requestData, metrics, responseHandler);
        }

        @Override
        protected HttpURLConnection createConnection(Uri uri) throws IOException {
            // Like the base connection, it uses the account current at connection time and the
            // same media browse headers.
            HttpURLConnection connection = HttpManager.createHttpGetConnection(uri,
                    UserAccountManager.getInstance().getAmazonAccount());
            MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
            return connection;
        }
    }
}
