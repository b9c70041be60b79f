package com.amazon.kso.blackbird.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.kso.blackbird.DTContext;
import com.amazon.kso.blackbird.account.AmazonAccountInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Singleton class to construct http connection
 * and other utility methods.
 */
public class HttpManager {

    private static final String TAG = HttpManager.class.getSimpleName();

    // Constants
    //Max connection size
    public static final int CONNECTION_SIZE_SANE_MAX = 50;
    //Max timeout for a connection
    public static final int CONNECTION_TIMEOUT_MSEC_SANE_MAX = 60 * 1000;
    private static final String SYSTEM_PROPERTY_USER_AGENT_KEY = "http.agent";
    // Defaults
    // Connection Timeout in milleseconds for HTTP connections
    public static final int HTTP_CONNECTION_TIMEOUT_MS = 8 * 1000;

    // Dadet Transponder Constants
    static final String DADET_TRANSPONDER_HOST_US = "https://transponder-us.example";
    static final String DADET_TRANSPONDER_HOST_EU = "https://transponder-eu.example";
    static final String DADET_TRANSPONDER_TRACKING_PATH = "dac";
    private static final Map<String, String> DADET_TRANSPONDER_HOSTS;

    static final String DADET_TRANSPONDER_TRACKING_QUERY_VERSION_KEY = "pv";
    static final String DADET_TRANSPONDER_TRACKING_QUERY_VERSION_VALUE = "1.0";

    static final String DADET_TRANSPONDER_TRACKING_QUERY_TYPE_KEY = "type";
    static final String DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_CLICK = "click";
    static final String DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_IMPRESSION = "impression";
    static final String DADET_TRANSPONDER_ADS_PATH = "GetAds";

    private static final String HTTP_POST = "POST";
    private static final String HTTP_MIME_JSON = "application/json";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HTTP_HEADER_USER_AGENT = "User-Agent";
    private static final String HTTP_HEADER_ACCEPT = "Accept";

    // Maps the pfm key to its Dadet Transponder host
    static {
        Map<String, String> hosts = new HashMap<>();
        // Keys are uppercased with Locale.US, the same way getPfmKey uppercases its input, so
        // lookups match whatever case the account returns.
        hosts.put("ATVPDKIKX0DER".toUpperCase(Locale.US), DADET_TRANSPONDER_HOST_US);
        hosts.put("A1F83G8C2ARO7P".toUpperCase(Locale.US), DADET_TRANSPONDER_HOST_EU);
        hosts.put("A1PA6795UKMFR9".toUpperCase(Locale.US), DADET_TRANSPONDER_HOST_EU);
        // Read-only after class init, so it is read without a lock.
        DADET_TRANSPONDER_HOSTS = Collections.unmodifiableMap(hosts);
    }

    // variables
    // Locks guarding the cached Uris

    private static final Object GET_ADS_LOCK = new Object();
    /**
     * Each cached Uri has its own lock, so building one never blocks callers of the other two.
     */
    private static final Object DEFAULT_AD_CLICK_LOCK = new Object();
    private static final Object DEFAULT_AD_IMPRESSION_LOCK = new Object();
    /**
     * Socket factory applied to all HTTPS connections.
     */
    private static final DTSecureSocketFactory SECURE_SOCKET_FACTORY = new DTSecureSocketFactory();
    /**
     * Set by init; until then any connection setup fails with a NullPointerException on sContext.
     */
    private static DTContext sContext;
    /**
     * Filled on first use; concurrent first calls all read the same system property, so they store
     * the same value.
     */
    private static String sUserAgent = null;


    /**
     * Each pair is (uppercased pfm, Uri). Only the latest pfm is cached, so requests that
     * alternate between pfms rebuild the Uri every time.
     */
    private static Pair<String, Uri> sDtGetAdsUrl;
    private static Pair<String, Uri> sDtDefaultAdClickUrl;
    private static Pair<String, Uri> sDtDefaultAdImpressionUrl;

    /**
     * Initialize the <code>DTContext</code>
     * @param context application context.
     */
    public static void init(DTContext context) {
        sContext = context;
    }


    // Uri generators

    /**
     * Generate the Uri for requesting ads
     *
     * @return Uri for requesting ads.
     */
    public static Uri getDtAdUri(AmazonAccountInfo accountInfo) {
        // The pfm is computed outside the lock; only the check, rebuild and read of the shared
        // pair need it.
        String pfm = getPfmKey(accountInfo);
        synchronized (GET_ADS_LOCK) {
            if (!isCachedUriValid(sDtGetAdsUrl, pfm)) {
                Uri.Builder builder = constructUriBuilder(getDtHost(pfm), DADET_TRANSPONDER_ADS_PATH);

                sDtGetAdsUrl = createCachedUri(pfm, finishBuildingUri(builder));
            }
            // Read inside the lock so the returned Uri belongs to the pfm just checked.
            return sDtGetAdsUrl.second;
        }
    }

