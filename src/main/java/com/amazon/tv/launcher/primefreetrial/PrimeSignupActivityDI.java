/*
 * Runs the Prime sign-up screen. For non-members, onResume starts account registration. For
 * others, it hands checkAndStartActivity to the injected executor once. That method finishes the
 * activity for existing Prime members and otherwise picks the web-view or non-web-view flow from
 * PrimeWebviewConfig. The web-view path shows a layout, launches a WebPageFlowController after 300
 * ms and may send a parental-controls PIN request. The controller's callbacks then drive the exit:
 * an error falls back to the non-web-view screen, a cancel finishes, and completion polls Prime
 * status, optionally precaches the item, then finishes.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.naatyam.Naatyam;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.configuration.PrimeWebviewConfig;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.offers.SubscriptionSignupUrlProvider;
import com.amazon.tv.offers.WebPageFlowController;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * An activity that is opened when user intent link with a signup component
 * Note: Uses the ShortLivedParallel Executor thread pool to test logged in
 * status off the main thread.
 */
public class PrimeSignupActivityDI extends ActivityBase implements WebPageFlowController.WebPageFlowListener {

    private static final String TAG = Utils.safeTag(PrimeSignupActivityDI.class.getSimpleName());
    /**
     * Target for the non-web-view sign-up path. It is used both when configuration disables the
     * web view and when the web flow reports an error.
     */
    private static final Uri PRIME_FREE_TRIAL_NON_WEBVIEW_URI = new Uri.Builder()
        .scheme("amzn")
        .authority("com.amazon.prime")
        .appendPath("offer_non_webview")
        .build();
    /**
     * Limits how long RetryOnFailCallback keeps re-querying Prime status: 10 s, that is 10000 ms.
     */
    private static final long PRIME_PROPAGATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Created only on the web-view path. finish() uses its presence to decide whether to clean up
     * and report a result.
     */
    private WebPageFlowController mSignupFlowController;
    private ExecutorService mExecutorService;
    /**
     * Set by the Prime check in checkAndStartActivity and by RetryOnFailCallback. It is sent as
     * the USER_GOT_PRIME extra on success.
     */
    private boolean mHasPrime = false;

    /**
     * Optional intent to open when the signup flow completes.
     * Built from the onSuccessUri query parameter.
     */
    private Intent mSuccessRedirectIntent;

