/*
 * Holds account cookies as parallel arrays of header names and values and adds them to outgoing
 * HTTP connections. The single instance is built when the class loads; it registers for request
 * context changes and starts an asynchronous cookie fetch. Each context change clears the arrays,
 * bumps a generation counter and fetches again. A fetch result is stored only if the generation
 * has not moved since that fetch began. A read-write lock guards the arrays: the fetch callback
 * and the context listener write them, and header additions read them.
 */
package com.amazon.tv.mediabrowse.http;

import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

import java.net.HttpURLConnection;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

/**
 * A singleton class that holds Amazon auth cookies.
 */
public final class AmznAuthCookieUtil
        implements MBSystem.RequestContextChangedListener {

    private static final String TAG = AmznAuthCookieUtil.class.getSimpleName();
    private static final String AMAZON_COOKIE_HEADER = "x-amzn-cookie-";
    private static final String AMAZON_DOMAIN = ".amazon.com";

    /**
     * Eager creation means the constructor, and with it the first cookie fetch, runs on first use
     * of the class.
     */
    private static final AmznAuthCookieUtil sInstance = new AmznAuthCookieUtil();
    private final TokenManagement mTokenManagement;
    private final ReadWriteLock mCookieArrayLock;
    private String[] mCookieHeaders;
    private String[] mCookieValues;
    /**
     * Bumped on each request context change; a fetch started under an older value is discarded.
     */
    private volatile int mCookieGeneration;

    private AmznAuthCookieUtil() {
        mCookieArrayLock = new ReentrantReadWriteLock();
        MBSystem.getInstance().addRequestContextChangedListener(this);
        mTokenManagement =
                new TokenManagement(MBSystem.getInstance().getMBContext().getApplicationContext());
        refreshAuthCookies();
    }

    public static AmznAuthCookieUtil getInstance() {
        return sInstance;
    }

    private void fetchCookies() {
        Bundle options = new Bundle();
        options.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh", true);
        // Captured before the asynchronous call so the callback can tell whether a context change
        // happened meanwhile.
        final int generation = mCookieGeneration;

        String amznAccount = UserAccountManager.getInstance().getAmazonAccount();
        // With no account the fetch stops here, and another attempt starts only on the next
        // request context change.
        if (amznAccount == null) {
            Log.e(TAG, "Failed to get Amazon account.");
            return;
        }

        mTokenManagement.getCookies(amznAccount, AMAZON_DOMAIN, options, new Callback() {
            @Override
            public void onSuccess(final Bundle cookieResult) {
                // A result carrying an error code is handled as a failure, which only logs, so the
                // arrays keep their previous contents (null right after a context change).
                if (cookieResult.containsKey("com.amazon.dcp.sso.ErrorCode")) {
                    onError(cookieResult);
                } else {
                    final String[] cookies = cookieResult.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");
                    if (null == cookies) {
                        Log.w(TAG, "No cookies found.");
                    } else {
                        mCookieArrayLock.writeLock().lock();
                        try {
                            // Drops cookies fetched for an earlier request context. Example: a
                            // fetch starts at generation 3 and the context changes to 4; the
                            // callback then sees 3 != 4 and leaves the arrays null.
                            if (generation == mCookieGeneration) {
                                updateCookieMap(cookies);
                            }
                        } finally {
                            mCookieArrayLock.writeLock().unlock();
                        }
                    }
                }
            }

            @Override
            public void onError(final Bundle errorBundle) {
                Log.e(TAG, "Error fetching cookies. ");
            }
        });
    }

    @Override
    public void onRequestContextChanged(MediaBrowseRequestContext oldRequestContext,
                                        MediaBrowseRequestContext newRequestContext) {
        mCookieArrayLock.writeLock().lock();
        try {
            mCookieHeaders = null;
            mCookieValues = null;
            // Incremented under the write lock so it changes together with the cleared arrays.
            mCookieGeneration++;
        } finally {
            mCookieArrayLock.writeLock().unlock();
            // Fetch cookies again for the new request context.
            refreshAuthCookies();
        }
    }

    public void addCookieHeaders(HttpURLConnection connection) {
        mCookieArrayLock.readLock().lock();
        try {
            // Until a fetch has succeeded, and right after any context change, requests go out
            // without cookies instead of failing.
            if (mCookieValues == null || mCookieHeaders == null) {
                Log.w(TAG, "Could not add Amazon auth cookies to request, cookies not loaded.");
                return;
            }

            if (mCookieValues.length != mCookieHeaders.length) {
                Log.w(TAG, "Error adding cookies. Header array length and value array lengths " +
                        "mismatch.");
                return;
            }

            // Header i pairs with value i. addRequestProperty appends rather than replaces, so the
            // same name can appear more than once on a connection.
            for (int i = 0; i < mCookieHeaders.length; i++) {
                connection.addRequestProperty(mCookieHeaders[i], mCookieValues[i]);
            }
        } finally {
            mCookieArrayLock.readLock().unlock();
        }
    }

    /**
     * Refresh the Amazon auth cookies.
     */
    private void refreshAuthCookies() {
        // Fetching runs on a long-lived background executor, so the constructor and the context
        // listener return at once.
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                fetchCookies();
            }
        });
    }

    private void updateCookieMap(String[] cookies) {
        // The caller already holds the write lock here, and ReentrantReadWriteLock lets the same
        // thread take it again.
        mCookieArrayLock.writeLock().lock();
        try {
            mCookieHeaders = new String[cookies.length];
            mCookieValues = new String[cookies.length];
            for (int i = 0; i < cookies.length; i++) {
                // The header name is the fixed prefix plus the text before the first '='. A cookie
                // with no '=' uses the whole string as its name and gets an empty value. Example:
                // "sid=42; Path=/" gives the prefix plus "sid" as name and "42" as value.
                mCookieHeaders[i] = AMAZON_COOKIE_HEADER + StringUtils.substringBefore(cookies[i], "=");
                // The value runs from the first '=' up to the first ';', or to the end when no
                // ';' follows; "a=b" gives "b".
                mCookieValues[i] = StringUtils.substringBefore(
                        StringUtils.substringAfter(cookies[i], "="), ";");
            }
        } finally {
            mCookieArrayLock.writeLock().unlock();
        }
    }
}
