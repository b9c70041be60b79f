package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.metrics.SimpleMediaBrowseMetric;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.mediabrowse.service.ServiceResult;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one MediaBrowse request in the background, retrying retryable statuses. On success the
 * response items are cached, then the handler is called on the main thread in onPostExecute.
 */
public class SimpleMediaBrowseTask<T extends CacheableObject, RequestType> extends AsyncTask<Void, ServiceResult, Void> {

    private static final String TAG = SimpleMediaBrowseTask.class.getSimpleName();

    private final Uri mUri;
    private final MBContext mMBContext;
    private final MediaBrowseCache mMediaBrowseCache;
    private final IMetricsReporter mMetricsReporter;
    private final SimpleMediaBrowseMetric mMetrics;

    private final RequestType mRequestData;
    private final SimpleMediaBrowseResponseHandler<T, RequestType> mResponseHandler;
    private final MediaBrowseRequestContext mRequestContext;

    // request results
    private MediaBrowseResultCode mResultCode;
    /**
     * Set only by processResponse on a valid response, and otherwise null.
     */
    private List<CacheableObject> mResultList;
    private List<CacheableObject> mItemsToCache;
    private final HttpRequest mHttpRequest;
    /**
     * Counts retries, not attempts. With a maximum of 3, up to 4 requests are made.
     */
    private int mRetryAttempts;

