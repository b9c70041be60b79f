/*
 * The constructor captures the request context, URI, method and request data when the task is
 * created. After each attempt, doInBackground compares that context with the current one so that
 * results from a reset session are dropped. Each attempt goes through the inner SimpleHttpRequest:
 * connect builds the connection with the standard headers and a new request id, sendOutput writes
 * the JSON body for POSTs, and processResponse fills mResultCode, mResult and mItemsToCache.
 * doInBackground turns non-zero statuses into failure codes and records metrics, and onPostExecute
 * reads those same fields on the main thread.
 */
package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.metrics.SimpleMediaBrowseMetric;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Runs one MediaBrowse request in the background, retrying retryable statuses. The response is
 * read by the task's response processor. On success the items it names are cached, then the
 * handler is called on the main thread in onPostExecute.
 */
public class SimpleMediaBrowseTask<RequestType, ResultType> extends AsyncTask<Object, Void, Void> {

    private static final String TAG = SimpleMediaBrowseTask.class.getSimpleName();

    private final Uri mUri;
    private final MBContext mMBContext;
    private final MediaBrowseCache mMediaBrowseCache;
    private final IMetricsReporter mMetricsReporter;
    private final SimpleMediaBrowseMetric mMetrics;

    private final MBSystem mSystem;
    private final boolean mIsPostRequest;
    private final RequestType mRequestData;
    private final SimpleMediaBrowseResponseHandler<RequestType, ResultType> mResponseHandler;
    private final SimpleMediaBrowseResponseProcessor mResponseProcessor;
    private final MediaBrowseRequestContext mRequestContext;

    // request results
    private MediaBrowseResultCode mResultCode;
    /**
     * Processor output, set only on a non-error code and cast unchecked to ResultType when handed
     * to the handler.
     */
    private Object mResult;
    private List<CacheableObject> mItemsToCache;
    private final HttpRequest mHttpRequest;
    /**
     * Retries made so far, starting at 0; it is raised before each retry delay, so the retry
     * policy sees 1 for the first retry.
     */
    private int mRetryAttempts;

