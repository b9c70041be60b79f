/*
 * Runs one HTTP exchange as a template for subclasses: makeRequest calls connect, then sendOutput,
 * then waits on a separate thread for the response code, bounded by the read timeout, and passes
 * the body of an HTTP 200 response to processResponse. Failures become one of the negative result
 * codes below, and zero means success. The finally block closes the stream, disconnects and stops
 * the executor on each path that got a connection. Static helpers map result codes to metric names
 * and decide which codes are worth retrying.
 */
package com.amazon.tv.launcher.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.IOUtils;

public abstract class HttpRequest {

    /**
     * Result codes for failures from the http requests
     */
    public static final int CODE_SUCCEEDED = 0;
    /**
     * Failure codes are negative. Of these, isHttpRequestRetryable accepts only -2, -3, -4 and -5,
     * so -1, -6 and -7 are not retried.
     */
    public static final int CODE_FAILED = -1;
    public static final int CODE_FAILED_RETRIEVING_DATA = -2;
    public static final int CODE_FAILED_SERVER_IS_DOWN = -3;
    public static final int CODE_FAILED_WRITING_DATA = -4;
    public static final int CODE_SERVER_ERROR = -5;
    public static final int CODE_FAILED_TIMEOUT = -6;
    public static final int CODE_CLIENT_ERROR = -7;

    private static final String UNMAPPED_FAILURE_METRIC_NAME = "UnMapped";

    /**
     * Unmodifiable, so callers cannot add codes. A code absent from it, such as -8, gets the
     * UnMapped name from getFailureMetricNameForCode.
     */
    public static final Map<Integer, String> CODE_TO_METRIC_NAME_MAP;

    static {
        Map<Integer, String> map = new HashMap<>();
        map.put(CODE_SUCCEEDED, "None");
        map.put(CODE_FAILED, "Unknown");
        map.put(CODE_FAILED_RETRIEVING_DATA, "RetrievingData");
        map.put(CODE_FAILED_SERVER_IS_DOWN, "ServerDown");
        map.put(CODE_FAILED_WRITING_DATA, "WritingData");
        map.put(CODE_SERVER_ERROR, "ServerError");
        map.put(CODE_CLIENT_ERROR, "ClientError");
        map.put(CODE_FAILED_TIMEOUT, "Timeout");

        CODE_TO_METRIC_NAME_MAP = Collections.unmodifiableMap(map);
    }

    private static final String TAG = "HttpRequest";
    protected static final String CORAL_REQUEST_ID_HEADER = "x-amzn-RequestId";

    /**
     * Set only after a response code arrives and never cleared at the start of a call, so on the
     * timeout path the logs show the value left by an earlier call on this instance, or null.
     */
    protected String mCoralRequestId;

