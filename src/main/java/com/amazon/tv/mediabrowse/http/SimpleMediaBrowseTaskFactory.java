/*
 * Builds SimpleMediaBrowseTask instances without starting them; the caller must execute each one.
 * Every public method pairs a request with a metrics object; the request is either an anonymous
 * Request that carries its URI rule or one the caller passes in. It is then routed through
 * newListTask, which reads the body as a MediaBrowse response of cacheable objects, or
 * newModelTask, which reads one model object with a fixed deserializer. Both end in newTask, which
 * takes the MBSystem singleton and fixes the server URL at creation time. The network monitor and
 * remote settings given to the constructor are passed on to every task.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.search.models.KeywordSearchQuery;
import com.amazon.tv.launcher.search.models.StructuredSearchQuery;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.json.DefaultResponseDeserializerFactory;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.metrics.SimpleMediaBrowseMetric;
import com.amazon.tv.mediabrowse.model.ActionButtonRequestData;
import com.amazon.tv.mediabrowse.model.ActionButtonResponse;
import com.amazon.tv.mediabrowse.model.CacheableReference;
import com.amazon.tv.mediabrowse.model.MbRefreshRequests;
import com.amazon.tv.mediabrowse.model.PreviewVideos;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.SmartlistRequestData;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.util.ArrayList;

/**
 * Creates request tasks. Each task is sent to the server URL of the current request context, so
 * callers make sure a request context is set first. Requests that carry a body (smartlist, refresh,
 * action button, GTI references) are POSTs; the others are GETs.
 */
public class SimpleMediaBrowseTaskFactory {

    private final NetworkMonitor mNetworkMonitor;
    private final RemoteSettings mRemoteSettings;

    public SimpleMediaBrowseTaskFactory(NetworkMonitor networkMonitor, RemoteSettings remoteSettings) {
        mNetworkMonitor = networkMonitor;
        mRemoteSettings = remoteSettings;
    }

