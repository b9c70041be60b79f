package com.amazon.tv.offers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.amazon.identity.auth.device.api.MAPAndroidWebViewClient;
import com.amazon.tv.util.Utils;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Extension of FrameLayout that handles the flow of webview purchases. URLs about to be loaded
 * into the view are matched against the configured predicates; when one matches, the listener is
 * notified and the load is not performed. Page load start, completion, errors and timeouts are
 * reported to the listener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewPage extends FrameLayout implements View.OnKeyListener {

    /**
     * The time to wait before declaring a timeout during the page load.
     */
    private static final long LOAD_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    private static final String TAG = "WebViewPage";

    //A runnable that timesOut and stops the loading process.
    private final Runnable mTimeOutRunnable = new TimeOutRunnable();
    /**
     * Whether initialize() has been invoked on the current instance of this class.
     */
    private boolean mIsInitialized;

    // Tracks whether no webpage has finished loading yet
    private Boolean mNoWebPageLoaded;

    //The hosted WebView
    private WebView mWebView;

    //Listener notified of page load events
    private WebViewPageEventListener mWebViewPageEventListener;

    /**
     * Stores the status of the page currently loading.
     */
    private PageLoadResult mCurrentPageLoadResult = PageLoadResult.SUCCESS;

    /**
     * A list of predicates that validates the urls to terminate the import/signup flow. If a given
     * predicate matches, the WebViewPageEventListener will be notified.
     */
    private ArrayList<Predicate> mUrlPredicates = null;

    public WebViewPage(final Context context, final AttributeSet parameters) {
        super(context, parameters);
    }

    /**
     * Cancels any deferred tasks.
     */
    private void cancelTasks() {
        removeCallbacks(mTimeOutRunnable);
    }

    /**
     * Makes the WebView fill this layout.
     */
    private void forceWebPageToFitScreen() {
        //stretch the webview to the dimensions of the encapsulating FrameLayout
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lp);
    }

    /**
     * Initialize the WebView with all desired settings.
     */
    private void initializeWebViewSettings() {
        final WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Cancels the time out runnable when a load finish is noticed and notifies the listener.
     */
    private void onPageLoadComplete(final PageLoadResult result) {
        // The timeout is cancelled first, so it cannot report a second completion for a load that
        // already finished.
        cancelTasks();

        if (mWebViewPageEventListener != null) {
            mWebViewPageEventListener.onPageLoadComplete(result);
        }
    }

    /**
     * Adds a callback that will run when the timeout for the current load is reached.
     */
    private void onPageLoadStarted() {
        // Removing before posting keeps a single pending timeout. Each page start restarts the
        // full window.
        removeCallbacks(mTimeOutRunnable);
        postDelayed(mTimeOutRunnable, LOAD_TIMEOUT_MILLIS);
        if (mWebViewPageEventListener != null) {
            mWebViewPageEventListener.onPageLoadStarted();
        }
    }

    public void addUrlPredicate(final Predicate urlPredicate) {
        // The list is created lazily and null means no predicates. Duplicates are kept.
        if (mUrlPredicates == null) {
            mUrlPredicates = new ArrayList<Predicate>();
        }
        mUrlPredicates.add(urlPredicate);
    }

    public void cleanUp() {
        if (mWebView != null) {
            cancelTasks();
            mWebView.stopLoading();
            removeView(mWebView);
            mWebView.destroy();
            // Nulling the WebView makes TimeOutRunnable and onPageFinished skip it. mIsInitialized
            // is not reset, so a later initialize() only logs.
            mWebView = null;

            mNoWebPageLoaded = true;
        }
    }

    public boolean goBack() {
        // Requires initialize() to have run and cleanUp() not to have run, since mWebView is
        // dereferenced.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Initializes this page with a new WebView and a default client for the given activity.
     */
    public void initialize(final Activity activity, final WebViewPageEventListener webViewLoadListener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity cannot be null");
        }
        // The WebView uses this layout's context, while the client is built from the activity.
        initialize(new WebView(getContext()), webViewLoadListener, new DefaultWebViewClient(activity));
    }

    /*package*/ void initialize(final WebView injectedWebView, final WebViewPageEventListener webViewLoadListener,
                                final WebViewClient webViewClient) {

        if (injectedWebView == null) {
            throw new IllegalArgumentException("webView cannot be null");
        }

        // A second call changes nothing: the first listener, WebView and client remain.
        if (!mIsInitialized) {
            mWebViewPageEventListener = webViewLoadListener;
            mIsInitialized = true;
            mNoWebPageLoaded = true;

            mWebView = injectedWebView;
            mWebView.setBackgroundColor(Color.BLACK);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);

            //Set the webView Client passed in
            mWebView.setWebViewClient(webViewClient);

            // Get hardware keyboard and DPAD events.
            mWebView.setOnKeyListener(this);

            // Mark the Web UI as a non-browser user agent.
            if (!mWebView.getSettings().getUserAgentString().
                    contains(" (browserRequest=false)")) {
                mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
                        + " (browserRequest=false)");
            }

            addView(mWebView);

            initializeWebViewSettings();

            forceWebPageToFitScreen();

            // Focus is requested so that DPAD and back keys reach onKey.
            mWebView.requestFocus();
        } else {
            Log.wtf(TAG, "WebViewPage tried to initialize multiple times");
        }
    }

    public void loadUrl(final String url) {
        if (url == null) {
            throw new IllegalArgumentException("Url to be loaded cannot be null");
        }
        Preconditions.checkState(mIsInitialized, "Must call initialize() first");

        // This section is ended by the next onPageStarted, onReceivedError, onReceivedSslError or
        // onPageFinished. Sections must begin and end in matching pairs on the same thread.
        Trace.beginSection("WebViewPage.WebViewLoadUrlStarted");

        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down events are handled. When there is no history, false is returned and the
        // back key reaches the activity.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent
                .KEYCODE_ESCAPE)) {
            // Consume repeated events from a long press without acting on them.
            if (event.getRepeatCount() > 0) {
                // Repeats from a long press are consumed, so holding back steps back only once.
                return true;
            }

            // If we can go back, try to do it.
            if (goBack()) {
                return true;
            }
        }
        return false;
    }

    public void removeUrlPredicate(final Predicate urlPredicate) {
        // The list returns to null when empty, which is the state shouldOverrideUrlLoading checks
        // for.
        mUrlPredicates.remove(urlPredicate);
        if (mUrlPredicates.isEmpty()) {
            mUrlPredicates = null;
        }
    }

    /**
     * The status of the page currently loading.
     */
    public enum PageLoadResult {
        /**
         * The negative codes equal the WebViewClient ERROR_* constants, so onReceivedError codes
         * map directly. The non-negative codes are internal to this class.
         */
        SUCCESS(0),
        FAIL_UNDEFINED(1),
        FAIL_CONFIG_DRIVEN_TIMEOUT(2),
        FAIL_SSL_ERROR(3),
        FAIL_LOAD_STOPPED(4),
        FAIL_ERROR_UNKNOWN(-1),
        FAIL_ERROR_HOST_LOOKUP(-2),
        FAIL_ERROR_UNSUPPORTED_AUTH_SCHEME(-3),
        FAIL_ERROR_AUTHENTICATION(-4),
        FAIL_ERROR_PROXY_AUTHENTICATION(-5),
        FAIL_ERROR_CONNECT(-6),
        FAIL_ERROR_IO(-7),
        FAIL_ERROR_TIMEOUT(-8),
        FAIL_ERROR_REDIRECT_LOOP(-9),
        FAIL_ERROR_UNSUPPORTED_SCHEME(-10),
        FAIL_ERROR_FAILED_SSL_HANDSHAKE(-11),
        FAIL_ERROR_BAD_URL(-12),
        FAIL_ERROR_FILE(-13),
        FAIL_ERROR_FILE_NOT_FOUND(-14),
        FAIL_ERROR_TOO_MANY_REQUESTS(-15);

        //The error code this result stands for
        private int mErrorCode;

        PageLoadResult(final int errorCode) {
            mErrorCode = errorCode;
        }

        /**
         * Codes with no entry map to FAIL_UNDEFINED. A code of 0 maps to SUCCESS.
         */
        public static PageLoadResult getLoadStatusForErrorCode(final int errorCode) {
            for (PageLoadResult result : values()) {
                if (errorCode == result.mErrorCode) {
                    return result;
                }
            }
            return PageLoadResult.FAIL_UNDEFINED;
        }
    }

    /**
     * Stops loading and reports a timeout when the page has not finished loading in time.
     */
    private class TimeOutRunnable implements Runnable {

        @Override
        public void run() {
            Log.w(TAG, String.format("Timed out loading URL in web view after %d ms.", LOAD_TIMEOUT_MILLIS));
            // After cleanUp the WebView is null and the timeout reports nothing.
            if (mWebView != null) {
                mWebView.stopLoading();
                onPageLoadComplete(PageLoadResult.FAIL_CONFIG_DRIVEN_TIMEOUT);
            }
        }
    }

    /**
     * Tracks page loads and errors, reports them to this page, and matches URLs against the
     * configured predicates before they are loaded.
     */
    private class DefaultWebViewClient extends MAPAndroidWebViewClient {

        private String mLastUrl;
        private boolean mSigninStarted = false;

        public DefaultWebViewClient(final Activity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {

            // This is cleared even when the finish is ignored for a sign-in flow.
            mNoWebPageLoaded = false;

            Trace.endSection();

            if (!Utils.isUserBuild()) {
                Log.d(TAG, "onPageFinished called for : " + url);
            }

            // The finish that follows a load taken over by the parent client is not reported and
            // does not reset the load result.
            if (mSigninStarted) {
                //ignore onPageFinished because we started a sign-in flow
                mSigninStarted = false;
                return;
            }

            // A successful finish of the URL last started forces a redraw of the WebView.
            if ((mWebView != null) && (mCurrentPageLoadResult == PageLoadResult.SUCCESS) && url.equals(mLastUrl)) {
                mWebView.invalidate();
            }

            // The result is reported and then reset, so an error from this load does not carry
            // into the next one.
            onPageLoadComplete(mCurrentPageLoadResult);
            mCurrentPageLoadResult = PageLoadResult.SUCCESS;
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            Trace.endSection();
            Trace.beginSection("WebViewPage.WebViewPageLoadStarted");
            if (!Utils.isUserBuild()) {
                Log.d(TAG, "onPageStart called for : " + url);
            }

            WebViewPage.this.onPageLoadStarted();
            super.onPageStarted(view, url, favicon);

            // Restarting the same URL keeps any error already recorded for it, so onPageFinished
            // still reports that error.
            if (Objects.equal(url, mLastUrl)) {
                //same URL started again: keep the current load result
                return;
            }

            mCurrentPageLoadResult = PageLoadResult.SUCCESS;
            mLastUrl = url;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final
        String failingUrl) {

            Trace.endSection();
            Trace.beginSection("WebViewPage.WebViewPageLoadErrorStarted");

            Log.w(TAG, String.format("Loading URL: has failed with errorCode: %d and description: %s", errorCode,
                    description));
            // An error only records the result. It is reported when onPageFinished arrives or the
            // timeout fires.
            mCurrentPageLoadResult = PageLoadResult.getLoadStatusForErrorCode(errorCode);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {

            Trace.endSection();
            Trace.beginSection("WebViewPage.WebViewPageLoadSSLErrorStarted");

            Log.w(TAG, String.format("Loading URL has failed with SSL errorCode: %d", error.getPrimaryError()));
            mCurrentPageLoadResult = PageLoadResult.FAIL_SSL_ERROR;
            // The load is always cancelled on an SSL error and never proceeds.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            // Predicates are tried in insertion order and the first match wins. Returning true
            // stops the WebView from loading the URL.
            if (mUrlPredicates != null) {
                for (final Predicate urlPredicate : mUrlPredicates) {
                    if (urlPredicate.apply(url)) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "matched a predicate");
                        }
                        if (mWebViewPageEventListener != null) {
                            mWebViewPageEventListener.onUrlPredicateMatch(urlPredicate, mNoWebPageLoaded);
                        }
                        return true;
                    }
                }
            }

            //remember whether the parent client took over for a sign-in flow,
            //so the next onPageFinished is ignored
            mSigninStarted = super.shouldOverrideUrlLoading(view, url);
            return mSigninStarted;
        }
    }

    // ---------------------------
    // Inner classes and interfaces
    // ---------------------------

    /**
     * Web page loading events listener.
     */
    public interface WebViewPageEventListener {

        /**
         * The status of the page currently loading.
         *
         * @param loadResult the result of the page load.
         */
        void onPageLoadComplete(PageLoadResult loadResult);

        /**
         * Indicates to the listener that the page load has begun.
         */
        void onPageLoadStarted();

        /**
         * Indicates to the installed listener that a userUrlPredicate was tripped.
         *
         * @param urlPredicate - a predicate that determines whether tripped
         *                     or not based on the url of a web page
         * @param noWebPageLoaded - a value that indicates whether or not no page has finished loading yet in the
         *                        WebView
         */
        void onUrlPredicateMatch(Predicate urlPredicate, Boolean noWebPageLoaded);
    }
}
