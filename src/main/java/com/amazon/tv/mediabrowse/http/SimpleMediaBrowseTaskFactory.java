package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.metrics.SimpleMediaBrowseMetric;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.SmartlistRequestData;
import com.amazon.tv.mediabrowse.model.Suggestion;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Creates request tasks. The smartlist task uses the POST connection, while search and reference
 * tasks use the GET subclass.
 */
public final class SimpleMediaBrowseTaskFactory {

    private SimpleMediaBrowseTaskFactory() {
    }

    public static SimpleMediaBrowseTask<ChannelableObject, SmartlistRequestData> newSmartlistTask(final SmartlistIdentifier id,
            final MBContext mbContext, final MediaBrowseCache mediaBrowseCache,
            final String channelRef, final String action,
            final SimpleMediaBrowseResponseHandler<ChannelableObject, SmartlistRequestData> responseHandler) {
        // The server URL is read when the task is created. A later URL change does not affect an
        // existing task.
        final Uri uri = HttpManager.getUpdateSmartlistUri(MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl());
        // The smartlist request data is what sendOutput writes as the POST body.
        return new SimpleMediaBrowseTask<ChannelableObject, SmartlistRequestData>(uri, mbContext, mediaBrowseCache, new SmartlistRequestData(channelRef, id, action), new MBMetrics.SmartlistTask(), responseHandler);
    }

    public static SimpleMediaBrowseTask<Suggestion, String> newTextSearchTask(final String searchString,
            final MBContext mbContext, final MediaBrowseCache mediaBrowseCache,
            final SimpleMediaBrowseResponseHandler<Suggestion, String> responseHandler) {

        final Uri uri = HttpManager.getTextSearchUri(MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl(), searchString);
        // The search string is built into the URI and also handed back to the handler as request
        // data.
        return new SimpleMediaBrowseGetTask<Suggestion, String>(uri, searchString, mbContext, mediaBrowseCache, new MBMetrics.TextSearch(), responseHandler);
    }


    public static SimpleMediaBrowseTask<Suggestion, String> newSuggestionSearchTask(final String searchString,
            final MBContext mbContext, final MediaBrowseCache mediaBrowseCache,
            final SimpleMediaBrowseResponseHandler<Suggestion, String> responseHandler) {

        final Uri uri = HttpManager.getTextSuggestionsUri(MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl(), searchString);
        // Suggestions reuse the TextSearch metrics, so both searches are counted under the same
        // names.
        return new SimpleMediaBrowseGetTask<Suggestion, String>(uri, searchString, mbContext, mediaBrowseCache, new MBMetrics.TextSearch(), responseHandler);
    }

    public static SimpleMediaBrowseTask<Item, ArrayList<String>> newReferenceItemFetchTask(final MBContext mbContext, final MediaBrowseCache mediaBrowseCache,
            final String type, final String id,
            final ArrayList<String> providerIdList,
            final SimpleMediaBrowseResponseHandler<Item, ArrayList<String>> responseHandler) {

        final Uri uri = HttpManager.getReferenceItemUri(MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl(), type, id);
        // providerIdList is not used to build the URI. It is passed to the handler as request
        // data.
        return new SimpleMediaBrowseGetTask<Item, ArrayList<String>>(uri, providerIdList, mbContext, mediaBrowseCache, new MBMetrics.ReferenceItemFetchTask(), responseHandler);
    }

    /**
     * Differs from the base task only in how the connection is created. sendOutput writes a body
     * only when the connection method is POST.
     */
    private static class SimpleMediaBrowseGetTask<T extends CacheableObject, RequestType> extends
            SimpleMediaBrowseTask<T, RequestType> {

        SimpleMediaBrowseGetTask(final Uri uri, final RequestType req, final MBContext mbContext,
                final MediaBrowseCache mediaBrowseCache, final SimpleMediaBrowseMetric metrics,
                final SimpleMediaBrowseResponseHandler<T, RequestType> rsphandler) {

            super(uri, mbContext, mediaBrowseCache, req, metrics, rsphandler);
        }

        @Override
        protected HttpURLConnection createConnection(final Uri uri) throws IOException{

            // The same MediaBrowse headers are added as on the POST path.
            final HttpURLConnection connection = HttpManager.createHttpGetConnection(uri, getAmazonAccount());
            MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
            return connection;
        }
    }
}