    SimpleMediaBrowseTask(final Uri uri, final MBContext mbContext, final MediaBrowseCache mediaBrowseCache,
            final RequestType req,
            final SimpleMediaBrowseMetric metrics,
            final SimpleMediaBrowseResponseHandler<T, RequestType> rsphandler) {
        mUri = uri;
        mMBContext = mbContext;
        mMediaBrowseCache = mediaBrowseCache;
        mRequestData = req;
        mMetrics = metrics;
        mResponseHandler = rsphandler;
        mMetricsReporter = MBSystem.getInstance().getMetrics();
        // Captured at construction. It is compared later to detect a MediaBrowse reset between
        // creating the task and handling the response.
        mRequestContext = MBSystem.getInstance().getRequestContext();

        // An inner class, so connections come from this task's createConnection, which subclasses
        // override.
        mHttpRequest = new SimpleHttpRequest(mMBContext.getApplicationContext());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
        boolean shouldRetry = true;
        while(shouldRetry) {
            // The loop repeats only for a retryable status while retries remain.
            shouldRetry = false;
            mMetricsReporter.recordCounterMetric(mMetrics.getRequestCount());

            long withNs = System.nanoTime();
            // Status 0 counts as success below, and any other value as failure.
            int httpStatusCode = mHttpRequest.makeRequest(mUri);

            mMetricsReporter.recordTimerMetric(mMetrics.getRequestLatency(),
                    withNs);

            // Just in case it changed while waiting to execute the Task.
            if (MBSystem.getInstance().hasRequestContextChanged(mRequestContext)) {
                // This code only survives when the status is 0. A non-zero status below replaces
                // it with a failure code.
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
            }

            if (HttpRequest.isHttpRequestRetryable(httpStatusCode) && mRetryAttempts < mMBContext.getMaxRetryCnt()) {
                shouldRetry = true;
                mRetryAttempts++;
                Log.i(TAG, "Retrying request!");
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                mMetricsReporter
                .recordCounterMetric(mMetrics.getRequestFailureCountByType().get(
                        HttpRequest.getFailureMetricNameForCode(httpStatusCode)));

                // The delay uses the already incremented count, so the first retry asks the policy
                // for attempt 1.
                long threadSleepTime = mMBContext.getRetryPolicy().getDelayMs(mRetryAttempts);
                try {
                    Thread.sleep(threadSleepTime);
                } catch (InterruptedException e) {
                    // An interrupted wait does not cancel the retry. The next request starts at
                    // once.
                    Log.w(TAG, "Interrupted while waiting for retry!", e);
                }
                continue;
            }

            // The specific failure code is chosen here, while the metrics record the raw status.
            if (httpStatusCode != 0) {
                // Generic failure by default; metrics record the specific code.
                mResultCode = MediaBrowseResultCode.CODE_FAILED;
                if (httpStatusCode == -6) { // connection timeout
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (httpStatusCode == -7) { // client error
                    mResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                } else if (HttpRequest.isHttpRequestRetryable(httpStatusCode) && mRetryAttempts >= mMBContext.getMaxRetryCnt()) {
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                mMetricsReporter
                   .recordCounterMetric(mMetrics.getRequestFailureCountByType().get(
                                      HttpRequest.getFailureMetricNameForCode(httpStatusCode)));
            }
            else {
                // Success here means only a 0 status. processResponse may still have set an
                // invalid-data or reset code.
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestSuccessCount());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // A null code, meaning no response was processed, is reported as a failure with a null
            // code.
            if (mResultCode == null || mResultCode.isError()) {
                onFailure(mResultCode);
            } else {
                // On success add all entries into the cache from response.
                mMediaBrowseCache.put(mItemsToCache);
                onSuccess(
                        new ServiceResult(mResultCode, mHttpRequest.getCoralRequestId(), mResultList, null));
            }
            if (mResultCode != null) {
                mMetrics.getResultCountByReturnCode().get(
                        mResultCode.getCodeName());
            }
        } catch (Throwable t) {
            // Exceptions from the cache or the handler go to UnhandledException instead of
            // escaping the main thread.
            UnhandledException.onException(TAG, t);
        }
    }

    public void onSuccess(ServiceResult result) {
        mResponseHandler.onSuccess(mRequestData, result);
    }

    public void onFailure(MediaBrowseResultCode resultCode) {
        mResponseHandler.onFailure(resultCode, mRequestData, mHttpRequest.getCoralRequestId());
    }

    protected String getAmazonAccount() {
        // Null when there is no request context.
        return mRequestContext == null? null: mRequestContext.getAmazonAccount();
    }

    protected HttpURLConnection createConnection(final Uri uri) throws IOException {
        final HttpURLConnection connection = HttpManager.createHttpPostConnection(uri, getAmazonAccount());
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
            // Always connects to the task's URI, not the uri argument.
            HttpURLConnection conx = createConnection(SimpleMediaBrowseTask.this.mUri);
            // The method is recorded so sendOutput writes a body only for POST connections.
            mMethod = conx.getRequestMethod();
            // Each connection, including each retry, gets a new id. Failure callbacks report the
            // id of the last attempt.
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conx);
            return conx;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            // A null request, or any non-POST connection, sends no body.
            if (mRequestData == null || !POST.equals(mMethod)) {
                return;
            }

            OutputStream outoutStream = null;
            try{
                outoutStream = connection.getOutputStream();
                // The request data is written as JSON in the request body.
                JsonContext.getJsonContext().writeValue(outoutStream, mRequestData);
            }finally{
                Utils.closeStream(outoutStream);
            }
        }

        @Override
        protected void processResponse(InputStream inputStream) {
            // Is the request still from the current session?
            if (MBSystem.getInstance().hasRequestContextChanged(mRequestContext)) {
                // On a reset the body is not parsed, so nothing is cached or delivered.
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
            }else {
                final Response<CacheableObject> mbResponse;
                try{
                    final ResponseDeserializer deserializer = new ResponseDeserializer(inputStream, null, null);
                    mbResponse = deserializer.getResponseObject();
                }
                catch(IOException e){
                    Log.e(SimpleMediaBrowseTask.TAG, "Error processing JSON: " + e.getMessage(), e);
                    // A parse error returns before the result or cache lists are set.
                    mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                    return;
                }

                if (!mbResponse.isValid()) {
                    mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                } else {
                    // Both the response list and the additional objects are cached, but only the
                    // response list reaches the handler. Either may be null.
                    mResultCode = MediaBrowseResultCode.CODE_SUCCEEDED;
                    mResultList = mbResponse.getResponse();

                    mItemsToCache = new ArrayList<CacheableObject>();
                    if (mResultList != null) {
                        mItemsToCache.addAll(mResultList);
                    }

                    final List<CacheableObject> additinalObjects = mbResponse.getAdditional();
                    if (additinalObjects != null) {
                        mItemsToCache.addAll(additinalObjects);
                    }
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
