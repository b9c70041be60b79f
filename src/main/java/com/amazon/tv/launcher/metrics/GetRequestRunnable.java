/*
 * Sends one authenticated HTTP GET to the URL given at construction and records the outcome as a
 * counter metric. The URL, account source, connection factory and reporter are fixed when the
 * object is built. Each run issues one request and records one of three counters: success, error
 * status or I/O failure.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequestRunnable implements Runnable {
    private static final String TAG = Utils.safeTag(GetRequestRunnable.class.getSimpleName());

    private String mUrl;
    private UserAccountManager mUserAccountManager;
    private AuthenticatedHttpFactory mHttpFactory;
    private IMetricsReporter mMetricsReporter;

    public GetRequestRunnable(AuthenticatedHttpFactory httpFactory, UserAccountManager userAccountManager, String url,
                              IMetricsReporter metricsReporter) {
        mUrl = url;
        mUserAccountManager = userAccountManager;
        mHttpFactory = httpFactory;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Only a 200 status counts as success; any other code, including other 2xx codes, is recorded
     * as an error.
     */
    private void postRequest() {
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "Reporting tracking event: " + mUrl);

            // The account is looked up at send time, not at construction. A malformed URL throws
            // MalformedURLException, which is an IOException, so it lands in the I/O counter.
            connection = mHttpFactory.createHttpGetConnection(new URL(mUrl), mUserAccountManager.getAmazonAccount());
            // The connect may wait up to 8 seconds, and each read up to 15 seconds, before an
            // IOException ends the attempt.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);

            // Reading the response code is what sends the request and waits for the reply.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "GET SUCCESS for " + mUrl + " with response code: " + responseCode);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Tracking_event_get_success);
            } else {
                // The error-level line omits the URL; the URL is logged only at debug level on the
                // next line.
                Log.e(TAG, "GET FAILURE for url with response code: " + responseCode);
                Log.d(TAG, "Failed for URL: " + mUrl);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Tracking_event_get_error);
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to report event due to IOException:" + e.getMessage());
            mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Tracking_event_io_exception);
        } finally {
            // The connection is still null if URL creation or the factory call failed, in which
            // case there is nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
                Log.d(TAG, "connection closed");
            }
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "running HTTP GET Request...");
        postRequest();
    }
}
