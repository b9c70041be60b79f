package com.amazon.kso.blackbird.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.kso.blackbird.util.NamedThreadFactory;

import java.io.Closeable;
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

/**
 * Public abstract class for operations that interact with the server.
 *
 * Runs requests on a separate thread, so logic should either be independent or thread-safe to not cause concurrency
 * issues.
 */
public abstract class HttpRequest {

    private static final String TAG = HttpRequest.class.getSimpleName();
    private static final String UNMAPPED_FAILURE_METRIC_NAME = "UnMapped";
    private static final int MAX_REDIRECTS = 10;
    protected static final String CORAL_REQUEST_ID_HEADER = "x-amzn-RequestId";
    protected String mCoralRequestId;
    /**
     * Counts redirects followed by this instance. It is not reset between calls, so MAX_REDIRECTS
     * limits the total over every makeRequest on this object.
     */
    private int mNumRedirects = 0;

    /**
     * Make the request to the server with the given URI and appropriate headers and post data.
     *
     * @param uri the uri from which to get the data
     * @return a non-zero int code if there was an error, zero if not.
     */
    protected int makeRequest(Uri uri) {

        int returnCode = CODE_SUCCEEDED;
        HttpURLConnection connection;
        InputStream responseStream = null;
        // Single worker thread, used only so the wait for the response code below can be bounded.
        ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory("HttpRequest"));

        try {
            // A connect failure returns before the try/finally, so nothing is disconnected or
            // closed on this path.
            connection = connect(uri);
        } catch (IOException e) {
            Log.e(TAG, "*** Failed to connect to server. ***" + e.getMessage(), e);
            service.shutdownNow();
            return CODE_FAILED_SERVER_IS_DOWN;
        }

