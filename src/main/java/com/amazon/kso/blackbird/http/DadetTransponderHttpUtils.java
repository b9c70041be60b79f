package com.amazon.kso.blackbird.http;

import com.amazon.kso.blackbird.DTContext;
import com.amazon.kso.blackbird.account.AmazonAccountInfo;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.UUID;

/**
 * Static utility methods useful for DTS
 *
 * This class helps free the SDK from client-specific details like versions needed for
 * headers on http requests to DadetTransponder
 *
 */
public class DadetTransponderHttpUtils {

    private static final String TAG = DadetTransponderHttpUtils.class.getSimpleName();

    private static final String DT_PROTOCOL_VERSION_HEADER = "x-amzn-dadettransponder-protocol-version";
    private static final String BLACKBIRD_APP_VERSION_HEADER = "x-amzn-blackbird-app-version";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String BLACKBIRD_COR_HEADER = "x-amzn-blackbird-cor";
    private static final String BLACKBIRD_PFM_HEADER = "x-amzn-blackbird-pfm";
    private static final String DT_PROTOCOL_VERSION_VALUE = "1.0";

    private static final String BLACKBIRD_APP_VERSION = "1.0";

    private static String sAppVersionValue;

    /**
     * This must run before any connection is made: sAppVersionValue stays null until then, and
     * HttpManager needs the context for auth and timeouts.
     */
    public static void initialize(DTContext context) {
        HttpManager.init(context);

        // For package "com.example.app" this gives "1.0,com.example.app".
        sAppVersionValue = BLACKBIRD_APP_VERSION +
                "," +
                context.getApplicationContext().getPackageName();
    }

    /**
     * Set up the HTTP connection for Dadet Transponder by adding the proper headers and
     * other settings.
     */
    public static void addDadetTransponderHeaders(HttpURLConnection connection, AmazonAccountInfo accountInfo) {
        connection.addRequestProperty(ACCEPT_LANGUAGE, getLanguageHeaderValue());
        connection.addRequestProperty(BLACKBIRD_APP_VERSION_HEADER, sAppVersionValue);
        connection.addRequestProperty(DT_PROTOCOL_VERSION_HEADER, DT_PROTOCOL_VERSION_VALUE);
        // The pfm is sent as returned by the account; only the host lookup in HttpManager
        // uppercases it.
        connection.addRequestProperty(BLACKBIRD_COR_HEADER, accountInfo.getCor());
        connection.addRequestProperty(BLACKBIRD_PFM_HEADER, accountInfo.getPfm());
    }

    /**
     * Send up the locale, which is made up of two parts (language code and the country code,
     * such as "en-US").
     *
     * NOTE: The value is expected to be dash delimited like "en-us" or "en-gb", while the
     * default locale string is underscore delimited, so underscores are replaced by dashes.
     *
     * @return Locale asked for by the user (i.e. en-US, etc)
     */
    public static String getLanguageHeaderValue() {
        // For example, en_US gives "en-US" and de_DE_POSIX gives "de-DE-POSIX"; "_" has no special
        // meaning as a regex, so every underscore is replaced.
        return Locale.getDefault().toString().replaceAll("_", "-");
    }

    /**
     * Create a unique id for an HTTP request to be sent to Coral.
     *
     * @return the request id added to the connection
     */
    public static String assignCoralId(HttpURLConnection connection) {
        // A random UUID per call, so every connection attempt carries a distinct id.
        String requestId = UUID.randomUUID().toString();
        connection.addRequestProperty("x-amzn-RequestId", requestId);
        return requestId;
    }
}
