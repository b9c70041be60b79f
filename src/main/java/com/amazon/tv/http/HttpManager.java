/*
 * Builds authenticated GET requests and returns their bodies as text. doGetAndGetResponse opens a
 * connection through getDefaultAuthenticatedConnection. That method first requires a signed-in
 * account, then appends the device serial as a deviceId query parameter and attaches a Bearer
 * token. doGetAndGetResponse then sets JSON and language headers, reads the body only on a 200
 * response, and disconnects whether or not the call succeeds. The token comes from
 * getParentAccountAccessToken, which pairs the account id from getDirectedId with the active
 * profile of the device's default program; every collaborator arrives through the constructor and
 * sits in a final field.
 */
package com.amazon.tv.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.Utils;
import com.amazon.tv.utils.identity.AuthUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Makes authenticated HTTP requests on behalf of the signed-in account.
 */
public class HttpManager {
    private static final String TAG = HttpManager.class.getSimpleName();

    private static final long ACCESS_TOKEN_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    private static final Pattern UNDERSCORE_PATTERN = Pattern.compile("_");
    private final Context mContext;
    private final MAPAccountManager mMapAccountManager;
    private final TokenManagement mTokenManagement;
    private final AuthUtil.TokenKeysShim mTokenKeys;
    private final AmazonProfileManager mAmazonProfileManager;
    private final MultipleAccountManager mMultipleAccountManager;
    private final AccountTypeMapper mAccountTypeMapper;
    private final AuthenticatedUrlConnectionFactory mAuthenticatedUrlConnectionFactory;
    private final AuthenticationMethodFactory mAuthenticationMethodFactory;
    private final AuthUtil.ActorAccessTokenShim mActorAccessTokenShim;

    public HttpManager(Context context, MAPAccountManager mapAccountManager, TokenManagement tokenManagement,
                       AuthUtil.TokenKeysShim tokenKeys, AmazonProfileManager amazonProfileManager,
                       MultipleAccountManager multipleAccountManager, AccountTypeMapper accountTypeMapper,
                       AuthenticatedUrlConnectionFactory authenticatedUrlConnectionFactory,
                       AuthenticationMethodFactory authenticationMethodFactory,
                       AuthUtil.ActorAccessTokenShim actorAccessTokenShim) {
        mContext = context;
        mMapAccountManager = mapAccountManager;
        mTokenManagement = tokenManagement;
        mTokenKeys = tokenKeys;
        mAmazonProfileManager = amazonProfileManager;
        mMultipleAccountManager = multipleAccountManager;
        mAccountTypeMapper = accountTypeMapper;
        mAuthenticatedUrlConnectionFactory = authenticatedUrlConnectionFactory;
        mAuthenticationMethodFactory = authenticationMethodFactory;
        mActorAccessTokenShim = actorAccessTokenShim;
    }

    /**
     * A missing token does not stop the request: the header is simply left off, only an error is
     * logged, and the server receives the call without credentials.
     */
    private void addAuthorizationHeader(HttpURLConnection connection) {
        String accessToken = getParentAccountAccessToken();
        if (accessToken != null) {
            connection.addRequestProperty("Authorization", "Bearer " + accessToken);
        } else {
            Log.e(TAG, "Access token is null");
        }
    }

    /**
     * Prefers the account mapped to profile 0's primary mapping and falls back to the account
     * manager's current account. If both are null or empty, the RuntimeException escapes to
     * callers of getDefaultAuthenticatedConnection and doGetAndGetResponse.
     */
    private String getDirectedId() {
        String account = mMultipleAccountManager.getAccountForMapping(
                mAccountTypeMapper.createPrimaryMappingForProfile(0));
        if (account == null || account.isEmpty()) {
            account = mMapAccountManager.getAccount();
            if (account == null || account.isEmpty()) {
                throw new RuntimeException("User is not associated with an amazon account!");
            }
        }
        return account;
    }

    /**
     * Only 200 counts as success, so 201, 204 or any 3xx code that reaches here also raises
     * IOException. The whole body is buffered in memory before being decoded as UTF-8.
     */
    protected static String getHttpResponse(HttpURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();

        if (responseCode != 200) {
            throw new IOException("Unable to make GET request. Got response code: " + responseCode);
        }
        byte[] response = IOUtils.toByteArray(connection.getInputStream());
        return new String(response, StandardCharsets.UTF_8);
    }

    /**
     * Turns the default locale's string form into a header value by swapping each underscore for a
     * hyphen, e.g. en_US becomes en-US.
     */
    public static String getLanguageHeaderValue() {
        return UNDERSCORE_PATTERN.matcher(Locale.getDefault().toString()).replaceAll("-");
    }

    /**
     * Returns null rather than throwing when there is no active profile with a non-empty id, but
     * getDirectedId may still throw before that check is reached.
     */
    private String getParentAccountAccessToken() {
        String maid = getDirectedId();
        Profile activeProfile = mAmazonProfileManager.getActiveProfileForProgramId(
                mAmazonProfileManager.getDefaultProgramIdOnDevice());
        if (activeProfile != null && activeProfile.getProfileId() != null && !activeProfile.getProfileId().isEmpty()) {
            return mActorAccessTokenShim.getAccessToken(mTokenManagement, mTokenKeys, mContext, maid,
                    activeProfile.getProfileId());
        }
        Log.e(TAG, "There is no active profile!");
        return null;
    }

    /**
     * Must run before the connection is made, since HttpURLConnection rejects request properties
     * once connected. doGetAndGetResponse calls it before getHttpResponse's getResponseCode
     * triggers the connect.
     */
    protected static void setGETRequestProperties(HttpURLConnection connection) throws ProtocolException {
        connection.setRequestProperty("Accept-Language", getLanguageHeaderValue());
        connection.setRequestProperty("accept", "application/json");
        connection.setRequestProperty("x-gasc-enabled", "true");
        connection.setRequestMethod("GET");
    }

    public String doGetAndGetResponse(Uri url) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = getDefaultAuthenticatedConnection(url);
            setGETRequestProperties(connection);
            Log.d(TAG, "HTTP GET at: " + url);

            return getHttpResponse(connection);
        } finally {
            // Disconnect runs on success and on every exception, including the IOException raised
            // for a non-200 code.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public HttpURLConnection getDefaultAuthenticatedConnection(Uri url) {
        // Checks only the plain account, unlike getDirectedId, which tries the profile mapping
        // first. An empty account fails here before any network work.
        if (StringUtils.isEmpty(mMapAccountManager.getAccount())) {
            Log.e(TAG, "Not signed in to amazon account.");
            throw new RuntimeException("Not signed into amazon account");
        }

        AuthenticationMethod authenticationMethod = mAuthenticationMethodFactory.newAuthenticationMethod(
                AuthenticationType.OAuth);
        Uri.Builder builder = url.buildUpon();
        // The serial is appended to whatever query the caller's URL already carries, e.g. a URL
        // with page=2 ends up with page=2 and deviceId set to the serial.
        builder.appendQueryParameter("deviceId", Utils.getSerial());

        Uri finalUrl = builder.build();
        HttpURLConnection connection = mAuthenticatedUrlConnectionFactory.openConnection(finalUrl, authenticationMethod);
        addAuthorizationHeader(connection);
        // The read timeout is 4 s and the connect timeout 5 s, both in milliseconds, and both are
        // set before the caller triggers the connect.
        connection.setReadTimeout(4000);
        connection.setConnectTimeout(5000);
        return connection;
    }
}