    private Item mItem;
    private ParentalControlsManager mPCONManager = null;
    /**
     * Stays RESULT_CANCELED unless onFlowCompleted sets RESULT_OK.
     */
    private int mActivityResult = RESULT_CANCELED;
    /**
     * A granted PIN lets the already scheduled web flow go on untouched; a refusal closes the
     * screen.
     */
    private final PCONPermissionsReceiver.PinResultCallback mPinResultCallback = new PCONPermissionsReceiver.PinResultCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {
            Log.w(TAG, "Pin validation finished with error");
            finish();
        }
    };

    /**
     * Stops later onResume calls from starting the check again.
     */
    private boolean mActivityShown = false;

    @Inject
    public void setExecutorService(@Named("ShortLivedParallel") ExecutorService service) {
        mExecutorService = service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The launching intent must carry a data URI, because getData() is dereferenced directly.
        // An onSuccessUri query value becomes a browsable VIEW intent that only onFlowCompleted
        // starts.
        String successRedirectUri = getIntent().getData().getQueryParameter("onSuccessUri");
        if (successRedirectUri != null) {
            mSuccessRedirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(successRedirectUri));
            mSuccessRedirectIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        }

        Bundle extras = getIntent().getExtras();
        // mbItem is optional. When it is absent, mItem stays null and preloadAndFinish skips
        // caching.
        if (extras != null && extras.containsKey("mbItem")) {
            mItem = extras.getParcelable("mbItem");
        }
    }

    /**
     * Runs on the executor thread, so the view and flow setup below go through runOnUiThread or a
     * main-looper Handler.
     */
    private void checkAndStartActivity() {
        mActivityShown = true;
        String primeCheck = getIntent().getData().getQueryParameter("primeCheck");

        // && binds before ||. A primeCheck value that is present and not "true" skips the account
        // query, leaves mHasPrime untouched and always shows sign-up. Otherwise the account query
        // decides, and a Prime member finishes at once. Example: primeCheck=false shows sign-up
        // even to a member.
        if (primeCheck != null && !primeCheck.equals(Boolean.TRUE.toString())
                || !(mHasPrime = UserAccountManager.getInstance().hasPrimeAccount())) {
            if (!PrimeWebviewConfig.isInitialized()) {
                Log.i(TAG, "Initializing ArcusConfigurationManager");
                PrimeWebviewConfig.initialize(getApplicationContext());
            }
            checkArcusConfiguration();
        } else {
            finish();
        }
    }

    /** Check Arcus Configuration to see if we should start the Prime Signup Webview or Non Webview flow. */
    private void checkArcusConfiguration() {
        boolean shouldUseWebviewForPrimeSignup = PrimeWebviewConfig.getUseWebviewForPrimeSignup();

        if (!shouldUseWebviewForPrimeSignup) {
            // Launch non webview view
            Log.i(TAG, "Webview for Prime Signup disabled. redirecting to PrimeFreeTrialActivity");

            Intent nonWebviewIntent = new Intent(Intent.ACTION_VIEW, PRIME_FREE_TRIAL_NON_WEBVIEW_URI);
            // Forwards the ref marker and item so the non-web-view screen keeps the same context,
            // then this screen closes.
            nonWebviewIntent.putExtra("refMarker", getRefMarker());
            nonWebviewIntent.putExtra("mbItem", mItem);
            startActivity(nonWebviewIntent);

            postFinishOnUiThread();
        } else {
            // Built on the executor thread before the delayed task, so the URL lookup and the
            // device-feature query stay off the main thread.
            SubscriptionSignupUrlProvider urlProvider = getPrimeSignupUrlProvider();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setContentView(2131624220);
                }
            });

            // Let the activity load first and then launch the webview
            Handler handler = new Handler(getMainLooper());
            // Posted to the main looper, so the controller is built and launched on the UI thread
            // 300 ms later using the urlProvider captured above.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSignupFlowController = new WebPageFlowController(PrimeSignupActivityDI.this, PrimeSignupActivityDI.this);

                    Log.i(TAG,"Launching PrimeSignup Flow");
                    mSignupFlowController.setUrl(urlProvider.getUrl());
                    mSignupFlowController.setCompletedPredicate(urlProvider.getCompletedPredicate());
                    mSignupFlowController.setCancelledPredicate(urlProvider.getCancelledPredicate());
                    Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.PrimeWebview.PrimeWebviewShownCount);
                    mSignupFlowController.launchFlow();
                }
            }, 300);

            // start PCON check
            if (mPCONManager == null) {
                mPCONManager = BuellerApplication.getApplication().getParentalControlsMgrInstance();
            }
            // A PIN is requested only when parental controls are on and purchases are locked. The
            // web flow is not held back while the answer is pending; only a failure acts on it.
            if (mPCONManager.isParentalControlsOn() && mPCONManager.isPurchaseLocked()) {
                mPCONManager.sendPermissionRequest("pcon_requestId_primeFreeTrial", new PersistableBundle(),
                    mPinResultCallback);
                Log.i(TAG, "PCON Permission request sent");
            }
        }
    }

    /**
     * Returns null when the device lacks the Naatyam feature, so the URL provider then gets no
     * device profile id.
     */
    private String getDeviceProfileId() {
        if(!isNaatyamLibAvailable()) {
            return null;
        }

        Naatyam naatyam = Naatyam.getInstance(this.getApplicationContext());
        return naatyam.getPartnerId();
    }

    /** Uses the debug Prime URL if set, otherwise the configured Prime subscription URL. */
    private SubscriptionSignupUrlProvider getPrimeSignupUrlProvider() {
        BuellerSettings buellerSettings = BuellerSettings.getInstance();
        String url = buellerSettings.getDebugPrimeUrl();
        if (url == null) {
            url = buellerSettings.getPrimeSubscriptionUrl(ResourceMgr.getInstance(getApplicationContext()).getString("uri_prime_signup"));
            Log.d(TAG, "getPrimeSignupUrlProvider: Url used in the webview: " + url);
        }

        return new SubscriptionSignupUrlProvider.Builder()
            .withUrl(url)
            .withRefMarker(getRefMarker())
            .withDeviceProfileId(getDeviceProfileId())
            .build();
    }

    /** Method to query if the device supports the NaatyamLib Feature. */
    private boolean isNaatyamLibAvailable() {
        PackageManager pm = getApplicationContext().getPackageManager();
        return pm.hasSystemFeature("com.fireos.sdk.naatyamlib");
    }

    /**
     * Lets executor and callback threads end the activity on the UI thread.
     */
    private void postFinishOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void preloadAndFinish() {
        // With no item, or an item the AIV cache does not handle, the screen finishes right away;
        // otherwise it waits for caching to complete.
        if (mItem == null || !AivContentCachingManager.useAivContentCachingManager(mItem)) {
            Log.i(TAG, "Nothing to cache. Finishing Prime Signup Activity");
            postFinishOnUiThread();
        } else {
            ObjectCallback<Boolean> callback = new ObjectCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    Log.i(TAG, "preCache Complete. Finishing Prime Signup Activity");
                    postFinishOnUiThread();
                }
            };

            ContentCachingManager cachingMgr = Dependencies.get().getContentCache();
            // With no cache available the screen still finishes instead of waiting for a callback.
            if (cachingMgr != null) {
                cachingMgr.startCachingItem(mItem, callback);
            } else {
                postFinishOnUiThread();
            }
        }
    }

    /**
     * Sets the activity result. Only for RESULT_OK does it broadcast FREETRIAL_DONE with
     * mHasPrime, limited to receivers holding the sign-up permission.
     */
    private void returnPrimeFreeTrialResult() {
        setResult(mActivityResult);
        if (mActivityResult == RESULT_OK) {
            Intent intent = new Intent("com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE");
            intent.putExtra("com.amazon.tv.launcher.primefreetrial.USER_GOT_PRIME", mHasPrime);
            sendBroadcast(intent, "com.amazon.tv.subscription.permission.FBA_SUBSCRIPTION_SIGNUP");
        }
    }

    @Override
    public void finish() {
        // Result reporting depends on the controller. On the non-web-view path, or if finish()
        // runs before the delayed launch, no result is set here and no broadcast is sent.
        if (mSignupFlowController != null) {
            mSignupFlowController.cleanUp();
            returnPrimeFreeTrialResult();
        }
        super.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 21 is expected, with OK or CANCELED results; both just finish, and any
        // other combination throws.
        switch (requestCode) {
            case 21: {
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i(TAG, "Successful registered an amazon account.");
                        finish();
                        break;
                    case RESULT_CANCELED:
                        Log.i(TAG, "Backed out of promotion flow.");
                        finish();
                        break;
                    default:
                        throw new RuntimeException("Unhandled resultCode: " + resultCode);
                }
                break;
            }
            default: {
                throw new RuntimeException("Activity result with unknown codes, requestCode:" + requestCode + " resultCode: " + resultCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.PrimeWebview.PrimeWebviewCancelByBackPressCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFinishing()) {
            Log.i(TAG, "Activity is finishing so not resuming");
            return;
        }

        // Non-members are sent to registration on every resume. Members get the Prime check once,
        // off the main thread.
        if (UserAccountManager.getInstance().isNonMemberMode()) {
            // Start registration flow if we're in non-member mode.
            NonMemberUtil.startAccountRegistration(this, getRefMarker());
        } else if (!mActivityShown){
            mActivityShown = true;
            mExecutorService.submit(new Runnable() {
               @Override
               public void run() {
                   checkAndStartActivity();
               }
            });
        }
    }

    @Override
    protected boolean shouldCleanUpOnHomePress() {
        return true;
    }


    @Override
    public void onFlowError() {
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.PrimeWebview.PrimeWebviewErrorCount);

        UserAccountManager.getInstance().refreshUserPrimeStatus();

        Log.w(TAG,"Error encountered in webview prime sigup. Launching NonWebView PrimeSignup Flow.");

        // Unlike checkArcusConfiguration, this takes the ref marker from the launching intent's
        // extra rather than getRefMarker(). FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result
        // request on to the new activity. The finish() that follows reports CANCELED because
        // mActivityResult is unchanged.
        Intent nonWebviewIntent = new Intent(Intent.ACTION_VIEW, PRIME_FREE_TRIAL_NON_WEBVIEW_URI);
        nonWebviewIntent.putExtra("refMarker", getIntent().getStringExtra("refMarker"));
        nonWebviewIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        nonWebviewIntent.putExtra("mbItem", mItem);
        nonWebviewIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(nonWebviewIntent);

        finish();
    }

    @Override
    public void onFlowCancelled() {
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.PrimeWebview.PrimeWebviewCancelledCount);
        finish();
    }

    @Override
    public void onFlowCompleted(Boolean doNotAllowAutoSyncFromWeblab) {
        // Success is marked first, so any later finish() reports RESULT_OK and sends the
        // broadcast.
        mActivityResult = RESULT_OK;
        if (mSuccessRedirectIntent != null) {
            startActivity(mSuccessRedirectIntent);
        }

        if (doNotAllowAutoSyncFromWeblab) {
            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.PrimeWebview.PrimeWebviewSignupCount);
        }

        final UserAccountManager instance = UserAccountManager.getInstance();
        // Starts polling Prime status; the callback records its start time here, which opens the
        // 10-second window.
        instance.hasPrimeAccount(new RetryOnFailCallback());
    }

    /**
     * Re-queries Prime status until it is true or PRIME_PROPAGATION_TIMEOUT_MS has passed since
     * construction. Retries reuse this instance immediately, with no delay, so the window keeps
     * running from the first query. Example: false at 2 s retries, false at 10.5 s finishes
     * without caching, and true at any point goes to preloadAndFinish.
     */
    private final class RetryOnFailCallback implements ObjectCallback<Boolean> {
        private final long mStatusPropagationStartTime = System.currentTimeMillis();

        @Override
        public void onCallback(Boolean hasPrime) {
            mHasPrime = hasPrime;
            long delta = System.currentTimeMillis() - mStatusPropagationStartTime;
            if (hasPrime) {
                preloadAndFinish();
            } else {
                if (delta >= PRIME_PROPAGATION_TIMEOUT_MS) {
                    postFinishOnUiThread();
                } else {
                    // retry
                    UserAccountManager.getInstance().hasPrimeAccount(this);
                }
            }
        }
    }
}
