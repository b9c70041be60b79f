package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.util.NamedThreadFactory;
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

/**
 * makeRequest drives connect, sendOutput and processResponse in that order. It reports every
 * outcome as a CODE_* value instead of throwing.
 */
public abstract class HttpRequest {

    /**
     * Failure codes are negative and success is 0. All values must stay distinct, because they are
     * map keys and switch labels below.
     */
    public final static int CODE_FAILED_SERVER_IS_DOWN = -3;
    public final static int CODE_FAILED_RETRIEVING_DATA = -2;
    public static final int CODE_FAILED_WRITING_DATA = -4;
    public static final int CODE_FAILED = -1;
    public static final int CODE_SUCCEEDED = 0;
    public static final int CODE_SERVER_ERROR = -5;
    public static final int CODE_CLIENT_ERROR = -7;
    public static final int CODE_FAILED_TIMEOUT = -6;
    protected static final String CORAL_REQUEST_ID_HEADER = "x-amzn-RequestId";
    private static final String TAG = "HttpRequest";
    private static final String UNMAPPED_FAILURE_METRIC_NAME = "UnMapped";

    // This is used to convert the Failure code ints to strings for metrics
    public static final Map<Integer, String> CODE_TO_METRIC_NAME_MAP;
    static {
        // A code not added here reports as UNMAPPED_FAILURE_METRIC_NAME.
        Map<Integer, String> codeMetrics = new HashMap<Integer, String>();
        codeMetrics.put(CODE_SUCCEEDED,                "None");
        codeMetrics.put(CODE_FAILED,                   "Unknown");
        codeMetrics.put(CODE_FAILED_RETRIEVING_DATA,   "RetrievingData");
        codeMetrics.put(CODE_FAILED_SERVER_IS_DOWN,    "ServerDown");
        codeMetrics.put(CODE_FAILED_WRITING_DATA,      "WritingData");
        codeMetrics.put(CODE_SERVER_ERROR,             "ServerError");
        codeMetrics.put(CODE_CLIENT_ERROR,             "ClientError");
        codeMetrics.put(CODE_FAILED_TIMEOUT,           "Timeout");
        CODE_TO_METRIC_NAME_MAP = Collections.unmodifiableMap(codeMetrics);
    }

    private final Context mContext;

    protected String mCoralRequestId;

    public HttpRequest(Context context) {
        mContext = context;
    }

    /**
     * This method handles an isolated request.
     * While fetching it will:
     * - Prepare a connection.
     * - Push the output (if needed).
     * - Wait for the response code, with a timeout.
     * - Process the response stream.
     *
     * @param uri endpoint URI for the content.
     * @return one of the CODE_* result codes.
     */
    public int makeRequest(Uri uri) {
        InputStream inputStream = null;
        HttpURLConnection connection;

        try {
            // Prepare the connection.
            connection = connect(uri);
        } catch (IOException e) {
            Log.e(TAG, "*** Failed to connect to server. ***" + e.getMessage(), e);
            return checkConnectivityAndReturn(HttpRequest.CODE_FAILED_SERVER_IS_DOWN);
        }
        ExecutorService es = Executors.newSingleThreadExecutor(new NamedThreadFactory("HttpRequest"));

        try {
            try {
                // Push output, if necessary.
                sendOutput(connection);
            } catch (IOException e) {
                Log.e(TAG, "Failed writing data to server" + e.getMessage(), e);
                return checkConnectivityAndReturn(HttpRequest.CODE_FAILED_WRITING_DATA);
            }

            // We need to get the response code in an async call, so it can time out
            final HttpURLConnection connectionToUse = connection;
            // getResponseCode runs on the executor so that the wait for the status line can be
            // bounded by result.get below.
            Future<Integer> result = es.submit(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return connectionToUse.getResponseCode();
                }
            });

            try {
                // The wait uses the HTTP connection timeout from MBContext. For example, 10000
                // means at most 10 seconds before CODE_FAILED_TIMEOUT.
                int responseCode = result.get(MBSystem.getInstance().getMBContext().getHttpConnectionTimeoutMs(), TimeUnit.MILLISECONDS);
                // The request id is read before the status check so that error logs can include
                // it. It is null when the header is absent.
                mCoralRequestId = connection.getHeaderField(CORAL_REQUEST_ID_HEADER);

                // Only 200 counts as success. Any other status, such as 204, is handled as an
                // error.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    MBSystem.getInstance().getMetrics().recordCounterMetric(MBMetrics.HttpResponseCount.get(responseCode));
                    Log.e(TAG, "***Server failed to provide data. coralId: " + mCoralRequestId + " ***");
                    // There are generally some types of codes that we know should mean this is worth retrying, plus another
                    // set of codes that would indicate that if you resent the request, it would fail again for sure.
                    return handleErrorResponse(connection, responseCode);
                }

