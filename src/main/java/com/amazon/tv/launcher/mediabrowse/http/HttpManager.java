package com.amazon.tv.launcher.mediabrowse.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.identity.auth.device.framework.ServiceWrappingContext;
import com.amazon.identity.auth.device.utils.TimeUtil;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class which manages http interactions with the media browse server.
 */
public class HttpManager {

    private static final String TAG = HttpManager.class.getSimpleName();

    // Media Browse server paths
    private static final String MEDIA_BROWSE_PATH = "mb/data";
    private static final String VOICE_SEARCH_PATH = "mb/search/voice";
    private static final String TEXT_SEARCH_PATH = "mb/search";
    private static final String UPDATE_SMART_LIST_PATH = "mb/smartlist";
    private static final String TEXT_SUGGESTIONS_PATH = "mb/search/suggestion";
    private static final String REFERENCE_ITEM_PATH = "mb/reference";

    // Uri parameters for retrieving reference items.
    private static final String REFERENCE_ITEM_PROVIDER_ID_ARG = "providerId";
    private static final String REFERENCE_ITEM_PROVIDER_ARG = "provider";

    // Uri parameter to send search term by text
    private static final String SEARCH_TERM = "term";

    /**
     * Upper bound for the size of the http connection pool.
     */
    public static final int CONNECTION_SIZE_SANE_MAX = 50;

    /**
     * The maximum amount of time that connections to the media browse server will be kept alive while
     * not in active use.
     */
    public static final int CONNECTION_TIMEOUT_MSEC_SANE_MAX = 60000;

    /**
     * The access token expiration value to use in milliseconds.
     */
    private static final long ACCESS_TOKEN_TIMEOUT = TimeUtil.fromMinutesTo(2, TimeUnit.MILLISECONDS);

    /**
     * Request header that carries the OAuth access token fetched in openAuthenticatedConnection.
     */
    private static final String ACCESS_TOKEN_HEADER_KEY = "x-amz-access-token";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_POST = "POST";
    private static final String HTTP_HEADER_ACCEPT = "Accept";
    private static final String HTTP_MIME_JSON = "application/json";

    /**
     * One client is shared by every OAuth connection; init() sets its socket factory and
     * connection pool.
     */
    private static final OkHttpClient sHttpClient;
    private static Context sContext = null;
    private static TokenManagement sTokenManager = null;

    static {
        sHttpClient = new OkHttpClient();
    }

    /**
     * Must run before any connection is opened, because openAuthenticatedConnection reads sContext
     * and sTokenManager. Calling it again replaces the connection pool.
     */
    public static void init(Context context) {
        sContext = context;
        sTokenManager = (TokenManagement) ServiceWrappingContext.create(context).getSystemService("dcp_token_mangement");

        // Connection pool tuning params and keepalive settings.
        final int poolSize = Math.max(0, Math.min(RemoteSettings.HTTP_CONNECTION_POOL_MAX_SIZE.getValue(), CONNECTION_SIZE_SANE_MAX));
        // Remote values are clamped to the range from 0 to the sane maximum. For example, a pool
        // size of 80 becomes 50, -5 becomes 0, and a timeout of 90000 ms becomes 60000.
        final int connectionTimeout = Math.max(0, Math.min(RemoteSettings.HTTP_CONNECTION_POOL_TIMEOUT_MSEC.getValue(), CONNECTION_TIMEOUT_MSEC_SANE_MAX));

        // Only connections opened through sHttpClient use this factory; in this class that means
        // only the OAuth branch.
        sHttpClient.setSslSocketFactory(new MBSecureSocketFactory());

        sHttpClient.setConnectionPool(new ConnectionPool(poolSize, connectionTimeout));
    }

    /**
     * Generic helper method for constructing a URI builder.
     */
    private static Uri.Builder constructUriBuilder(String mediaBrowseServerUrl, String path) {
        // builder.path replaces any path already on the server URL. The scheme, host and any query
        // of the server URL are kept.
        final Uri.Builder builder = Uri.parse(mediaBrowseServerUrl).buildUpon();
        builder.path(path);

        return builder;
    }

