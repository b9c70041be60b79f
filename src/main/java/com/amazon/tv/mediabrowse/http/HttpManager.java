package com.amazon.tv.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.identity.auth.device.utils.TimeUtil;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A helper class to authenticate and construct http connections.
 */
public class HttpManager {
    private static final String TAG = HttpManager.class.getSimpleName();

    private static MBContext sContext;
    private static TokenManagement sTokenManager;

    private static final OkHttpClient sHttpClient = new OkHttpClient();

    /**
     * Timeout used when requesting the access token.
     */
    private static final long ACCESS_TOKEN_TIMEOUT = TimeUtil.fromMinutesTo(2, TimeUnit.MILLISECONDS);

    private static final String MEDIA_BROWSE_PATH = "mb/data";
    private static final String SEARCH_TERM = "term";
    private static final String TEXT_SEARCH_PATH = "mb/search";
    private static final String VOICE_SEARCH_PATH = "mb/search/voice";
    private static final String TEXT_SUGGESTIONS_PATH = "mb/search/suggestion";
    private static final String UPDATE_SMART_LIST_PATH = "mb/smartlist";
    private static final String REFERENCE_ITEM_PATH = "mb/reference";
    private static final String REFERENCE_ITEM_PROVIDER_ARG = "provider";
    private static final String REFERENCE_ITEM_PROVIDER_ID_ARG = "providerId";

    private static final String HTTP_POST = "POST";
    private static final String HTTP_HEADER_ACCEPT = "Accept";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HTTP_MIME_JSON = "application/json";

    public static final int CONNECTION_SIZE_SANE_MAX = 50;
    public static final int CONNECTION_TIMEOUT_MSEC_SANE_MAX = 60000;

    private static final String ACCESS_TOKEN_HEADER_KEY = "x-amz-access-token";

    /**
     * Initialize the HttpManager
     * @param context The MB context being used to initialize in
     */
    public static void init(MBContext context) {
        // init must run before any connection is opened. Until then sContext and sTokenManager are
        // null, and openAuthenticatedConnection would fail on them.
        sContext = context;
        sTokenManager = new TokenManagement(context.getApplicationContext());

        // Both values are clamped into [0, CONNECTION_SIZE_SANE_MAX] and [0,
        // CONNECTION_TIMEOUT_MSEC_SANE_MAX]. For example, a configured pool size of 200 becomes
        // 50, and a timeout of -5 becomes 0.
        int pool_size = Math.max(0, Math.min(context.getMaxHttpConnectionPoolSize(), CONNECTION_SIZE_SANE_MAX));
        int timeout   = Math.max(0, Math.min(context.getHttpConnectionPoolTimeoutMs(), CONNECTION_TIMEOUT_MSEC_SANE_MAX));
        // sHttpClient is one static instance, so the socket factory and pool set here apply to
        // every connection opened afterwards, including by earlier callers.
        sHttpClient.setSslSocketFactory(new MBSecureSocketFactory());
        sHttpClient.setConnectionPool(new ConnectionPool(pool_size, timeout));
    }

    /**
     * Start a Uri builder for the given server url and path.
     * @param mediaBrowseServerUrl
     * @param path
     * @return a Uri builder with the hostname and path specified
     */
    private static Uri.Builder constructUriBuilder(final String mediaBrowseServerUrl, final String path) {
        // buildUpon keeps the scheme, authority and any query of the server url. path() replaces
        // any path already there rather than appending to it.
        Uri.Builder builder = Uri.parse(mediaBrowseServerUrl).buildUpon();
        builder.path(path);
        return builder;
    }

    /**
     * Finish building the Uri
     * @return the built Uri
     */
    private static Uri finishBuildingUri(Uri.Builder uriBuilder) {
        return uriBuilder.build();
    }

    /**
     * Open an authenticated connection in the provided account context.
     * This is a Http GET connection
     * @param uri
     * @param account
     */
    private static HttpURLConnection openAuthenticatedConnection(Uri uri, final String account) throws IOException {
        // The connection returned by open is not yet connected, so the token header below can
        // still be added.
        final URL url = new URL(uri.toString());
        final HttpURLConnection conn = new OkUrlFactory(sHttpClient).open(url);
        String accessToken = null;
        Exception theTokenIsANoob = null;

        // Now grab a token for the account
        String tokenKey = TokenKeys.getAccessTokenKeyForPackage(sContext.getApplicationContext().getPackageName());
        try {
            // This waits up to ACCESS_TOKEN_TIMEOUT, two minutes, for the token. The calling
            // thread is held for that long in the worst case.
            accessToken = sTokenManager.getValue(account, tokenKey, null, ACCESS_TOKEN_TIMEOUT);
            // The header is only added when the token fetch succeeded. A failed fetch never
            // reaches the network.
            conn.addRequestProperty(ACCESS_TOKEN_HEADER_KEY, accessToken);
        }
        catch(MAPCallbackErrorException err) {
            Log.e(TAG, "MAPCallbackErrorException getting Amazon Token", err);
            theTokenIsANoob = err;
        }
        catch(InterruptedException err) {
            Log.e(TAG, "InterruptedException getting Amazon Token", err);
            theTokenIsANoob = err;
        }
        catch(ExecutionException err) {
            Log.e(TAG, "ExecutionException getting Amazon Token", err);
            theTokenIsANoob = err;
        }
        catch(TimeoutException err) {
            Log.e(TAG, "TimeoutException getting Amazon Token", err);
            theTokenIsANoob = err;
        }
        catch(Exception err) {
            Log.e(TAG, "Exception getting Amazon Token", err);
            theTokenIsANoob = err;
        }

        // Every token failure is counted and rethrown as an IOException wrapping the cause, so
        // callers only handle IOException. Success is counted once per connection opened.
        if(theTokenIsANoob != null) {
            MBSystem.getInstance().getMetrics().recordCounterMetric(MBMetrics.GetAuthenticationTokenFailureCount);
            throw new IOException(theTokenIsANoob);
        }
        else {
            MBSystem.getInstance().getMetrics().recordCounterMetric(MBMetrics.GetAuthenticationTokenSuccessCount);
        }

        return conn;
    }