                // Retrieve output, if there is any.
                inputStream = connection.getInputStream();
            } catch (TimeoutException e) {
                // mCoralRequestId is not set for this request on this path, so it still holds the
                // previous call's value or null.
                Log.e(TAG, "*** Timeout in getResponseCode() with server. coralId: " + mCoralRequestId + " *** " +
                        e.getMessage(), e);
                return checkConnectivityAndReturn(CODE_FAILED_TIMEOUT);
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "*** Timeout in communication with server. coralId: "  + mCoralRequestId + " *** " +
                        e.getMessage(), e);
                return checkConnectivityAndReturn(CODE_FAILED_TIMEOUT);
            } catch (IOException e) {
                Log.e(TAG, "*** Error in communication with server. coralId: "  + mCoralRequestId + " *** " +
                        e.getMessage(), e);
                return checkConnectivityAndReturn(HttpRequest.CODE_FAILED_RETRIEVING_DATA);
            } catch (ExecutionException e) {
                Log.e(TAG, "*** Error executing getResponseCode(). coralId: "  + mCoralRequestId + " *** " +
                        e.getMessage(), e.getCause());
                // The ExecutionException wraps whatever getResponseCode threw. An IOException
                // cause maps to a retryable code, and anything else maps to CODE_FAILED.
                if (e.getCause() instanceof IOException) {
                    return checkConnectivityAndReturn(HttpRequest.CODE_FAILED_RETRIEVING_DATA);
                } else {
                    return checkConnectivityAndReturn(HttpRequest.CODE_FAILED);
                }
            }

            // Process the data content.
            processResponse(inputStream);

            // CODE_SUCCEEDED never triggers a connectivity check, because it is not listed in
            // isPossiblyConnectionIssue.
            return checkConnectivityAndReturn(HttpRequest.CODE_SUCCEEDED);
        } catch (Exception e) {
            // Failures inside processResponse land here as CODE_FAILED, which is not retryable.
            Log.e(TAG, "Data download failed. Exception: " + e.getMessage(), e);
            return checkConnectivityAndReturn(HttpRequest.CODE_FAILED);
        } finally {
            // Finish the connection.
            Utils.closeStream(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
            es.shutdownNow();
        }
    }

    private int checkConnectivityAndReturn(int requestCode) {
        // Only codes listed in isPossiblyConnectionIssue trigger a NetMon check. The code is
        // returned unchanged, so any return can be wrapped in this call.
        if (isPossiblyConnectionIssue(requestCode)) {
            Log.i(TAG, "Making netmon check connectivity");
            NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
        }
        return requestCode;
    }

    public String getCoralRequestId() {
        return mCoralRequestId;
    }

    /**
     * Processes the HTTP response into an object. How this is handled, may depend on the request
     * made. For example, a search results request will process the data into a search results
     * object while a content request may process the output into a page structure.
     *
     * @param responseStream Stream that holds content to be processed.
     */
    protected abstract void processResponse(InputStream responseStream);

    /**
     * Prepares the connection object. This may depend on the request made.
     *
     * @param uri Endpoint uri for the content of the request.
     * @return The obtained connection for the uri.
     * @throws IOException in case there is an exception on the connect() call.
     */
    protected abstract HttpURLConnection connect(Uri uri) throws IOException;

    /**
     * Pushes any output needed through the connection.
     *
     * @param connection Connection where the data will be outputted to.
     * @throws IOException in case of any error during the read/write output.
     */
    protected abstract void sendOutput(URLConnection connection) throws IOException;

    public static String getFailureMetricNameForCode(int errorCode) {
        String failureMetricName = CODE_TO_METRIC_NAME_MAP.get(errorCode);
        // Codes missing from the map, such as a raw status like 404, yield "UnMapped" rather than
        // null.
        return failureMetricName==null ? UNMAPPED_FAILURE_METRIC_NAME : failureMetricName;
    }

    public static boolean isHttpRequestRetryable(int errorCode) {

        // Retryable error codes are codes that indicate a failure that may not happen again on retry
        switch (errorCode) {
            case HttpRequest.CODE_FAILED_SERVER_IS_DOWN:
            case HttpRequest.CODE_FAILED_RETRIEVING_DATA:
            case HttpRequest.CODE_FAILED_WRITING_DATA:
            case HttpRequest.CODE_SERVER_ERROR:
                return true;
            default:
                return false;
        }
    }

    public static boolean isPossiblyConnectionIssue(int errorCode) {
        switch(errorCode) {
            case HttpRequest.CODE_FAILED_SERVER_IS_DOWN:
            case HttpRequest.CODE_FAILED_RETRIEVING_DATA:
            case HttpRequest.CODE_FAILED_WRITING_DATA:
            case HttpRequest.CODE_SERVER_ERROR:
            case HttpRequest.CODE_FAILED_TIMEOUT:
                return true;
            default:
                return false;
        }
    }

    private int handleErrorResponse(HttpURLConnection connecetion, int responseCode) {
        int errorCode;
        // We classify only 400 level errors as CLIENT errors; everything else counts as a server error
        if (responseCode >= 400 && responseCode < 500) {
            errorCode = CODE_CLIENT_ERROR;
        } else {
            errorCode = CODE_SERVER_ERROR;
        }

        // Log the error stream
        InputStream inputStream = null;
        try {
            // The error body is read only for logging. A failure while logging it is swallowed and
            // does not change the returned code.
            inputStream = connecetion.getErrorStream();
            if (inputStream != null) {
                Log.e(TAG, IOUtils.toString(inputStream));
            }
        } catch (IOException e) {
            Log.e(TAG, "Error logging error stream", e);
        } finally {
            Utils.closeStream(inputStream);
        }

        return checkConnectivityAndReturn(errorCode);
    }

}