    /**
     * Common code for constructing the final URI from the builder.
     */
    private static Uri finishBuildingUri(Uri.Builder builder) {
        return builder.build();
    }

    private static HttpURLConnection openAuthenticatedConnection(final Uri uri, final String amazonAccount, AuthenticationType authType)
            throws IOException {
        URL url = new URL(uri.toString());
        HttpURLConnection connection;
        Exception amazonException = null;
        // For OAuth the token header is added here by hand. Other types get a connection wrapped
        // with the authentication method instead.
        if (authType == AuthenticationType.OAuth) {
            connection = sHttpClient.open(url);
            String accessTokenKey = TokenKeys.getAccessTokenKeyForPackage(sContext.getPackageName());
            try {
                // Blocks for up to ACCESS_TOKEN_TIMEOUT, which is 2 minutes (120000 ms), waiting
                // for the token.
                String accessToken = sTokenManager.getValue(amazonAccount, accessTokenKey, null, ACCESS_TOKEN_TIMEOUT);

                connection.addRequestProperty(ACCESS_TOKEN_HEADER_KEY, accessToken);
            } catch (MAPCallbackErrorException e) {
                Log.e(TAG, "MAPCallbackErrorException getting Amazon Token", e);
                // Failures are stored rather than thrown here, so the failure counter is recorded
                // once below and the caller always sees an IOException.
                amazonException = e;
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException getting Amazon Token", e);
                amazonException = e;
            } catch (ExecutionException e) {
                Log.e(TAG, "ExecutionException getting Amazon Token", e);
                amazonException = e;
            } catch (TimeoutException e) {
                Log.e(TAG, "TimeoutException getting Amazon Token", e);
                amazonException = e;
            } catch (Exception e) {
                // Catch-all for getting access token.
                Log.e(TAG, "Exception getting Amazon Token", e);
                amazonException = e;
            }
        } else {
            // If this matches the current user, use the factory that is already set.
            final String currentAccount = UserAccountManager.getInstance().getAmazonAccount();
            AuthenticationMethodFactory authenticationFactory;

            // TextUtils.equals treats two nulls as equal, so a null account matches a null current
            // account.
            if (TextUtils.equals(amazonAccount, currentAccount)) {
                authenticationFactory = UserAccountManager.getInstance().getAuthenticationFactory();
            } else {
                Log.w(TAG, "Creating new AuthenticationMethodFactory in HttpManager. This is unexpected.");
                // For any other account, a new factory is built on every call.
                authenticationFactory = LauncherLibrarySettings.getInstance().getAuthenticationFactory(amazonAccount);
            }

            AuthenticationMethod authenticationMethod = authenticationFactory.newAuthenticationMethod(authType);
            connection = AuthenticatedURLConnection.openConnection(url, authenticationMethod);
        }

        // The non-OAuth branch never sets amazonException, so it always counts as a token success
        // here.
        if (amazonException != null) {
            // Token errors are rethrown as an IOException with the original as cause. If this
            // happens inside HttpRequest.connect, makeRequest reports CODE_FAILED_SERVER_IS_DOWN,
            // which is retryable.
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.GetAuthenticationTokenFailureCount);

            // Catch all the token-related errors and just re-throw them as an IOException.
            throw new IOException(amazonException);
        } else {
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.GetAuthenticationTokenSuccessCount);
        }

        return connection;
    }

    /**
     * Opens an Amazon-authenticated connection with the chunk size specified.
     */
    public static HttpURLConnection openAuthenticatedChunkedPostConnection(Uri uri, String amazonAccount, int chunkSize) throws IOException {
        // Always uses OAuth. Unlike createHttpGetConnection, no connect or read timeout is set
        // here.
        HttpURLConnection connection = openAuthenticatedConnection(uri, amazonAccount, AuthenticationType.OAuth);
        connection.setRequestMethod(HTTP_POST);
        connection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);
        connection.setDoOutput(true);
        // Must be set before the connection connects. The body is then streamed in chunks of
        // chunkSize without a Content-Length, instead of being buffered whole.
        connection.setChunkedStreamingMode(chunkSize);

        return connection;
    }

    /**
     * Generate a uri for the media browse server data request.
     */
    public static Uri getMediaBrowseUri(String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, MEDIA_BROWSE_PATH);

        return finishBuildingUri(builder);
    }

    /**
     * Generate a uri for the media browse server to do a voice search.
     */
    public static Uri getVoiceSearchUri(String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, VOICE_SEARCH_PATH);

        return finishBuildingUri(builder);
    }

    public static Uri getTextSearchUri(String mediaBrowseServerUrl, String searchTerm) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, TEXT_SEARCH_PATH);
        // appendQueryParameter encodes the term, so spaces or '&' in it stay inside the one
        // parameter.
        builder.appendQueryParameter(SEARCH_TERM, searchTerm);

        return finishBuildingUri(builder);
    }

    /**
     * Generate a Uri to retrieve the updated smartlist from the media browse server.
     */
    public static Uri getUpdateSmartlistUri(String mediaBrowseServerUrl) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, UPDATE_SMART_LIST_PATH);

        return finishBuildingUri(builder);
    }

    /**
     * Generate a Uri to retrieve autocomplete suggestions from the media browse server.
     */
    public static Uri getTextSuggestionsUri(String mediaBrowseServerUrl, String searchTerm) {
        final Uri.Builder builder = constructUriBuilder(mediaBrowseServerUrl, TEXT_SUGGESTIONS_PATH);
        builder.appendQueryParameter(SEARCH_TERM, searchTerm);

        return finishBuildingUri(builder);
    }

    /**
     * Generate a uri to get the media provider associated with the serviceName and mediaId
     */
    public static Uri getReferenceItemUri(String mediaBrowseServerUrl, String serviceName,
                                          String mediaId) {
        final Uri.Builder builder = constructUriBuilder(
                mediaBrowseServerUrl, REFERENCE_ITEM_PATH);
        builder.appendQueryParameter(REFERENCE_ITEM_PROVIDER_ARG, serviceName);
        builder.appendQueryParameter(REFERENCE_ITEM_PROVIDER_ID_ARG, mediaId);

        return finishBuildingUri(builder);
    }

    /**
     * Creates a new HTTP GET connection with the authenticationType specified.
     */
    public static HttpURLConnection createHttpGetConnection(Uri uri, String amazonAccount,
                                                            AuthenticationType authType) throws IOException {
        HttpURLConnection connection = openAuthenticatedConnection(uri, amazonAccount, authType);

        connection.setRequestProperty(HTTP_HEADER_ACCEPT, HTTP_MIME_JSON);

        // Both timeouts are in milliseconds and come from remote settings; a value of 0 means
        // HttpURLConnection waits without limit.
        connection.setConnectTimeout(RemoteSettings.HTTP_CONNECTION_TIMEOUT_MS.getValue());
        connection.setReadTimeout(RemoteSettings.HTTP_READ_TIMEOUT_MS.getValue());

        return connection;
    }

    /**
     * Creates a new HTTP GET connection with the default authentication type (OAuth).
     */
    public static HttpURLConnection createHttpGetConnection(Uri uri, String amazonAccount) throws IOException {
        return createHttpGetConnection(uri, amazonAccount, AuthenticationType.OAuth);
    }

    public static HttpURLConnection createHttpPostConnection(Uri uri, String amazonAccount, AuthenticationType authType) throws IOException {
        // Built on the GET connection, so it inherits the Accept header and both timeouts; the
        // method is switched to POST before anything connects.
        HttpURLConnection connection = createHttpGetConnection(uri, amazonAccount, authType);
        connection.setRequestMethod(HTTP_POST);
        connection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);
        connection.setDoOutput(true);

        return connection;
    }

    /**
     * Creates a new HTTP POST connection with the default authentication type (OAuth).
     */
    public static HttpURLConnection createHttpPostConnection(Uri uri, String amazonAccount) throws IOException {
        return createHttpPostConnection(uri, amazonAccount, AuthenticationType.OAuth);
    }
}