        try {

            // send the output (may be a no-op)
            try {
                // Returning from inside the outer try still runs the finally block, so the
                // connection is disconnected on a write failure.
                sendOutput(connection);
            } catch (IOException e) {
                Log.e(TAG, "Failed writing data to server" + e.getMessage(), e);
                return CODE_FAILED_WRITING_DATA;
            }

            // run the getResponseCode() on a different thread in so that we can time out if it takes too long.
            Future<Integer> futureResponse = service.submit(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return connection.getResponseCode();
                }
            });

            // block until we get the response code or get timeout
            int responseCode;
            try {
                // Waits at most 8 seconds. On timeout, the worker thread may still be blocked
                // inside getResponseCode.
                responseCode = futureResponse.get(8000L, TimeUnit.MILLISECONDS);

                // Replaces any id set while connecting. It becomes null if the response lacks the
                // header.
                mCoralRequestId = connection.getHeaderField(CORAL_REQUEST_ID_HEADER);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseStream = connection.getInputStream();
                } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                    // Only 302 is followed. Any other 3xx falls to the else branch and maps to
                    // CODE_SERVER_ERROR, because it is outside 400–499.
                    if (mNumRedirects >= MAX_REDIRECTS) {
                        Log.e(TAG, "***Server tried to redirect us more than " + MAX_REDIRECTS + " times.");
                        return handleErrorResponse(connection, responseCode);
                    }

                    mNumRedirects++;
                    String redirectUrl = connection.getHeaderField("location");
                    connection.disconnect();
                    // This frame's finally block still runs after the recursive call returns. The
                    // redirected call's code is returned unchanged.
                    return makeRequest(Uri.parse(redirectUrl));

                } else {
                    Log.e(TAG, "***Server failed to provide data. coralId: " + mCoralRequestId + " ***");
                    return handleErrorResponse(connection, responseCode);
                }
            } catch (TimeoutException e) {
                Log.e(TAG, "*** Timeout in getResponseCode() with server. coralId: " + mCoralRequestId + " *** "
                        + e.getMessage(), e);
                return CODE_FAILED_TIMEOUT;
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "*** Timeout in communication with server. coralId: " + mCoralRequestId + " *** "
                        + e.getMessage(), e);
                return CODE_FAILED_TIMEOUT;
            } catch (ExecutionException e) {
                Log.e(TAG, "*** Error executing getResponseCode(). coralId: " + mCoralRequestId + " *** "
                        + e.getMessage(), e.getCause());
                // The cause is whatever getResponseCode threw. An IOException maps to a retryable
                // code, and anything else maps to CODE_FAILED.
                return e.getCause() instanceof IOException ? CODE_FAILED_RETRIEVING_DATA : CODE_FAILED;
            } catch (IOException e) {
                Log.e(TAG, "*** Error in communication with server. coralId: " + mCoralRequestId + " *** "
                        + e.getMessage(), e);
                return CODE_FAILED_RETRIEVING_DATA;
            }

            // Reached only for a 200 response, because every other branch has already returned.
            // Anything processResponse throws is mapped to CODE_FAILED below.
            processResponse(responseStream);

        } catch (Exception e) {

            // Catches any unexpected exception, including runtime exceptions from subclass hooks,
            // so callers always get a code rather than a throw.
            Log.e(TAG, "Data download failed. Exception: " + e.getMessage(), e);
            returnCode = CODE_FAILED;

        } finally {

            // closeStream accepts null, which is the case on every path that returned before the
            // 200 branch.
            closeStream(responseStream);

            if (connection != null) {
                connection.disconnect();
            }
            service.shutdownNow();
        }

        return returnCode;
    }

    /**
     * Handle the given HTTP error response from the server, logging the error data if possible
     *
     * @param connection connection from which to read
     * @param responseCode the HTTP status code to return
     * @return DT code for server error
     */
    private static int handleErrorResponse(HttpURLConnection connection, int responseCode) {

        // 400–499 means client error. Every other code, such as 301 or 503, counts as a server
        // error, and only that one is retryable.
        int errorCode = (responseCode >= 400 && responseCode < 500) ? CODE_CLIENT_ERROR : CODE_SERVER_ERROR;
        InputStream err = null;
        try {
            err = connection.getErrorStream();
            // Only IOException is caught here. Other exceptions propagate to makeRequest's
            // catch-all and become CODE_FAILED.
            if (err != null) {
                Log.e(TAG, IOUtils.toString(err));
            }
        } catch (IOException e) {
            Log.e(TAG, "Error logging error stream", e);
        } finally {
            closeStream(err);
        }

        return errorCode;
    }

    /**
     * Make the initial http connection to the given URI
     *
     * @param uri the uri from which we will eventually retrive data
     * @return connection to the server with the appropriate headers set
     * @throws IOException if a connection could not be established
     */
    protected abstract HttpURLConnection connect(Uri uri) throws IOException;

    /**
     * Send POST data to the server (for operations that require POST data).
     *
     * @param conn connection to the server
     * @throws IOException if we fail to send data
     */
    protected abstract void sendOutput(final URLConnection conn) throws IOException;

    /**
     * Run custom logic on the response from the server
     *
     * @param in input stream for response
     */
    protected abstract void processResponse(InputStream in);

    /**
     * @return the Coral ID string returned from the server
     */
    public String getCoralRequestId() {
        return mCoralRequestId;
    }

    /**
     * Closes the stream, swallowing any IOExceptions.
     * 
     * @param c
     *            - The stream to close.
     */
    public static void closeStream(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Error closing stream!", e);
        }
    }

    /**
     * Finds the failure metric name for the given failure code.
     * 
     * @param failureCode
     *            The failure code to find the metric name for from CODE_TO_METRIC_NAME_MAP. If no mapping exists for
     *            the given code, UNMAPPED_FAILURE_METRIC_NAME will be returned.
     * 
     * @return The failure metric name from CODE_TO_METRIC_NAME_MAP or "UnMapped" if no mapping exists for the given
     *         failure code.
     */
    public static String getFailureMetricNameForCode(int failureCode) {
        String metricName = CODE_TO_METRIC_NAME_MAP.get(failureCode);
        // Unknown codes, for example 42, yield "UnMapped" rather than null.
        return (null != metricName) ? metricName : UNMAPPED_FAILURE_METRIC_NAME;
    }

    public static boolean isHttpRequestRetryable(int resultCode) {
        // Timeouts, client errors and CODE_FAILED are never retried.
        return resultCode == CODE_FAILED_SERVER_IS_DOWN ||
               resultCode == CODE_FAILED_RETRIEVING_DATA ||
               resultCode == CODE_FAILED_WRITING_DATA ||
               resultCode == CODE_SERVER_ERROR;
    }

    public static boolean isPossiblyConnectionIssue(int resultCode) {
        // Unlike the retryable set, this also includes CODE_FAILED_TIMEOUT.
        return resultCode == CODE_FAILED_SERVER_IS_DOWN ||
                resultCode == CODE_FAILED_RETRIEVING_DATA ||
                resultCode == CODE_FAILED_WRITING_DATA ||
                resultCode == CODE_SERVER_ERROR ||
                resultCode == CODE_FAILED_TIMEOUT;
    }

    // All error codes are negative.
    public static final int CODE_SUCCEEDED = 0;
    /**
     * Values must stay distinct because they are keys of CODE_TO_METRIC_NAME_MAP. Note that -7 and
     * -6 are listed out of numeric order.
     */
    public static final int CODE_FAILED = -1;
    public static final int CODE_FAILED_RETRIEVING_DATA = -2;
    public static final int CODE_FAILED_SERVER_IS_DOWN = -3;
    public static final int CODE_FAILED_WRITING_DATA = -4;
    public static final int CODE_SERVER_ERROR = -5;
    public static final int CODE_CLIENT_ERROR = -7;
    public static final int CODE_FAILED_TIMEOUT = -6;

    /**
     * A map from Http error codes to their corresponding metric names.
     */
    public static final Map<Integer, String> CODE_TO_METRIC_NAME_MAP = Collections.unmodifiableMap(
            new HashMap<Integer, String>() {
                // The anonymous HashMap subclass is Serializable, so it declares its own id.
                private static final long serialVersionUID = -4644859684732518452L;
                {
                    put(CODE_SUCCEEDED, "None");
                    put(CODE_FAILED, "Unknown");
                    put(CODE_FAILED_RETRIEVING_DATA, "RetrievingData");
                    put(CODE_FAILED_SERVER_IS_DOWN, "ServerDown");
                    put(CODE_FAILED_WRITING_DATA, "WritingData");
                    put(CODE_SERVER_ERROR, "ServerError");
                    put(CODE_CLIENT_ERROR, "ClientError");
                    put(CODE_FAILED_TIMEOUT, "Timeout");
                }
            });

}