    @SuppressWarnings("unchecked")
    public SimpleMediaBrowseTask(final MBSystem system, final SimpleMediaBrowseRequest request,
            final SimpleMediaBrowseResponseHandler<RequestType, ResultType> rsphandler,
            final SimpleMediaBrowseMetric metrics,
            final String mediaBrowseServerUrl,
            final SimpleMediaBrowseResponseProcessor responseProcessor,
            final NetworkMonitor networkMonitor,
            final RemoteSettings remoteSettings) {
        mSystem = system;
        mUri = request.getUri(mediaBrowseServerUrl);
        mIsPostRequest = request.isPostRequest();
        mMBContext = system.getMBContext();
        mMediaBrowseCache = system.getMemoryCache();
        mRequestData = (RequestType) request.getRequestData();
        mMetrics = metrics;
        mResponseHandler = rsphandler;
        mResponseProcessor = responseProcessor;
        mMetricsReporter = system.getMetrics();
        // Captured once here; every later hasRequestContextChanged call compares against it, so a
        // context switch after construction turns the task's result into a client reset.
        mRequestContext = system.getRequestContextManager().getRequestContext();

        // One request object serves every attempt, so its coral request id is whatever the last
        // connect set.
        mHttpRequest = new SimpleHttpRequest(mMBContext.getApplicationContext());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Object... params) {
        boolean shouldRetry = true;
        while(shouldRetry) {
            // Cleared at the top of each pass so that every branch ends the loop unless the retry
            // branch sets it again; the bare continue in the reset branch therefore exits the
            // loop.
            shouldRetry = false;
            // Counted once per attempt, so a request retried twice adds three to the request
            // count.
            mMetricsReporter.recordCounterMetric(mMetrics.getRequestCount());

            long withNs = System.nanoTime();
            // A status of 0 is treated as success below; any other value, including negative
            // client-side codes, is a failure.
            int httpStatusCode = mHttpRequest.makeRequest(mUri);

            mMetricsReporter.recordTimerMetric(mMetrics.getRequestLatency(),
                    withNs);

            // Just in case it changed while waiting to execute the Task.
            if (mSystem.getRequestContextManager().hasRequestContextChanged(mRequestContext)) {
                // The reset code is kept and the http result is neither retried nor classified.
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
                continue;
            }

            // With a max retry count of 3, a server that keeps returning a retryable status gets
            // four requests in all; on the fourth, mRetryAttempts is 3, this test fails, and the
            // status falls through to the failure branch.
            if (HttpRequest.isHttpRequestRetryable(httpStatusCode) && mRetryAttempts < mMBContext.getMaxRetryCnt()) {
                shouldRetry = true;
                mRetryAttempts++;
                Log.i(TAG, "Retrying request!");
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                mMetricsReporter
                .recordCounterMetric(mMetrics.getRequestFailureCountByType().get(
                        HttpRequest.getFailureMetricNameForCode(httpStatusCode)));

                long threadSleepTime = mMBContext.getRetryPolicy().getDelayMs(mRetryAttempts);
                try {
                    // An interrupt ends the wait early and is only logged; the retry still goes
                    // ahead.
                    Thread.sleep(threadSleepTime);
                } catch (InterruptedException e) {
                    Log.w(TAG, "Interrupted while waiting for retry!", e);
                }
                continue;
            }

            if (httpStatusCode != 0) {
                // Generic failure by default; metrics record the specific code.
                mResultCode = MediaBrowseResultCode.CODE_FAILED;
                if (httpStatusCode == -6) { // connection timeout
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (httpStatusCode == -7) { // client error
                    mResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                } else if (HttpRequest.isHttpRequestRetryable(httpStatusCode) && mRetryAttempts >= mMBContext.getMaxRetryCnt()) {
                    // A retryable status reaches this point only once the retries are used up, and
                    // is then reported as a connection error; other non-zero statuses keep
                    // CODE_FAILED.
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                mMetricsReporter
                   .recordCounterMetric(mMetrics.getRequestFailureCountByType().get(
                                      HttpRequest.getFailureMetricNameForCode(httpStatusCode)));
            }
            else {
                // mResultCode is not set here but by processResponse; if that never ran, the code
                // stays null and onPostExecute reports a failure.
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestSuccessCount());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // A null code means nothing classified the request, and it is passed to onFailure as
            // null.
            if (mResultCode == null || mResultCode.isError()) {
                onFailure(mResultCode);
            } else {
                // On success add all entries into the cache from response.
                if (mItemsToCache != null && mMediaBrowseCache != null) {
                    // put is called before onSuccess and only on a non-error code, so items from
                    // failed responses never reach the cache.
                    mMediaBrowseCache.put(mItemsToCache);
                }
                onSuccess((ResultType) mResult);
            }
            // The per-code result metric is skipped when no code was recorded, since there is no
            // code name to look up.
            if (mResultCode != null) {
                mMetricsReporter.recordCounterMetric(mMetrics.getResultCountByReturnCode().get(
                        mResultCode.getCodeName()));
            }
        } catch (Throwable t) {
            // Anything thrown by the handler, the cache or the metrics goes to UnhandledException
            // here instead of escaping onPostExecute.
            UnhandledException.onException(TAG, t);
        }
    }

    public void onSuccess(ResultType result) {
        mResponseHandler.onSuccess(mRequestData, result, mHttpRequest.getCoralRequestId());
    }

    public void onFailure(MediaBrowseResultCode resultCode) {
        mResponseHandler.onFailure(resultCode, mRequestData, mHttpRequest.getCoralRequestId());
    }

    protected String getAmazonAccount() {
        // With no request context, the connection factory gets a null account.
        return mRequestContext == null? null: mRequestContext.getAmazonAccount();
    }

    protected HttpURLConnection createConnection(final Uri uri) throws IOException {
        final URL url = new URL(uri.toString());
        final HttpURLConnection connection = mIsPostRequest
                ? mSystem.getHttpFactory().createHttpPostConnection(url, getAmazonAccount())
                : mSystem.getHttpFactory().createHttpGetConnection(url, getAmazonAccount());
        // Uses the one-argument header method, so Accept-Language follows the default locale, not
        // the request context's locale.
        MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
        return connection;
    }

    private class SimpleHttpRequest extends HttpRequest {

        private static final String POST = "POST";
        private String mMethod = null;

        public SimpleHttpRequest(final Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection connect(Uri uri) throws IOException {
            // Builds the connection from the outer task's mUri and method flag, whatever uri is
            // passed in.
            HttpURLConnection conx = createConnection(SimpleMediaBrowseTask.this.mUri);
            // Records the method the factory actually set, so sendOutput decides on a body from
            // the live connection rather than from the task flag.
            mMethod = conx.getRequestMethod();
            // Each connect replaces mCoralRequestId with a fresh UUID, so after retries the
            // handler receives the id of the last connection made.
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conx);
            return conx;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            // No body is sent when there is no request data or the method isn't POST; GET requests
            // still keep their request data for the handler.
            if (mRequestData == null || !POST.equals(mMethod)) {
                return;
            }

            OutputStream outoutStream = null;
            try{
                outoutStream = connection.getOutputStream();
                JsonContext.getJsonContext().writeValue(outoutStream, mRequestData);
            }finally{
                // Closed in finally so that a failed write still releases the stream; the
                // IOException itself propagates to HttpRequest.
                Utils.closeStream(outoutStream);
            }
        }

        @Override
        protected void processResponse(InputStream inputStream) {
            // Is the request still from the current session?
            if (mSystem.getRequestContextManager().hasRequestContextChanged(mRequestContext)) {
                // A session reset while the body was arriving leaves it unread, before the
                // processor or the cache can see it.
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
            }else {
                // The processor reads the body; a null Result counts as an empty, failed one.
                Result result = mResponseProcessor.process(inputStream);
                if (result == null) {
                    result = new Result();
                }
                mResultCode = result.getResultCode();
                // On an error code, mResult and mItemsToCache stay unset, so nothing is cached and
                // the handler gets onFailure.
                if (!mResultCode.isError()) {
                    mResult = result.getResult();
                    mItemsToCache = result.getItemsToCache();
                }
            }
        }
    }

    /**
     * What a {@link SimpleMediaBrowseResponseProcessor} made of a response: its result code, the
     * parsed result and the objects to put in the cache. A new one reports a failure.
     */
    public static class Result {
        private MediaBrowseResultCode mResultCode = MediaBrowseResultCode.CODE_FAILED;
        private Object mResult;
        private List<CacheableObject> mItemsToCache;

        public MediaBrowseResultCode getResultCode() {
            return mResultCode;
        }

        public void setResultCode(MediaBrowseResultCode resultCode) {
            mResultCode = resultCode;
        }

        public Object getResult() {
            return mResult;
        }

        public void setResult(Object result) {
            mResult = result;
        }

        public List<CacheableObject> getItemsToCache() {
            return mItemsToCache;
        }

        public void setItemsToCache(List<CacheableObject> itemsToCache) {
            mItemsToCache = itemsToCache;
        }
    }
}