    /**
     * POSTs a SmartlistRequestData built from the channel ref, identifier and action to the
     * update-smartlist URI.
     */
    public SimpleMediaBrowseTask newSmartlistTask(final SmartlistIdentifier id, final String channelRef,
            final String action, final SimpleMediaBrowseResponseHandler responseHandler) {
        return newListTask(new Request(new SmartlistRequestData(channelRef, id, action), true) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getUpdateSmartlistUri(baseUrl);
            }
        }, new MBMetrics.SmartlistTask(), responseHandler);
    }

    public SimpleMediaBrowseTask newSuggestionSearchTask(final String searchTerm,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        // The search term is built into the URI and also handed back to the handler as request
        // data. Suggestions reuse the TextSearch metrics.
        return newListTask(new Request(searchTerm, false) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getTextSuggestionsUri(baseUrl, searchTerm);
            }
        }, new MBMetrics.TextSearch(), responseHandler);
    }

    /**
     * The query object is the request data of a GET, so it is never sent as a body; only its term
     * and source go into the URI, and the handler gets the whole query back.
     */
    public SimpleMediaBrowseTask newKeywordSearchTask(final KeywordSearchQuery query,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        return newListTask(new Request(query, false) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getKeywordSearchUri(baseUrl, query.getSearchTerm(), query.getSearchSource());
            }
        }, new MBMetrics.TextSearch(), responseHandler);
    }

    /**
     * Works like the keyword search, but the URI carries payload, schema and source; it shares the
     * TextSearch metrics with the other two search tasks.
     */
    public SimpleMediaBrowseTask newStructuredSearchTask(final StructuredSearchQuery query,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        return newListTask(new Request(query, false) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getStructuredSearchUri(baseUrl, query.getPayload(), query.getSchema(),
                        query.getSearchSource());
            }
        }, new MBMetrics.TextSearch(), responseHandler);
    }

    /**
     * HttpManager builds the URI from type and id alone; providerIdList is the request data of a
     * GET, so it reaches only the handler.
     */
    public SimpleMediaBrowseTask newReferenceItemFetchTask(final String type, final String id,
            final ArrayList<String> providerIdList, final SimpleMediaBrowseResponseHandler responseHandler) {
        return newListTask(new Request(providerIdList, false) {
            @Override
            public Uri getUri(String baseUrl) {
                return HttpManager.getReferenceItemUri(baseUrl, type, id);
            }
        }, new MBMetrics.ReferenceItemFetchTask(), responseHandler);
    }

    /**
     * POSTs the refresh requests as the JSON body; the response is read and cached like any list
     * response.
     */
    public SimpleMediaBrowseTask newRefreshRequestTask(final MbRefreshRequests refreshRequests,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        return newListTask(new Request(refreshRequests, true) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getMbRefreshRequestsUrl(baseUrl);
            }
        }, new MBMetrics.RefreshRequestTask(), responseHandler);
    }

    /**
     * The only model task built here with its own Request: a POST of the payload whose response is
     * read as an ActionButtonResponse.
     */
    public SimpleMediaBrowseTask newActionButtonTask(final ActionButtonRequestData payload,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        return newModelTask(new Request(payload, true) {
            @Override
            public Uri getUri(String baseUrl) {
                return MBUrlLibrary.getActionButtonUri(baseUrl);
            }
        }, new MBMetrics.ActionButtonTask(), ActionButtonResponse.Deserializer.getInstance(), responseHandler);
    }

    /**
     * The URI, method and request data all come from the caller's request; only the PreviewVideos
     * deserializer and the metrics are fixed here.
     */
    public SimpleMediaBrowseTask newPreviewVideosTask(final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        return newModelTask(request, new MBMetrics.PreviewVideosTask(), PreviewVideos.Deserializer.getInstance(),
                responseHandler);
    }

    public SimpleMediaBrowseTask newReferenceTask(final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        // Records under the same ReferenceItemFetchTask metrics as newReferenceItemFetchTask, so
        // the two kinds of request are counted together.
        return newModelTask(request, new MBMetrics.ReferenceItemFetchTask(), ReferenceResponse.Deserializer.getInstance(),
                responseHandler);
    }

    public SimpleMediaBrowseTask newBenefitIdToReferenceTask(final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        // Reads the response as a single CacheableReference; the caller's request decides the URI
        // and method.
        return newModelTask(request, new MBMetrics.BenefitIdToReferenceTask(),
                CacheableReference.Deserializer.getInstance(), responseHandler);
    }

    /**
     * A task whose response is a MediaBrowse response: the handler gets its object list, and the
     * list and its additional objects are cached.
     */
    private SimpleMediaBrowseTask newListTask(final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseMetric metrics, final SimpleMediaBrowseResponseHandler responseHandler) {
        final MBSystem system = MBSystem.getInstance();
        // Creates a new processor and deserializer factory for each task, so tasks share no
        // parsing objects created here.
        return newTask(system, request, metrics, new CacheableObjectResponseProcessor(system.getJsonFactory(),
                new DefaultResponseDeserializerFactory()), responseHandler);
    }

    /**
     * A task whose response is a single model object read by the given deserializer.
     */
    private SimpleMediaBrowseTask newModelTask(final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseMetric metrics, final JsonDeserializer deserializer,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        final MBSystem system = MBSystem.getInstance();
        // An anonymous subclass whose only change is returning the given deserializer, so one
        // processor class serves every model type.
        return newTask(system, request, metrics, new BaseMediaBrowseModelResponseProcessor(system.getJsonFactory(),
                JsonContext.getDeserializationContext()) {
            @Override
            protected JsonDeserializer getDeserializer() {
                return deserializer;
            }
        }, responseHandler);
    }

    private SimpleMediaBrowseTask newTask(final MBSystem system, final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseMetric metrics, final SimpleMediaBrowseResponseProcessor processor,
            final SimpleMediaBrowseResponseHandler responseHandler) {
        // Reads the server URL now, so a context change after creation doesn't redirect the task;
        // with no request context set, this throws NullPointerException.
        return new SimpleMediaBrowseTask(system, request, responseHandler, metrics,
                system.getRequestContextManager().getRequestContext().getMediaBrowseServerUrl(), processor,
                mNetworkMonitor, mRemoteSettings);
    }

    /**
     * Request data sent as a POST body or, for GETs, only handed back to the handler.
     */
    private abstract static class Request implements SimpleMediaBrowseRequest {
        private final Object mRequestData;
        private final boolean mIsPost;

        /**
         * The data and POST flag are fixed here and never change; subclasses supply only getUri.
         */
        Request(Object requestData, boolean isPost) {
            mRequestData = requestData;
            mIsPost = isPost;
        }

        @Override
        public Object getRequestData() {
            return mRequestData;
        }

        @Override
        public boolean isPostRequest() {
            return mIsPost;
        }
    }
}