    /**
     * Open an authenticated chunked http post connection to the designated hostname.
     */
    public static HttpURLConnection openAuthenticatedChunkedPostConnection(Uri uri, final String account, final int streamChunkLength) throws IOException {
        // Open up the same authenticated connection that we would do above
        final HttpURLConnection conn = openAuthenticatedConnection(uri, account);

        // Now need to set up the job as required
        conn.setRequestMethod("POST");
        // Method, output and chunking must all be set before the connection connects. Per
        // HttpURLConnection, a streamChunkLength of zero or less selects a default chunk size.
        conn.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);
        conn.setDoOutput(true);
        // Unlike createHttpPostConnection, this path sets no Accept header and no connect or read
        // timeout.
        conn.setChunkedStreamingMode(streamChunkLength);
        return conn;
    }

    /**
     * Create the media browse URI
     * @param mediaBrowseServerUrl the url to the backend media browse server
     *
     * @return Uri to route for getting server data for home content
     */
    public static Uri getMediaBrowseUri(final String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, MEDIA_BROWSE_PATH);
        return finishBuildingUri(builder);
    }

    /**
     * Create the voice search uri
     * @param mediaBrowseServerUrl the url to the backend media browse server
     *
     * @return Uri to route for getting server data for voice content
     */
    public static Uri getVoiceSearchUri(final String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, VOICE_SEARCH_PATH);
        return finishBuildingUri(builder);
    }

    /**
     * Create the text search URI
     * @param mediaBrowseServerUrl the url to the backend media browse server
     *
     * @return Uri to route for getting server data for searched for content
     */
    public static Uri getTextSearchUri(final String mediaBrowseServerUrl, final String searchTerm) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, TEXT_SEARCH_PATH);
        // appendQueryParameter encodes the term, so "a b" is sent as term=a%20b.
        builder.appendQueryParameter(SEARCH_TERM, searchTerm);
        return finishBuildingUri(builder);
    }

    /**
     * Create the update smartlist URI
     * @param mediaBrowseServerUrl the url to the backend media browse server
     *
     * @return Uri to route for updating the smartlist content
     */
    public static Uri getUpdateSmartlistUri(final String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl,UPDATE_SMART_LIST_PATH);
        return finishBuildingUri(builder);
    }

    /**
     * Create the text suggestions uri
     * @param mediaBrowseServerUrl the url to the backend media browse server
     * @param searchTerm the search term to filter by
     *
     * @return Uri to route for getting server data for text search suggestions
     */
    public static Uri getTextSuggestionsUri(final String mediaBrowseServerUrl, final String searchTerm) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, TEXT_SUGGESTIONS_PATH);
        builder.appendQueryParameter(SEARCH_TERM, searchTerm);
        return finishBuildingUri(builder);
    }

    /**
     * Create the reference item URI
     * @param mediaBrowseServerUrl the url to the backend media browse server
     * @param providerName the search provider name
     * @param providerId the provider item id
     *
     * @return Uri to route for getting server data for item
     */
    public static Uri getReferenceItemUri(final String mediaBrowseServerUrl, final String providerName, final String providerId) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, REFERENCE_ITEM_PATH);
        builder.appendQueryParameter(REFERENCE_ITEM_PROVIDER_ARG, providerName);
        builder.appendQueryParameter(REFERENCE_ITEM_PROVIDER_ID_ARG, providerId);
        return finishBuildingUri(builder);
    }

    /**
     * Create an http request using the specified Url.
     * @param uri
     * @param account
     * @return an HttpURLConnection object for the designated uri
     */
    public static HttpURLConnection createHttpGetConnection(final Uri uri, final String account) throws IOException {
        HttpURLConnection conn = openAuthenticatedConnection(uri, account);
        conn.setRequestProperty(HTTP_HEADER_ACCEPT, HTTP_MIME_JSON);
        // Both timeouts come from MBContext on every call, so a changed context value applies to
        // the next connection.
        conn.setConnectTimeout(sContext.getHttpConnectionTimeoutMs());
        conn.setReadTimeout(sContext.getHttpReadTimeoutMs());

        return conn;
    }

    /**
     * Create an http request using the specified Url.
     * @param uri
     * @param account    used to retrieve the Authorization token
     * @return an HttpURLConnection object for the designated uri
     */
    public static HttpURLConnection createHttpPostConnection(final Uri uri, final String account) throws IOException {
        // This builds on the GET setup, so a POST also carries the JSON Accept header and both
        // timeouts. The method is switched before anything connects.
        final HttpURLConnection conn = createHttpGetConnection(uri, account);
        conn.setRequestMethod(HTTP_POST);
        conn.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);
        conn.setDoOutput(true);
        return conn;
    }
}
