/*
 * Builds HttpURLConnections through one OkHttp client whose TLS socket factory, connection pool
 * size and pool timeout are set once in the constructor. Each connection gets an access-token
 * header from the identity manager, an optional device-params header from shared preferences, a
 * JSON Accept header, and connect and read timeouts taken from the context. POST connections reuse
 * the GET setup and then switch method and enable output. Each token lookup is counted as a
 * success or failure through the metrics reporter.
 */
package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public abstract class BaseAuthenticatedHttpFactory {
    private static final String TAG = BaseAuthenticatedHttpFactory.class.getSimpleName();

    private final Context mContext;

    protected final IMetricsReporter mMetricsReporter;
    protected final UserIdentityManager mIdentityManager;

    private final OkUrlFactory mOkUrlFactory;

    private final int mHttpConnectionTimeoutMs;
    private final int mHttpReadTimeoutMs;

    public BaseAuthenticatedHttpFactory(MBContext context, IMetricsReporter metricsReporter, UserIdentityManager identityManager) {
        // Kept so shared preferences can be read each time a connection is built.
        mContext = context.getApplicationContext();
        mMetricsReporter = metricsReporter;
        mIdentityManager = identityManager;

        final OkHttpClient client = new OkHttpClient();
        mOkUrlFactory = new OkUrlFactory(client);
        // Set on the client that the URL factory wraps, so connections opened through
        // mOkUrlFactory use this socket factory.
        client.setSslSocketFactory(new MBSecureSocketFactory());
        final int maxHttpConnectionPoolSize = context.getMaxHttpConnectionPoolSize();
        final int httpConnectionPoolTimeoutMs = context.getHttpConnectionPoolTimeoutMs();
        // Both values are clamped: pool size to 0..50 and timeout to 0..60000 ms, so a configured
        // size of 80 becomes 50 and a timeout of -5 becomes 0.
        final ConnectionPool connectionPool =
                new ConnectionPool(
                        Math.max(0, Math.min(maxHttpConnectionPoolSize, 50)),
                        Math.max(0, Math.min(httpConnectionPoolTimeoutMs, 60000)));
        client.setConnectionPool(connectionPool);

        // Timeouts are read once here, so later changes in the context do not reach connections
        // built afterwards.
        mHttpConnectionTimeoutMs = context.getHttpConnectionTimeoutMs();
        mHttpReadTimeoutMs = context.getHttpReadTimeoutMs();
    }

    /**
     * Records a success counter when a token was obtained and a failure counter when it was null.
     */
    private void addAuthenticationHeadersToConnection(final HttpURLConnection connection) {
        String token = getAuthToken();
        if (token != null) {
            mMetricsReporter.recordCounterMetric(MBMetrics.GetAuthenticationTokenSuccessCount);
            Log.d(TAG, "Auth token retrieved");
        } else {
            mMetricsReporter.recordCounterMetric(MBMetrics.GetAuthenticationTokenFailureCount);
            Log.e(TAG, "Auth token is null!");
        }
        connection.addRequestProperty("x-amz-access-token", token);
    }

    /**
     * Reads the preference on every call, so a newly stored value applies to the next connection;
     * the header is skipped when the value is missing or empty.
     */
    public void addKsoDeviceParamsToConnection(final HttpURLConnection connection) {
        final SharedPreferences sharedPrefs = mContext.getSharedPreferences("com.amazon.kso.device_attributes", Context.MODE_PRIVATE);
        String deviceAttributes = sharedPrefs.getString("deviceAttributes", null);
        if (!TextUtils.isEmpty(deviceAttributes)) {
            Log.d(TAG, "kso device attributes from shared pref: " + deviceAttributes);
            connection.addRequestProperty("x-kso-device-params", deviceAttributes);
        }
    }

    public HttpURLConnection createHttpGetConnection(final URL endpoint, String oAuthToken) {
        final HttpURLConnection connection = mOkUrlFactory.open(endpoint);
        addAuthenticationHeadersToConnection(connection);
        addKsoDeviceParamsToConnection(connection);

        connection.setRequestProperty("Accept", "application/json");
        connection.setConnectTimeout(mHttpConnectionTimeoutMs);
        connection.setReadTimeout(mHttpReadTimeoutMs);

        return connection;
    }

    /**
     * Builds on the GET setup so both share headers and timeouts; setRequestMethod can throw
     * ProtocolException, and output is enabled so the caller can write a body.
     */
    public HttpURLConnection createHttpPostConnection(final URL endpoint, String oAuthToken)
            throws ProtocolException {
        final HttpURLConnection connection = createHttpGetConnection(endpoint, oAuthToken);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);

        return connection;
    }

    /**
     * Subclasses can override this to supply the token from another source.
     */
    protected String getAuthToken() {
        return mIdentityManager.getActorAccessToken();
    }

}
