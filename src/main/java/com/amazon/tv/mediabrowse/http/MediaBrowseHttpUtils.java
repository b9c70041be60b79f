/*
 * Adds the headers that every MediaBrowse server request carries, and caches the app-store context
 * value used in one of them. initialize must run first, because it stores the application context
 * that getAppStoreDeviceInfo needs to query the content provider; until then that header reads
 * "unloaded". The provider's answer is kept in static fields for twelve hours.
 * getAppStoreDeviceInfo is synchronized, so header building on any thread shares one cached value
 * and runs at most one query at a time. The language header follows the default locale unless a
 * request context supplies its own locale.
 */
package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.naatyam.Naatyam;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.metrics.SessionIdManager;
import com.amazon.tv.util.Utils;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

public class MediaBrowseHttpUtils {
    private static final String TAG = MediaBrowseHttpUtils.class.getSimpleName();
    private static final String REQUEST_ACCEPT_HEADER_NAME = "x-amzn-accept-type";
    private static final String APPSTORE_HEADER_NAME = "x-amzn-appstore-context";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String BUELLER_VERSION_HEADER_NAME = "x-amzn-build-number";
    /**
     * Read once at class load from the platform build, so every request in the process reports the
     * same value.
     */
    private static final String BUELLER_VERSION_HEADER_VALUE = Build.DISPLAY;
    /**
     * Header value sent while no provider answer has ever loaded, either because initialize hasn't
     * run or because every query so far has failed.
     */
    private static final String APPSTORE_UNLOADED_VALUE = "unloaded";
    private static final Uri APPSTORE_DEVICE_INFO_URI =
            Uri.parse("content://com.amazon.mas.client.framework.SearchContextProvider");
    /**
     * Twelve hours, which is 43,200,000 ms; a cached value older than this makes the next header
     * build query the provider again.
     */
    private static final long APPSTORE_DEVICE_INFO_TIMEOUT_MS = TimeUnit.HOURS.toMillis(12);
    private static final String REQUEST_ACCEPT_HEADER_VALUE;

    private static final String METRICS_SESSION_ID = "x-amzn-session-id";

    
    static {
        // The x-amzn-accept-type header carries a comma-separated list of all supported response types.
    	String[] SupportedObjects = {
                "com.amazon.mediabrowse.response@1",
                "com.amazon.mediabrowse.homescreen@1",
                "com.amazon.mediabrowse.screen@1",
                "com.amazon.mediabrowse.channel@1",
                "com.amazon.mediabrowse.tvepisode@1",
                "com.amazon.mediabrowse.tvseason@1",
                "com.amazon.mediabrowse.tvseries@1",
                "com.amazon.mediabrowse.movie@1",
                "com.amazon.mediabrowse.musicobject@1",
                "com.amazon.mediabrowse.appitem@1",
                "com.amazon.mediabrowse.personitem@2",
                "com.amazon.mediabrowse.referenceitem@1",
                "com.amazon.mediabrowse.viewingoptions@2",
                "com.amazon.mediabrowse.suggestion@2",
                "com.amazon.mediabrowse.searchresult@4",
                "com.amazon.mediabrowse.singlechannelscreen@1",
                "com.amazon.mediabrowse.clientchannel@1",
                "com.amazon.mediabrowse.providerscreen@1",
                "com.amazon.mediabrowse.specialofferschannel@1",
                "com.amazon.mediabrowse.contributorlist@1",
                "com.amazon.mediabrowse.reviews@1",
                "com.amazon.mediabrowse.banneradvertisementchannel@2",
                "com.amazon.mediabrowse.invalid@1",
                "com.amazon.mediabrowse.redirect@1",
                "com.amazon.mediabrowse.retry@1",
    	};

    	// Joined with bare commas and no spaces, in array order, once when the class loads, so
    	// adding a type means adding an entry to the array above.
    	REQUEST_ACCEPT_HEADER_VALUE = TextUtils.join(",", SupportedObjects);
    }

    /**
     * Application context from initialize; while it is null, refreshAppStoreDeviceInfoTask logs a
     * warning and returns without querying.
     */
    private static Context sAppContext = null;

    // The device's partner configuration, set at start-up on devices that have it.
    private static Naatyam sNaatyam = null;

    // Cache the device info for a short while, and refresh periodically.
    private static String sAppStoreDeviceInfo = null;
    /**
     * Wall-clock time of the last successful load only; it stays 0 until a load succeeds, and a
     * failed refresh leaves it unchanged.
     */
    private static long sAppStoreLoadTime = 0;

    /**
     * Must run before any header building that needs the app-store value; it also initializes
     * HttpManager with the same context.
     */
    public static void initialize(final MBContext context) {
        sAppContext = context.getApplicationContext();
        HttpManager.init(context);
    }

    public static void setNaatyam(final Naatyam naatyam) {
        sNaatyam = naatyam;
    }

