/*
 * Fetches one reference over HTTP GET on a background thread, retries retryable failures, and
 * hands the outcome to a response handler on the main thread. The request context and URI are
 * fixed when the task is built. If a context change is seen after a request or before parsing, the
 * outcome becomes a client-reset failure. The inner HttpRequest adds media browse headers and
 * parses the body into a ReferenceResponse, and that response's validity sets the result code.
 * onPostExecute picks success or failure from the final result code.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.metrics.SimpleMediaBrowseMetric;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

public class ReferenceTask<T extends ReferenceRequest> extends AsyncTask<Void, Void, Void> {
    private static final String TAG = ReferenceTask.class.getSimpleName();

    /**
     * Shared by all tasks, which is allowed because a configured Jackson JsonFactory is
     * thread-safe.
     */
    private static final JsonFactory sJsonFactory = new JsonFactory();

    private final MBContext mMbContext;
    private final MediaBrowseResponseHandler<T, ReferenceResponse> mResponseHandler;
    private final HttpRequest mHttpRequest;
    private final Uri mUri;
    private final T mRequest;
    private final IMetricsReporter mMetricsReporter;
    private final SimpleMediaBrowseMetric mMetrics;
    private final MediaBrowseRequestContext mRequestContext;

    /**
     * Counts retries only, not the first attempt, and is compared against the context's max retry
     * count.
     */
    private int mRetryAttempts;
    /**
     * Stays null if no attempt set a result code, and onPostExecute then reports a failure with a
     * null code.
     */
    private MediaBrowseResultCode mResultCode;
    private ReferenceResponse mResponse;

    public ReferenceTask(
            MBContext mbContext,
            T request,
            MediaBrowseResponseHandler<T, ReferenceResponse> responseHandler
    ) {
        mMbContext = mbContext;
        mRequestContext = MBSystem.getInstance().getRequestContext();
        mResponseHandler = responseHandler;
        mRequest = request;
        // The server URL is read once here, so every retry reuses the same URI even if the URL
        // changes later.
        mUri = request.getUri(MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl());
        mMetricsReporter = MBSystem.getInstance().getMetrics();
        mMetrics = new MBMetrics.ReferenceItemFetchTask();

        mHttpRequest = new HttpRequest(mMbContext.getApplicationContext()) {
            @Override
            protected HttpURLConnection connect(Uri uri) throws IOException {
                HttpURLConnection conx = createConnection(uri);
                mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(conx);
                return conx;
            }

            @Override
            protected void sendOutput(URLConnection connection) throws IOException {
                // Only GET requests atm, so this is a no-op
            }

            @Override
            protected void processResponse(InputStream inputStream) {
                // Skips parsing when the context changed while the request was in flight, so a
                // reply meant for an old request context never becomes the response.
                if (MBSystem.getInstance().hasRequestContextChanged(mRequestContext)) {
                    mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                    return;
                }

                JsonParser jsonParser = null;
                try {
                    jsonParser = sJsonFactory.createParser(inputStream);

                    // The body must be a JSON object. Any other first token throws a
                    // JsonMappingException, which is an IOException and so ends in the catch below
                    // as invalid data.
                    if (jsonParser.nextToken() != JsonToken.START_OBJECT) {
                        throw wrongTokenException(JsonToken.START_OBJECT, jsonParser);
                    }

                    // Advances past START_OBJECT before handing the parser to the deserializer.
                    jsonParser.nextToken();
                    final ReferenceResponse.Deserializer deserializer = ReferenceResponse.Deserializer.getInstance();
                    final ReferenceResponse referenceResponse = deserializer.deserialize(jsonParser, JsonContext.getDeserializationContext());
                    ReferenceTask.this.processResponse(referenceResponse);
                } catch (final IOException e) {
                    Log.e(TAG, "Error processing JSON: " + e.getMessage(), e);
                    mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
                } finally {
                    // closeQuietly accepts null, which covers a failure inside createParser.
                    IOUtils.closeQuietly(jsonParser);
                }
            }

            private HttpURLConnection createConnection(Uri uri) throws IOException {
                final HttpURLConnection connection = HttpManager
                        .createHttpGetConnection(uri, getAmazonAccount());
                MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);
                return connection;
            }

            private String getAmazonAccount() {
                // Without a request context the connection is created with a null account.
                return mRequestContext == null ? null : mRequestContext.getAmazonAccount();
            }
        };
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Example with a max retry count of 2 and a retryable code every time: attempts 1 and 2
        // each raise mRetryAttempts and sleep for the policy delay for 1, then 2. Attempt 3 finds
        // 2 < 2 false and ends as CODE_CONNECTION_ERROR, after three requests and three failure
        // counts.
        final int maxRetryCnt = mMbContext.getMaxRetryCnt();

        int resultCode;
        boolean tryAgain = true;
        long startTimeNano;
        long threadSleepTime;

        // Keep attempting a request as long as we are setup to retry and we have retries left.
        while (tryAgain) {
            tryAgain = false;
            mMetricsReporter.recordCounterMetric(mMetrics.getRequestCount());
            startTimeNano = System.nanoTime();
            resultCode = mHttpRequest.makeRequest(mUri);
            mMetricsReporter.recordTimerMetric(mMetrics.getRequestLatency(), startTimeNano);

            // tryAgain is already false, so this continue ends the loop and no retry follows a
            // reset.
            if (MBSystem.getInstance().hasRequestContextChanged(mRequestContext)) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET;
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
                continue;
            }

            // Each retry is counted as a failed request in metrics before the delay.
            if (HttpRequest.isHttpRequestRetryable(resultCode)) {
                if (mRetryAttempts < maxRetryCnt) {
                    tryAgain = true;
                    mRetryAttempts++;
                    Log.i(TAG, "Retrying request!");

                    mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                    mMetricsReporter.recordCounterMetric(
                            mMetrics.getRequestFailureCountByType()
                                    .get(HttpRequest.getFailureMetricNameForCode(resultCode)));

                    // Ask the configured retry policy for a delay.
                    threadSleepTime = mMbContext.getRetryPolicy().getDelayMs(mRetryAttempts);

                    try {
                        // An interrupt is only logged, and the retry then runs at once.
                        Thread.sleep(threadSleepTime);
                    } catch (InterruptedException e) {
                        Log.w(TAG, "Interrupted while waiting for retry!", e);
                    }
                    continue;
                }
            }

            // A non-zero code maps as follows: -6 becomes CODE_TIMEOUT, -7 becomes
            // CODE_CLIENT_ERROR, a retryable code with retries used up becomes
            // CODE_CONNECTION_ERROR, and anything else becomes CODE_FAILED. A zero code keeps the
            // result code left by response processing.
            if (resultCode != 0) {
                mResultCode = MediaBrowseResultCode.CODE_FAILED;
                if (resultCode == -6){
                    mResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (resultCode == -7){
                    mResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                } else if (HttpRequest.isHttpRequestRetryable(resultCode) &&
                        mRetryAttempts >= mMbContext.getMaxRetryCnt()){
                    mResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }

                mMetricsReporter.recordCounterMetric(mMetrics.getRequestFailureCount());
                mMetricsReporter.recordCounterMetric(
                        mMetrics.getRequestFailureCountByType()
                                .get(HttpRequest.getFailureMetricNameForCode(resultCode)));
            } else {
                mMetricsReporter.recordCounterMetric(mMetrics.getRequestSuccessCount());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        try {
            // A null result code goes to onFailure, as does any code whose isError is true.
            if (mResultCode != null && !mResultCode.isError()) {
                mResponseHandler.onSuccess(mRequest, mResponse);
            } else {
                mResponseHandler.onFailure(mResultCode, mRequest, mHttpRequest.getCoralRequestId());
            }

            // The per-code metric is skipped when no result code was set.
            if(mResultCode != null) {
                mMetricsReporter.recordCounterMetric(mMetrics.getResultCountByReturnCode().get(mResultCode.getCodeName()));
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    private void processResponse(ReferenceResponse response) {
        // Success requires the parsed response to pass isValid, and otherwise mResponse stays
        // null.
        if (!response.isValid()) {
            mResultCode = MediaBrowseResultCode.CODE_FAILED_INVALID_DATA;
        } else {
            mResultCode = MediaBrowseResultCode.CODE_SUCCEEDED;
            mResponse = response;
        }
    }

    private JsonMappingException wrongTokenException(JsonToken expToken, JsonParser parser) {
        // Builds the exception with the parser's location and the token actually found.
        return JsonMappingException.from(parser, "Unexpected token (" + parser.getCurrentToken() + "), expected " + expToken);
    }
}
