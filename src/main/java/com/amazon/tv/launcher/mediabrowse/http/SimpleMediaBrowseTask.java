package com.amazon.tv.launcher.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.launcher.mediabrowse.json.JsonContext;
import com.amazon.tv.launcher.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.model.Response;
import com.amazon.tv.launcher.mediabrowse.service.ServiceResult;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.util.RetryDelayHelper;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple media browse task that makes a single request, retrying on retryable failures, and
 * caches the returned items.
 * @param <T> Type of the objects stored in the response.
 * @param <RequestType> Type of the entity used to request the web service. This value is also
 *        used as the generic type for the response handler.
 */
public class SimpleMediaBrowseTask<T extends CacheableObject, RequestType>
        extends JsonTask<T> {

    private static final String TAG = SimpleMediaBrowseTask.class.getSimpleName();

    /**
     * Read once when the class loads, so later changes to the remote setting do not apply in this
     * process. It counts retries after the first request, so a value of 3 allows up to 4 requests.
     */
    private static final int MAX_RETRY_COUNT = RemoteSettings.MEDIABROWSE_MAX_RETRY_COUNT.getValue();

    /**
     * Built from the same retry count and queried with the retry attempt number, which runs from 1
     * to MAX_RETRY_COUNT.
     */
    private static final RetryDelayHelper RETRY_DELAY_HELPER =
            RetryDelayHelper.getCustomizedForMB(MAX_RETRY_COUNT,
                    RemoteSettings.MEDIABROWSE_RETRY_DELAY_MSEC.getValue());

    private final HttpRequest mHttpRequest = new HttpRequest() {
        private static final String POST = "POST";
        private String mMethod = null;
        @Override
        protected HttpURLConnection connect(Uri uri)
                throws IOException {
            // The request method is recorded here because sendOutput relies on mMethod to decide
            // whether to write a body.
            HttpURLConnection conx = createConnection(mUri);
            mMethod = conx.getRequestMethod();
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conx);
            return conx;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            // A body is written only for POST connections that have request data. GET tasks keep
            // their request data only to pass it back to the handler.
            if (mRequestData != null && POST.equals(mMethod)) {
                OutputStream outputStream = null;
                try {
                    outputStream = connection.getOutputStream();
                    if (RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                        JsonContext.getJsonContext().writeValue(outputStream, mRequestData);
                    } else {
                        JsonProcessor.writeJson(outputStream, mRequestData, getJsonWriter());
                    }
                } finally {
                    Utils.closeStream(outputStream);
                }
            }
        }

        @Override
        protected void processResponse(InputStream inputStream) {
            // If the account or server URL changed after the task was created, the response is
            // dropped unparsed, so nothing from the old context reaches the cache or the handler.
            if (!MediaBrowseRequestContext.areRequestContextsEqual(mUserAccount,
                    mMediaBrowseServerUrl,
                    UserAccountManager.getInstance().getAmazonAccount(),
                    MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl())) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                return;
            }

            Response<CacheableObject> mbResponse;
            try {
                if (RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                    // Start Fast Jackson block
                    ResponseDeserializer deserializer = new ResponseDeserializer(inputStream, null, null);
                    mbResponse = deserializer.getResponseObject();
                    // End Fast Jackson block
                } else {
                    mbResponse = (Response) JsonProcessor.processJson(inputStream, getJsonReader());
                }
            } catch (IOException e) {
                Log.e(TAG, "Error processing JSON: " + e.getMessage(), e);
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                return;
            }
            // An invalid response leaves the result and cache lists unset.
            if (!mbResponse.isValid()) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
            } else {
                mResultCode = MediaBrowseResultCode.CODE_SUCCEEDED;
                mResultList = mbResponse.getResponse();
                // Both the main results and the additional objects are cached, but only the main
                // results go to the handler. Either list may be null and is then skipped.
                mItemsToCache = new ArrayList<>();
                if (mResultList != null) {
                    mItemsToCache.addAll(mResultList);
                }
                if (mbResponse.getAdditional() != null) {
                    mItemsToCache.addAll(mbResponse.getAdditional());
                }
            }
        }
    };

    private final Uri mUri;
    private final MediaBrowseCache mMediaBrowseCache;
    private final RequestType mRequestData;
    private final MetricsUtil.SimpleMediaBrowseMetric mMetrics;
    private final SimpleMediaBrowseResponseHandler<T, RequestType> mResponseHandler;
    private List<CacheableObject> mResultList;
    private List<CacheableObject> mItemsToCache;
    private MediaBrowseResultCode mResultCode;
    private int mRetryAttempts;
    private String mUserAccount;
    private String mMediaBrowseServerUrl;

    /**
     * Creates a simple media browse task. If the request succeeds, it will set the JSON items
     * into both the response handler's listener and the provided media browse cache. If the task
     * fails, the response handler's onFailure() method will be invoked with a failure error code.
     * @param uri Media browse HTTP uri used to make the request.
     * @param mediaBrowseCache Media browse cache instance.
     * @param requestData Request data sent with POST requests and included in any responses.
     * @param metrics Metrics object for this task.
     * @param responseHandler Response handler.
     */
    SimpleMediaBrowseTask(Uri uri, MediaBrowseCache mediaBrowseCache, RequestType requestData,
            MetricsUtil.SimpleMediaBrowseMetric metrics,
            SimpleMediaBrowseResponseHandler<T,RequestType> responseHandler) {
        mUri = uri;
        mMediaBrowseCache = mediaBrowseCache;
        mRequestData = requestData;
        mMetrics = metrics;
        mResponseHandler = responseHandler;
        // The account and server URL are captured here and later compared against the current
        // values to detect a reset.
        mUserAccount = UserAccountManager.getInstance().getAmazonAccount();
        mMediaBrowseServerUrl = MediaBrowseServerUrlController.getInstance()
                .getMediaBrowseServerUrl();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Each pass makes one request. The loop repeats only when the return code is retryable and
        // retries remain.
        boolean isRetryable = true;
        while (isRetryable) {
            isRetryable = false;

            MetricsUtil.getMetrics().recordCounterMetric(mMetrics.getRequestCount());
            long startTimeNano = System.nanoTime();
            int returnCode = mHttpRequest.makeRequest(mUri);
            MetricsUtil.getMetrics().recordTimerMetric(mMetrics.getRequestLatency(), startTimeNano);

            // On a reset the reset code stands and the return code is neither retried nor
            // classified.
            if (!MediaBrowseRequestContext.areRequestContextsEqual(mUserAccount,
                    mMediaBrowseServerUrl,
                    UserAccountManager.getInstance().getAmazonAccount(),
                    MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl())) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
                continue;
            }

            // Each retryable failure is counted as a failure before the task waits and tries
            // again.
            if (HttpRequest.isHttpRequestRetryable(returnCode)
                    && mRetryAttempts < MAX_RETRY_COUNT) {
                isRetryable = true;
                mRetryAttempts++;
                Log.i(TAG, "Retrying request!");
                MetricsUtil.getMetrics().recordCounterMetric(mMetrics.getRequestFailureCount());
                MetricsUtil.getMetrics().recordCounterMetric(
                        mMetrics.getRequestFailureCountByType().get(
                                HttpRequest.getFailureMetricNameForCode(returnCode)));
                long threadSleepTime = RETRY_DELAY_HELPER.getDelayMs(mRetryAttempts);
                try {
                    Thread.sleep(threadSleepTime);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short and the retry still runs. The
                    // exception clears the thread's interrupt status.
                    Log.w(TAG, "Interrupted while waiting for retry!", e);
                }
            } else if (returnCode != 0) {
                // Any nonzero code that is not retried fails, while 0 means the HTTP step
                // succeeded. The generic failure code is narrowed below.
                mResultCode = MediaBrowseResultCode.CODE_FAILED;

                //for socket timeout report TIMEOUT code to clients
                if (returnCode == -6) {
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (returnCode == -7) {
                    mResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                } else if (HttpRequest.isHttpRequestRetryable(returnCode)
                        && mRetryAttempts >= MAX_RETRY_COUNT) {
                    // Reached when a retryable code has used up its retries, i.e. after
                    // MAX_RETRY_COUNT + 1 requests.
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }

                MetricsUtil.getMetrics().recordCounterMetric(mMetrics.getRequestFailureCount());
                MetricsUtil.getMetrics().recordCounterMetric(
                        mMetrics.getRequestFailureCountByType().get(
                                HttpRequest.getFailureMetricNameForCode(returnCode)));
            } else {
                // Counts only the HTTP step. The result code itself comes from processResponse.
                MetricsUtil.getMetrics().recordCounterMetric(mMetrics.getRequestSuccessCount());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        try {
            // A null code means no step set a result, which is reported as a failure.
            if (mResultCode == null || mResultCode.isError()) {
                onFailure(mResultCode);
            } else {
                // Items are cached before the handler is told, so a listener that reads the cache
                // finds them.
                mMediaBrowseCache.put(mItemsToCache);

                onSuccess(new ServiceResult(mResultCode, mHttpRequest.getCoralRequestId(),
                        mResultList, null /* requestThrottleTimeInSeconds */));
            }

            if (mResultCode != null) {
                MetricsUtil.getMetrics().recordCounterMetric(
                        mMetrics.getResultCountByReturnCode().get(mResultCode.getCodeName()));
            }
        } catch (Throwable t) {
            // Any exception from the cache or the handlers goes here instead of propagating out of
            // this callback.
            UnhandledException.onException(TAG, t);
        }
    }

    /**
     * Convenience method that invokes the response handler's OnSuccessListener.
     */
    public void onSuccess(ServiceResult result) {
        mResponseHandler.onSuccess(mRequestData, result);
    }

    /**
     * Convenience method that invokes the response handler's OnFailureListener.
     */
    public void onFailure(MediaBrowseResultCode resultCode) {
        mResponseHandler.onFailure(resultCode, mRequestData, mHttpRequest.getCoralRequestId());
    }

    /**
     * Creates an HTTP connection to be used for requests. Subclasses can override this method to
     * use a different type of connection (e.g. HTTP GET instead of POST).
     */
    protected HttpURLConnection createConnection(Uri uri) throws IOException {
        // The account is read when the connection is made, not taken from the value captured in
        // the constructor.
        HttpURLConnection connection = HttpManager.createHttpPostConnection(uri,
                UserAccountManager.getInstance().getAmazonAccount());
        MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
        return connection;
    }

}
