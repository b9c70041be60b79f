package com.amazon.tv.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.configuration.WebviewErrorAlertConfig;
import com.amazon.tv.metrics.MetricsReporter;
import com.amazon.tv.offers.WebViewPage.PageLoadResult;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.ShimmerTextView;
import com.google.common.base.Predicate;

/**
 * Controller for showing Offers Signup URLs in a WebPage.
 */
public class WebPageFlowController implements WebViewPage.WebViewPageEventListener {

    private static final String TAG = Utils.safeTag(WebPageFlowController.class.getName());

    private Predicate mCancelledPredicate;

    //Predicates that determine if an Url completes the flow
    private Predicate mCompletedPredicate;

    private final Context mContext;

    //Builder for launching alert message dialogs
    private AlertDialog.Builder mAlertDialogBuilder;

    //Other members
    private Long mFirstLoadStartTime = null;

    // URL to load into the webview
    private String mUrl;

    // A textview used to display messages to the user below the webpage
    private ShimmerTextView mMessage;

    // A background shown below the webpage while a message is displayed
    private View mMessageBackground;

    private Long mPageLoadStartTime = null;

    //Display name of the calling Activity
    private final String mMetricsSource;

    //Controllers and listeners
    private final WebPageFlowListener mWebPageFlowListener;

    //All UI elements
    private final WebViewPage mWebViewPage;

    /**
     * Attempts to retrieve UI elements from specified Activity and throws if the specified Activity
     * doesn't contain any of the required elements.
     *
     * @param activity               Calling Activity.
     * @param webPageFlowListener    Mandatory. Notified of Webpage flow events.
     */
    public WebPageFlowController(final Activity activity, final WebPageFlowListener webPageFlowListener) {
        this(activity, webPageFlowListener, null);
    }

    /**
     * Attempts to retrieve UI elements from specified Activity and throws if the specified Activity
     * doesn't contain any of the required elements.
     *
     * @param activity               Calling Activity.
     * @param webPageFlowListener    Mandatory. Notified of Webpage flow events.
     */
    public WebPageFlowController(final Activity activity, final WebPageFlowListener webPageFlowListener,
                                 final WebviewErrorAlertConfig webviewErrorAlertConfig) {
        if (activity == null) {
            throw new IllegalArgumentException("activity cannot be null");
        }

        if (webPageFlowListener == null) {
            throw new IllegalArgumentException("WebPageFlowListener cannot be null");
        }

        mAlertDialogBuilder = new AlertDialog.Builder(activity);

        //Get all the mandatory UI elements from parent
        mWebViewPage = (WebViewPage) activity.findViewById(R.id.sign_up_webview);
        if (mWebViewPage == null) {
            throw new IllegalStateException("Activity must contain a WebViewPage with an ID of "
                    + "R.id.sign_up_webview");
        }

        mMessageBackground = activity.findViewById(R.id.sign_up_message_background);
        if (mMessageBackground == null) {
            throw new IllegalStateException("Activity must contain a View with an ID of "
                    + "R.id.sign_up_message_background");
        }

        mMessage = (ShimmerTextView) activity.findViewById(R.id.sign_up_loading_text);
        if (mMessage == null) {
            throw new IllegalStateException("Activity must contain a ShimmerTextView with an ID of "
                    + "R.id.sign_up_loading_text");
        }

        // Metrics are logged with the application context rather than the activity.
        mContext = activity.getApplicationContext();

        //Set members from constructor args
        mWebPageFlowListener = webPageFlowListener;

        mMetricsSource = Utils.safeTag(activity.getClass().getSimpleName());


        //initialize subscriptionSignup webview
        final long startTime = System.currentTimeMillis();

        // The trace section wraps only WebViewPage.initialize, so it isolates WebView creation
        // cost.
        Trace.beginSection(TAG + ".WebViewInitStarted");
        mWebViewPage.initialize(activity, this);
        Trace.endSection();

        final long webviewInitializationTime = System.currentTimeMillis() - startTime;
        MetricsReporter.logTimerMetric("OffersLibrary", mContext,
                "WebViewPageInitializeTime", webviewInitializationTime, mMetricsSource);
        Log.i(TAG, "Webview initialization is done " + webviewInitializationTime);

        // The loading message stays shown until the first page completes and hideMessage runs.
        showMessage(R.string.sign_up_loading_text);
    }

    /**
     * Hides the mMessage text view.
     */
    private void hideMessage() {
        try {
            // Animation failures are reported through UnhandledException instead of propagating
            // into WebView callbacks.
            mMessageBackground.animate().setDuration(200).alpha(0.0f);
        } catch (Throwable e) {
            UnhandledException.onException(TAG, e);
        }
    }

    /**
     * Shows the passed-in message in the mMessage text view.
     *
     * @param stringId String resource ID to be shown in the view.
     */
    private void showMessage(int stringId) {
        try {
            mMessage.setText(stringId);
            mMessage.setVisibility(View.VISIBLE);
            mMessageBackground.animate().setDuration(200).alpha(1.0f);
        } catch (Throwable e) {
            UnhandledException.onException(TAG, e);
        }
    }