    /**
     * Update HttpURLConnection by adding request headers that are needed by the MediaBrowse server.
     * @param connection connection the headers are added to
     */
    public static void addMediaBrowseHeaders(final HttpURLConnection connection) {
        // These use addRequestProperty, so they must be added before the connection is connected,
        // because URLConnection rejects request properties after that with IllegalStateException.
        connection.addRequestProperty(REQUEST_ACCEPT_HEADER_NAME, REQUEST_ACCEPT_HEADER_VALUE);
        connection.addRequestProperty(BUELLER_VERSION_HEADER_NAME, BUELLER_VERSION_HEADER_VALUE);
        // May run a content-provider query on the calling thread while holding the class lock,
        // when the cached value is missing or stale.
        connection.addRequestProperty(APPSTORE_HEADER_NAME, getAppStoreDeviceInfo());
        connection.addRequestProperty(ACCEPT_LANGUAGE, getLanguageHeaderValue());

        //Add sessionId
        String sessionId = SessionIdManager.getInstance().getSessionId();
        // When the session id is null or empty, the header is left out rather than sent blank.
        if(sessionId != null && !sessionId.isEmpty()) {
            connection.addRequestProperty(METRICS_SESSION_ID, sessionId);    
        }
    }

    /**
     * The headers of {@link #addMediaBrowseHeaders(HttpURLConnection)}, with the language taken
     * from the request context's locale when it has one.
     */
    public static void addMediaBrowseHeaders(final HttpURLConnection connection,
                                             final MediaBrowseRequestContext requestContext,
                                             final MBRequestPriority priority,
                                             final RemoteSettings remoteSettings) {
        addMediaBrowseHeaders(connection);
        if (requestContext != null && requestContext.getLocale() != null) {
            // setRequestProperty replaces the Accept-Language value added just above, so the
            // connection carries only the request locale, not both values; with no context or no
            // locale, the default-locale value stays.
            connection.setRequestProperty(ACCEPT_LANGUAGE, getLanguageHeaderValue(requestContext.getLocale()));
        }
    }

    /**
     * Retrieve the value of Locale key used as a header value
     */
    public static String getLanguageHeaderValue() {
        return getLanguageHeaderValue(Locale.getDefault());
    }

    public static String getLanguageHeaderValue(final Locale locale) {
        // Locale.toString joins its parts with underscores, and swapping them gives the hyphenated
        // form: Locale.US "en_US" becomes "en-US", while Locale.FRENCH "fr" stays "fr".
        return locale.toString().replaceAll("_", "-");
    }

    /**
     * Update URLConnection by adding request headers that are needed by the MediaBrowse server.
     * @param connection URLConnection instance used get contents from a particular URL
     */
    public static void addLanguageHeader(final URLConnection connection) {
        connection.addRequestProperty(ACCEPT_LANGUAGE, getLanguageHeaderValue());
    }

    /**
     * Tags the connection with a fresh random UUID in x-amzn-RequestId and returns it, so the
     * caller can report which request a response or failure belongs to.
     */
    public static String assignCoralId(final HttpURLConnection connection) {
        final String coralId = UUID.randomUUID().toString();
        connection.addRequestProperty("x-amzn-RequestId", coralId);
        return coralId;
    }
    
    /**
     * Fetches appStore context stored in Android ContentProvider.
     */
    public static synchronized String getAppStoreDeviceInfo() {
        // Refreshes when nothing is cached or the cached value is too old: a value loaded at time
        // T is served until T plus 43,200,000 ms, and the next call after that queries again.
        if (sAppStoreDeviceInfo == null
                || System.currentTimeMillis() - sAppStoreLoadTime > APPSTORE_DEVICE_INFO_TIMEOUT_MS) {
            refreshAppStoreDeviceInfoTask();
        }
        // A failed refresh leaves any earlier value in place, so a stale value is still sent
        // rather than "unloaded"; while nothing is cached, every call retries the query.
        return sAppStoreDeviceInfo == null ? APPSTORE_UNLOADED_VALUE : sAppStoreDeviceInfo;
    }

    private static final String APPSTORE_CONTEXT_COLUMN = "searchContext";

    /**
     * Writes both cached fields, so it relies on the class lock that getAppStoreDeviceInfo holds
     * when calling it.
     */
    private static void refreshAppStoreDeviceInfoTask() {
        if (sAppContext == null) {
            Log.w(TAG, "Attempt to load appStore device info before initialization");
            return;
        }

        String tempDeviceInfo = null;

        Cursor cursor = null;
        try {
            // A null projection and selection ask for every column of every row; any Throwable
            // from the resolver is only logged and leaves cursor null, which ends in the failure
            // log below.
            cursor = sAppContext.getContentResolver().query(APPSTORE_DEVICE_INFO_URI,
                    null, null, null, null);
        } catch (Throwable e) {
            Log.e(TAG, "Caught an Exception while trying to fetch the device Info. "
                    + e.getMessage());
        }

        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // never runs and the refresh counts as failed.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    // Takes the first row whose column read succeeds; a row whose read throws is
                    // skipped and the next row is tried. A null column value still breaks out of
                    // the loop but is treated as a failed refresh below.
                    tempDeviceInfo = cursor.getString(cursor.getColumnIndex(APPSTORE_CONTEXT_COLUMN));
                    break;
                } catch (Exception e) {
                    //may be a columnNameNotFound or other unexpected error.
                    Log.w(TAG, "Column error missing column " + APPSTORE_CONTEXT_COLUMN, e);
                }
                cursor.moveToNext();
            }

            // Closed after the loop on every path, including the early break.
            IOUtils.closeQuietly(cursor);
        }

        // Only a non-null value replaces the cache and restarts the twelve-hour clock.
        if (tempDeviceInfo != null) {
            sAppStoreDeviceInfo = tempDeviceInfo;
            sAppStoreLoadTime = System.currentTimeMillis();
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Refreshing deviceInfo " + sAppStoreDeviceInfo);
            }
        } else {
            Log.e(TAG, "Refreshing deviceInfo failed.");
        }
    }
}