    /**
     * Generate the Uri for posting the click events
     *
     * @return Uri for posting click events.
     */
    public static Uri getDefaultAdClickUri(AmazonAccountInfo accountInfo) {
        String pfm = getPfmKey(accountInfo);
        synchronized (DEFAULT_AD_CLICK_LOCK) {
            if (!isCachedUriValid(sDtDefaultAdClickUrl, pfm)) {

                sDtDefaultAdClickUrl = createCachedUri(pfm,
                        getDefaultAdTrackingUri(pfm, DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_CLICK));
            }
            return sDtDefaultAdClickUrl.second;
        }
    }

    /**
     * Generate the Uri for posting the impression events
     *
     * @return Uri for posting impression events.
     */
    public static Uri getDefaultAdImpressionUri(AmazonAccountInfo accountInfo) {
        String pfm = getPfmKey(accountInfo);
        synchronized (DEFAULT_AD_IMPRESSION_LOCK) {
            if (!isCachedUriValid(sDtDefaultAdImpressionUrl, pfm)) {
                sDtDefaultAdImpressionUrl = createCachedUri(pfm,
                        getDefaultAdTrackingUri(pfm, DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_IMPRESSION));
            }
            return sDtDefaultAdImpressionUrl.second;
        }
    }

    /**
     * A helper method to determine if the passed in cached uri pair points to the passed in {@code pfm}.
     *
     * @param uri  A cached Uri holding (pfm host hash key, Uri)
     * @param pfm The pfm host hash key.
     *
     * @return true if the Uri pair is holding a Uri that corresponds to the passed in {@code pfm}, false otherwise.
     */
    private static boolean isCachedUriValid(Pair<String, Uri> uri, String pfm) {

        // uri.first always comes from getPfmKey, so it is never null here.
        return uri != null && uri.first.equals(pfm);
    }

    /**
     * Return a new pair holding a pfm and the corresponding host Uri.
     * @param pfm The pfm host hash key.
     * @param uri The Uri belonging to the pfm.
     * @return the pair (pfm, uri)
     */
    private static Pair<String, Uri> createCachedUri(String pfm, Uri uri) {

        return new Pair<String, Uri>(pfm, uri);
    }

    /**
     * Get a Dadet Transponder host for the passed in {@code pfm}, if it doesn't exipt, default it to the US host.
     * @param pfm The pfm host hash key to be looked up.
     * @return The Dadet Transponder host corresponding to the passed in {@code pfm}.
     */
    private static String getDtHost(String pfm) {
        // An unknown pfm falls back to the US host rather than failing.
        String host = DADET_TRANSPONDER_HOSTS.get(pfm);
        if (host == null) {
            host = DADET_TRANSPONDER_HOST_US;
        }
        return host;
    }