    public int makeRequest(final Uri uri) {
        InputStream inputStream = null;

        HttpURLConnection connection = null;
        try {
            // A connect failure returns before the executor exists, so there is nothing to shut
            // down and the finally block is never entered.
            connection = connect(uri);
        } catch (IOException e) {
            Log.e(TAG, "*** Failed to connect to server. ***" + e.getMessage(), e);
            return CODE_FAILED_SERVER_IS_DOWN;
        }
        // A new single-thread executor is created on each connected call to run the blocking
        // getResponseCode().
        final ExecutorService es = Executors.newSingleThreadExecutor();

        try {
            try {
                // A write failure returns -4. The finally block still disconnects and shuts the
                // executor down.
                sendOutput(connection);
            } catch (IOException e) {
                Log.e(TAG, "Failed writing data to server" + e.getMessage(), e);
                return CODE_FAILED_WRITING_DATA;
            }

            // Read the response code on a separate thread so it can be bounded by the read timeout.
            final HttpURLConnection finalConnection = connection;
            Future<Integer> future = es.submit(new Callable<Integer>() {
                public Integer call() throws Exception {
                    return finalConnection.getResponseCode();
                }
            });
            try {
                // Waits at most HTTP_READ_TIMEOUT_MS. An IOException thrown inside the callable
                // arrives wrapped in ExecutionException and is unwrapped below.
                Integer r = future.get(RemoteSettings.HTTP_READ_TIMEOUT_MS.getValue(), TimeUnit.MILLISECONDS);
                int code = r.intValue();
                mCoralRequestId = connection.getHeaderField(CORAL_REQUEST_ID_HEADER);
                // Any code other than 200 takes the error path, including other 2xx codes. For
                // example, 404 yields CODE_CLIENT_ERROR and 204 or 503 yields CODE_SERVER_ERROR.
                if (code != HttpURLConnection.HTTP_OK) {
                    MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.HttpResponseCount.get(code));
                    Log.e(TAG, "***Server failed to provide data. coralId: " + mCoralRequestId + " ***");

                    return handleErrorResponse(connection, code);
                } else {
                    // The body stream is opened only for a 200 response and is closed in the
                    // finally block.
                    inputStream = connection.getInputStream();
                }
            } catch (TimeoutException te) {
                Log.e(TAG, "*** Timeout in getResponseCode() with server. coralId: " + mCoralRequestId + " *** "
                        + te.getMessage(), te);
                return CODE_FAILED_TIMEOUT;
            } catch (ExecutionException ee) {
                Throwable cause = ee.getCause();
                if (cause instanceof SocketTimeoutException) {
                    Log.e(TAG, "*** Timeout in communication with server. coralId: " + mCoralRequestId + " *** "
                            + cause.getMessage(), cause);
                    return CODE_FAILED_TIMEOUT;
                }
                if (cause instanceof IOException) {
                    Log.e(TAG, "*** Error in communication with server. coralId: " + mCoralRequestId + " *** "
                            + cause.getMessage(), cause);
                    return CODE_FAILED_RETRIEVING_DATA;
                }
                throw ee;
            } catch (SocketTimeoutException te) {
                Log.e(TAG, "*** Timeout in communication with server. coralId: " + mCoralRequestId + " *** "
                        + te.getMessage(), te);
                return CODE_FAILED_TIMEOUT;
            } catch (IOException e) {
                Log.e(TAG, "*** Error in communication with server. coralId: " + mCoralRequestId + " *** "
                        + e.getMessage(), e);
                return CODE_FAILED_RETRIEVING_DATA;
            }

            // A runtime exception thrown by a subclass here reaches the outer catch and becomes
            // CODE_FAILED, and the stream is still closed.
            processResponse(inputStream);
            return CODE_SUCCEEDED;
        } catch (Exception e) {
            Log.e(TAG, "Data download failed. Exception: " + e.getMessage(), e);
            return CODE_FAILED;
        } finally {
            Utils.closeStream(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
            // shutdownNow interrupts the worker thread if it is still blocked in getResponseCode
            // after a timeout, so the per-call executor does not linger.
            es.shutdownNow();
        }
    }

    /**
     * Must return an opened connection, or throw IOException, which makeRequest reports as
     * CODE_FAILED_SERVER_IS_DOWN.
     */
    protected abstract HttpURLConnection connect(Uri uri) throws IOException;

    /**
     * Called once before the response is read. An IOException here becomes
     * CODE_FAILED_WRITING_DATA.
     */
    protected abstract void sendOutput(URLConnection connection) throws IOException;

    /**
     * Receives only a 200 body. makeRequest closes the stream after this returns.
     */
    protected abstract void processResponse(InputStream inputStream);

    public String getCoralRequestId() {
        return mCoralRequestId;
    }

    /**
     * Returns the metric name for the given failure code.
     */
    public static String getFailureMetricNameForCode(int code) {
        String metricName = CODE_TO_METRIC_NAME_MAP.get(code);

        if (metricName == null) {
            metricName = UNMAPPED_FAILURE_METRIC_NAME;
        }

        return metricName;
    }

    /**
     * Returns back whether or not a given status code calls for a retry
     */
    public static boolean isHttpRequestRetryable(int requestCode) {
        return (requestCode == HttpRequest.CODE_FAILED_SERVER_IS_DOWN ||
                requestCode == HttpRequest.CODE_FAILED_RETRIEVING_DATA ||
                requestCode == HttpRequest.CODE_FAILED_WRITING_DATA ||
                requestCode == HttpRequest.CODE_SERVER_ERROR);
    }

    /**
     * Handles errors that are encountered while connection to the MB service. Returns
     * back the error code to set as the result of the request
     *
     * @param connection the Http connection being used
     * @param responseCode the http response code
     *
     * @return failure code indicating server or client error
     */
    private static int handleErrorResponse(HttpURLConnection connection, int responseCode) {
        // Codes from 400 through 499 count as client errors and everything else as server errors.
        // For example, 400 gives -7, while 500 or 302 gives -5.
        int result = CODE_SERVER_ERROR;

        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST &&
            responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            result = CODE_CLIENT_ERROR;
        }

        // Read the error stream and log it
        InputStream errorStream = null;

        try {
            // May return null when there is no error body. IOUtils reads the whole body into one
            // string for the log, and a failure here leaves the result code unchanged.
            errorStream = connection.getErrorStream();
            if (errorStream != null) {
                Log.e(TAG, IOUtils.toString(errorStream));
            }
        } catch (IOException e) {
            Log.e(TAG, "Error logging error stream", e);
        } finally {
            Utils.closeStream(errorStream);
        }

        return result;
    }
}