    public void cleanUp() {
        if (mWebViewPage != null) {
            mWebViewPage.cleanUp();
        }
    }

    public void launchFlow() {
        // setUrl must be called first. A null URL makes WebViewPage.loadUrl throw
        // IllegalArgumentException.
        mFirstLoadStartTime = System.currentTimeMillis();

        mWebViewPage.loadUrl(mUrl);
    }

    // ----------------------------
    // WebViewPageEventListener methods
    // ----------------------------
    @Override
    public void onPageLoadComplete(final PageLoadResult loadResult) {
        // FAIL_LOAD_STOPPED is treated like success and hides the message. Every other result,
        // including FAIL_CONFIG_DRIVEN_TIMEOUT, goes to the error path.
        if (loadResult == PageLoadResult.SUCCESS || loadResult == PageLoadResult.FAIL_LOAD_STOPPED) {

            // The first-load timer is cleared once reported, so it is logged at most once per
            // launchFlow. Later loads only report WebViewPageLoadTime.
            if (mFirstLoadStartTime != null) {
                final long firstPageLoadTime = System.currentTimeMillis() - mFirstLoadStartTime;
                mFirstLoadStartTime = null;
                MetricsReporter.logTimerMetric("OffersLibrary", mContext,
                    "WebViewFirstPageLoadTime",
                    firstPageLoadTime,
                    mMetricsSource);
                Log.i(TAG, "Webview first page load time " + firstPageLoadTime);
            }

            // The start time is set in onPageLoadStarted. A completion without a preceding start
            // logs no page load time.
            if (mPageLoadStartTime != null) {
                final long pageLoadTime = System.currentTimeMillis() - mPageLoadStartTime;
                mPageLoadStartTime = null;
                MetricsReporter.logTimerMetric("OffersLibrary", mContext,
                    "WebViewPageLoadTime",
                    pageLoadTime,
                    mMetricsSource);
                Log.i(TAG, "Webview page load time " + pageLoadTime);
            }
            hideMessage();
        } else {
            // The enum name of the failure, e.g. "FAIL_SSL_ERROR", becomes the counter metric
            // name.
            MetricsReporter.logCounterMetric("OffersLibrary", mContext,
                    loadResult.toString(), mMetricsSource);
            showError();
        }
    }

    /**
     * Shows the loading message and starts timing the page load.
     */
    @Override
    public void onPageLoadStarted() {
        showMessage(R.string.sign_up_loading_text);
        mPageLoadStartTime = System.currentTimeMillis();
    }

    /**
     * Performs necessary action w.r.t the Url that was passed in
     */
    @Override
    public void onUrlPredicateMatch(final Predicate urlPredicate, Boolean noWebPageLoaded) {

        // noWebPageLoaded must be non-null: it is dereferenced here and unboxed below.
        Log.i(TAG, "noWebPageLoaded value: " + noWebPageLoaded.toString());

        // Matching uses reference identity. The listener only reacts to the exact instances passed
        // to setCompletedPredicate and setCancelledPredicate; an equal but distinct predicate is
        // ignored.
        if (urlPredicate == mCompletedPredicate) {

            // True means the completion URL was reached before any page finished loading. The
            // listener then receives false.
            if (noWebPageLoaded) {
                showMessage(R.string.sign_up_loading_text);
                mWebPageFlowListener.onFlowCompleted(false);
            } else {
                showMessage(R.string.sign_up_registering_text);
                mWebPageFlowListener.onFlowCompleted(true);
            }
        } else if (urlPredicate == mCancelledPredicate) {
            showMessage(R.string.sign_up_loading_text);
            mWebPageFlowListener.onFlowCancelled();
        }
    }

    public void setCancelledPredicate(final Predicate cancelledUrl) {
        // The previous predicate is unregistered first, so at most one cancel predicate from this
        // controller is registered. Passing null only unregisters.
        if (mCancelledPredicate != null) {
            mWebViewPage.removeUrlPredicate(mCancelledPredicate);
        }
        mCancelledPredicate = cancelledUrl;
        if (mCancelledPredicate != null) {
            mWebViewPage.addUrlPredicate(mCancelledPredicate);
        }
    }

    public void setCompletedPredicate(final Predicate completedUrl) {
        // Same replacement rule as setCancelledPredicate.
        if (mCompletedPredicate != null) {
            mWebViewPage.removeUrlPredicate(mCompletedPredicate);
        }
        mCompletedPredicate = completedUrl;
        if (mCompletedPredicate != null) {
            mWebViewPage.addUrlPredicate(mCompletedPredicate);
        }
    }

    public void setUrl(final String url) {
        mUrl = url;
    }

    public void showError() {
        mWebPageFlowListener.onFlowError();
    }

    public interface WebPageFlowListener {

        void onFlowCancelled();

        void onFlowCompleted(Boolean isAlreadyRegistered);

        void onFlowError();
    }
}