    /**
     * The dirty work of opening the connection with auth headers etc
     *
     * This call is not thread safe and it should be called on a single thread or serialized with a lock.
     *
     * @return an open connection
     * @throws java.io.IOException
     */
    private static HttpURLConnection openAuthenticatedConnection(Uri url, String accountId) throws IOException {
        // OAuth authentication for the account
        AuthenticationMethodFactory authenticationMethodFactory = new AuthenticationMethodFactory(sContext.getApplicationContext(), accountId);
        // The connection is opened for the given account id using OAuth.
        AuthenticationMethod oAuthAuthMethod = authenticationMethodFactory.newAuthenticationMethod(AuthenticationType.OAuth);

        URL urlObject = new URL(url.toString());
        HttpURLConnection connection = AuthenticatedURLConnection.openConnection(urlObject, oAuthAuthMethod);

        // Only HTTPS connections take the custom factory. If setting it throws, the error is only
        // logged and the connection is still returned.
        if (connection instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SECURE_SOCKET_FACTORY);
            } catch (Exception e) {
                Log.e(TAG, "exception attempting to trust everything", e);
            }
        }
        return connection;
    }

    /**
     * Creates an unauthenticated HttpUrlConnection
     *
     * This call is not thread safe and it should be called on a single thread or serialized with a lock.
     *
     * @return an open connection
     * @throws java.io.IOException
     */
    private static HttpURLConnection openNonAuthenticatedConnection(Uri url) throws IOException {
        URL urlObject = new URL(url.toString());
        final HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
        connection.setInstanceFollowRedirects(true);
        if (connection instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SECURE_SOCKET_FACTORY);
            } catch (Exception e) {
                Log.e(TAG, "Exception trying to set the SSL Socket Factory", e);
            }
        }
        return connection;
    }

    /**
     * Constructs an urlBuilder
     * @param server to hit
     * @param path request to hit
     * @return an Uri.Builder that has host and path set.
     */
    private static Uri.Builder constructUriBuilder(String server, String path) {
        Uri.Builder builder = Uri.parse(server).buildUpon();
        builder.path(path);
        return builder;
    }

    /**
     * Get the correct tracking Uri based on whether this is a click or impression.
     * @param pfm The pfm host hash key to be looked up.
     * @param action Type of event to tracked. {@link #DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_CLICK} or {@link #DADET_TRANSPONDER_TRACKING_QUERY_TYPE_VALUE_IMPRESSION}.
     * @return The corresponding Uri for posting the tracking event.
     */
    private static Uri getDefaultAdTrackingUri(String pfm, String action) {
        Uri.Builder builder = constructUriBuilder(getDtHost(pfm), DADET_TRANSPONDER_TRACKING_PATH);
        builder.appendQueryParameter(DADET_TRANSPONDER_TRACKING_QUERY_TYPE_KEY, action);
        builder.appendQueryParameter(DADET_TRANSPONDER_TRACKING_QUERY_VERSION_KEY, "1.0"); //DTS protocol version

        return finishBuildingUri(builder);
    }

    private static Uri finishBuildingUri(Uri.Builder builder) {
        return builder.build();
    }

    // Generic Methods

    /**
     * sets up an http connection for a get request.
     *
     * @param url to set up.
     * @return an HttpUrlConnection
     * @throws IOException if a connection cannot be instantiated, or if there is a security issue with
     *                     setting up a connection.
     * @see DadetTransponderHttpUtils#addDadetTransponderHeaders(java.net.HttpURLConnection, AmazonAccountInfo) for dt header details
     */
    public static HttpURLConnection createHttpGetConnection(Uri url, AmazonAccountInfo accountInfo) throws IOException {

        // getAccount picks the account whose credentials the connection is opened with.
        HttpURLConnection connection = openAuthenticatedConnection(url, accountInfo.getAccount());

        DadetTransponderHttpUtils.addDadetTransponderHeaders(connection, accountInfo);

        // setRequestProperty replaces any earlier value, while the DT headers above are added, so
        // Accept ends up with exactly one value.
        connection.setRequestProperty(HTTP_HEADER_ACCEPT, HTTP_MIME_JSON);

        // Timeouts are read from the context on every call, so changes apply to the next
        // connection without re-running init.
        connection.setConnectTimeout(sContext.getHttpConnectionTimeoutMs());
        connection.setReadTimeout(sContext.getHttpReadTimeoutMs());

        String userAgent = HttpManager.getUserAgent();
        // An empty or unset http.agent leaves the platform's default User-Agent in place.
        if (!TextUtils.isEmpty(userAgent)) {
            connection.setRequestProperty(HTTP_HEADER_USER_AGENT, userAgent);
        }
        return connection;
    }

    /**
     * Sets up an unauthenticated Http connection for a get request
     *
     * @param url to set up.
     * @return an HttpUrlConnection
     * @throws IOException if a connection cannot be instantiated
     */
    public static HttpURLConnection createNonAuthenticatedHttpGetConnection(Uri url) throws IOException {
        HttpURLConnection connection = openNonAuthenticatedConnection(url);

        connection.setRequestProperty(HTTP_HEADER_ACCEPT, HTTP_MIME_JSON);

        connection.setConnectTimeout(sContext.getHttpConnectionTimeoutMs());
        connection.setReadTimeout(sContext.getHttpReadTimeoutMs());
        connection.setInstanceFollowRedirects(true);

        final String userAgent = HttpManager.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            connection.setRequestProperty(HTTP_HEADER_USER_AGENT, userAgent);
        }
        return connection;
    }

    /**
     * Set up http connection for a post request.
     *
     * @param url to set up.
     * @return an HttpUrlConnection
     * @throws IOException if a connection cannot be instantiated
     */
    public static HttpURLConnection createHttpPostConnection(Uri url, AmazonAccountInfo accountInfo) throws IOException {

        // The POST reuses the whole GET setup (auth, DT headers, timeouts) before switching
        // method. setRequestMethod throws if the connection is already connected, so nothing above
        // may connect.
        HttpURLConnection connection = HttpManager.createHttpGetConnection(url, accountInfo);

        connection.setRequestMethod(HTTP_POST);

        connection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_MIME_JSON);

        // There will be a request body with a payload
        connection.setDoOutput(true);

        return connection;
    }

    private static String getUserAgent() {
        if (sUserAgent == null) {
            // The "" default means an unset property is cached as empty rather than null, so the
            // lookup runs once.
            sUserAgent = System.getProperty(SYSTEM_PROPERTY_USER_AGENT_KEY, "");
        }
        return sUserAgent;
    }

    /**
     * Get the pfm for the current account and ensure it's uppercase.
     * @return String representing the pfm for account
     */
    private static String getPfmKey(AmazonAccountInfo accountInfo) {
        // Locale.US keeps uppercasing independent of the device locale, so keys like ones
        // containing "i" still match the host table. A null pfm throws here.
        return accountInfo.getPfm().toUpperCase(Locale.US);
    }
}
