/*
 * Runs one subscription sign-up request from start to finish. onCreate reads the offer parameters
 * from the intent's data URI. Each onResume then either sends a non-member to account registration
 * or, once per instance, uses the injected executor to check parental controls and launch the
 * external purchase URI for a result. onActivityResult passes that result to onFlowCompleted or
 * onFlowCancelled, which record the sign-up duration, report success with a broadcast and a
 * notification, and finish with a result. The EventBus is registered between onStart and onStop so
 * that a CacheClearEvent can finish the activity after a successful sign-up.
 */
package com.amazon.tv.launcher.banksysignup;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.eventbus.CacheClearEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.offers.WebPageFlowController;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as a WebPageFlowListener, but in this class the flow callbacks are only reached from
 * onActivityResult.
 */
public class SubscriptionWebViewActivity extends ActivityBase implements WebPageFlowController.WebPageFlowListener {
    private static final String TAG = Utils.safeTag(SubscriptionWebViewActivity.class.getSimpleName());
    /**
     * Opened with ACTION_VIEW so another activity handles the purchase; request code 2 ties its
     * result back to onActivityResult.
     */
    static final Uri PVDE_SUBSCRIPTION_URI = Uri.parse("firebat://svod-purchase");

    /**
     * True from a successful sign-up until the next onCacheClear; while true, back press only
     * redraws the loading layout, and onCacheClear finishes the activity with the result.
     */
    private boolean mCacheClearing;
    /**
     * Set through setExecutorService; used only by onResume to run checkAndStartActivity off the
     * main thread.
     */
    @Named("ShortLivedParallel")
    private ExecutorService mExecutorService;
    /**
     * Falls back to "UNKNOWN" when the URI has no sourceTag; in this class it is only logged.
     */
    String mSourceTag;
    private String mBenefitTypeId;
    /**
     * Optional; when present, onFlowCompleted opens it with ACTION_VIEW after a sign-up.
     */
    private String mOnSuccessUri;
    private String mOfferRefMarker;
    /**
     * Read from an intent extra rather than the URI; when it is null, onFlowCompleted finishes at
     * once instead of waiting for the cache clear.
     */
    private String mLandingScreenRef;

    /**
     * Reused for every PIN request this activity sends, and keeps a strong reference to the
     * activity.
     */
    final PCONPermissionsReceiver.PinResultCallback mPinResultCallback = new PinCallback(this);

    private ParentalControlsManager mPCONManager = null;
    /**
     * Starts as RESULT_CANCELED and only onFlowCompleted changes it to RESULT_OK, so error, cancel
     * and back paths that happen before a success report cancellation.
     */
    private int mActivityResult = Activity.RESULT_CANCELED;

    /**
     * Set at the start of checkAndStartActivity, so resuming after the PIN prompt or the purchase
     * flow does not launch the flow again.
     */
    private boolean mActivityShown = false; // only show once.
    /**
     * Zero means no sign-up is being timed; recordSignUpDuration checks for this and resets the
     * value.
     */
    private long mSignUpStartTime = 0;

    /**
     * On success, starts the launch again with first=false so the PIN check is not repeated; on
     * failure, finishes without calling setResult.
     */
    static class PinCallback implements PCONPermissionsReceiver.PinResultCallback {
        private final SubscriptionWebViewActivity activity;

        PinCallback(SubscriptionWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.checkAndStartActivity(false);
        }

        @Override
        public void onFailure() {
            Log.w(TAG, "Pin validation finished with error");
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills mExecutorService and mPCONManager through the @Inject setters before any lifecycle
        // code reads them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // A missing URI or benefitTypeId finishes the activity here; the following onResume sees
        // isFinishing and does nothing.
        Uri intentData = getIntent().getData();
        if (intentData == null) {
            Log.wtf(TAG, "onCreate: Got intentData as null");
            finish();
            return;
        }
        // A URI with ?refMarker=abc gives "abc"; without that parameter the value comes from
        // getRefMarker in the base class.
        mOfferRefMarker = intentData.getQueryParameter("refMarker") != null ? intentData.getQueryParameter("refMarker") : getRefMarker();
        mBenefitTypeId = intentData.getQueryParameter("benefitTypeId");
        if (mBenefitTypeId == null) {
            Log.wtf(TAG, "onCreate: Got BenefitId as Null");
            finish();
            return;
        }
        mSourceTag = intentData.getQueryParameter("sourceTag");
        if (mSourceTag == null) {
            mSourceTag = "UNKNOWN";
            Log.d(TAG, "Got Source Tag as Null using Default Source Tag");
        }
        mOnSuccessUri = intentData.getQueryParameter("onSuccessUri");
        mLandingScreenRef = getIntent().getStringExtra("landingScreenRef");

        Log.i(TAG, String.format("SignUp request received with params: RefMarker: %s, BenefitId: %s, SourceTag: %s, OnSuccessUri: %s, LandingScreenRef: %s",
            mOfferRefMarker, mBenefitTypeId, mSourceTag, mOnSuccessUri, mLandingScreenRef));

        // Drops a CacheClearEvent left over from before this activity started; otherwise the
        // sticky subscriber would receive it when onStart registers.
        final CacheClearEvent cacheClearEvent = EventBus.getDefault().getStickyEvent(CacheClearEvent.class);
        if (cacheClearEvent != null) {
            EventBus.getDefault().removeStickyEvent(cacheClearEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.isFinishing()) {
            Log.i(TAG, "Activity is finishing so not resuming");
            return;
        }

        // Checked on every resume, so each resume in non-member mode starts registration again.
        if (UserAccountManager.getInstance().isNonMemberMode()) {
            Log.i(TAG, "No account logged in. Redirecting to the login activity");
            NonMemberUtil.startAccountRegistration(this, getRefMarker());
        } else if (!mActivityShown) {
            // mActivityShown is read here on the main thread but set inside checkAndStartActivity
            // on the executor thread.
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    checkAndStartActivity(true);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop; an event posted while the purchase activity covers
        // this one is delivered as sticky on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * first is true when called from onResume and false after a successful PIN, so the PIN check
     * runs at most once per launch.
     */
    void checkAndStartActivity(boolean first) {
        mActivityShown = true;

        // isPCONEnabled is only evaluated on the first call; in that case the launch waits for
        // PinCallback.
        if (first && isPCONEnabled()) {
            // Trying to sign up, send PCON Permission request
            mPCONManager.sendPermissionRequest("pcon_requestId_subscription",
                new PersistableBundle(), mPinResultCallback);
            Log.i(TAG, "PCON Permission request sent");
            return;
        }

        Log.i(TAG, "Showing loading text while we load webview/invoke PVDE");
        // This method can run on the executor thread, so the layout change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(2131624220);
            }
        });

        // Taken immediately before the launch; recordSignUpDuration measures from this point.
        mSignUpStartTime = System.nanoTime();
        Log.i(TAG, "PV Channel subscription request handled by PVDE. Invoking PVDE with intent");
        Intent intent = new Intent(Intent.ACTION_VIEW, PVDE_SUBSCRIPTION_URI);
        // Re-evaluated here, so the flag shows the parental-control state at the moment of launch.
        intent.putExtra("pconApplied", isPCONEnabled());
        intent.putExtra("refMarker", mOfferRefMarker);
        intent.putExtra("benefitID", mBenefitTypeId);
        String deviceTypeId = DeviceInfo.getInstance().getEncryptedDeviceTypeId();
        // Can be null on API 26 and later when reading the serial throws SecurityException.
        String dsn = getSerial();
        intent.putExtra("deviceTypeId", deviceTypeId);
        intent.putExtra("dsn", dsn);
        Logger.i(TAG, () -> String.format("Invoking PVDE (%s) with parameters: PconApplied: %s, RefMarker: %s, BenefitId: %s",
            PVDE_SUBSCRIPTION_URI, isPCONEnabled(), mOfferRefMarker, mBenefitTypeId));
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetricsGroup2.SubscriptionWebView.SubscriptionPVDEInvokedCount);
        startActivityForResult(intent, 2);
    }

    /**
     * A PIN is required only when parental controls are on and purchases are locked; if either is
     * off, the flow starts directly.
     */
    private boolean isPCONEnabled() {
        return mPCONManager.isParentalControlsOn() && mPCONManager.isPurchaseLocked();
    }

    @Override
    protected boolean shouldCleanUpOnHomePress() {
        return true;
    }

    @Override
    public void finish() {
        Log.i(TAG, "Finishing Activity");
        super.finish();
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It finishes only after a
     * successful sign-up, and removes the event each time so it is not delivered again on the next
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCacheClear(CacheClearEvent event) {
        Log.i(TAG, "Received a cache cleared notification. Finishing activity");
        if (mCacheClearing) {
            mCacheClearing = false;
            setResultAndFinish();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    public String getSerial() {
        // Below API 26 the static Build.SERIAL field is used; from API 26 Build.getSerial is
        // called, which can throw without permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getSerialAPI26();
        }
        return Build.SERIAL;
    }

    private String getSerialAPI26() {
        try {
            return Build.getSerial();
        } catch (final SecurityException securityException) {
            return null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case 2:
                Log.i(TAG, "Receiving activity result for SignUp handled by PVDE");
                if (resultCode == Activity.RESULT_OK) {
                    Log.i(TAG, "Successful response from PVDE for subscription. Completing sign up.");
                    // A RESULT_OK with no intent, or with no isNewlySubscribed extra, counts as a
                    // new subscription.
                    onFlowCompleted(intent == null || intent.getBooleanExtra("isNewlySubscribed", true));
                } else {
                    Log.i(TAG, "Cancellation from PVDE for subscription. Cancelling sign up");
                    onFlowCancelled();
                }
                break;
            // Account registration result: both RESULT_OK and RESULT_CANCELED finish without
            // calling setResult, and any other code throws.
            case 21:
                Log.i(TAG, "Receiving activity result for Account registration");
                String activityResultLog;
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        activityResultLog = "Successful registered an amazon account.";
                        break;
                    case Activity.RESULT_CANCELED:
                        activityResultLog = "Amazon account registration was cancelled by customer. Finishing activity";
                        break;
                    default:
                        Log.e(TAG, String.format("Unrecognised ResultCode for account registration response: %d", resultCode));
                        throw new RuntimeException("Unhandled resultCode: " + resultCode);
                }
                Log.i(TAG, activityResultLog);
                finish();
                break;
            // Any request code other than 2 or 21 ends in a RuntimeException.
            default:
                Log.e(TAG, "Unrecognised activity result. requestCode:" + requestCode + " resultCode: " + resultCode);
                throw new RuntimeException("Activity result with unknown codes, requestCode:" + requestCode + " resultCode: " + resultCode);
        }
    }

    /**
     * Example: a start of 1,000,000,000 ns and a current time of 3,500,000,000 ns record
     * 2,500,000,000 ns. Resetting the start to 0 means only the first of completed, cancelled or
     * error records a duration.
     */
    private void recordSignUpDuration() {
        if (mSignUpStartTime != 0) {
            long signUpDuration = System.nanoTime() - mSignUpStartTime;
            Log.i(TAG, "Sign up request result received after " + signUpDuration + " nanosec");
            Dependencies.get().getMetrics().recordDurationMetric(LauncherMetricsGroup2.SubscriptionWebView.SubscriptionPVDESignUpDuration, signUpDuration);
            mSignUpStartTime = 0;
        }
    }

    @Override
    public void onFlowError() {
        recordSignUpDuration();
        Log.e(TAG, "Received OnFlow Error");
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.SubscriptionWebView.SubscriptionWebViewErrorCount);
        setResultAndFinish();
    }

    @Override
    public void onFlowCompleted(Boolean newSubscription) {
        recordSignUpDuration();
        Log.i(TAG, "Completing sign up request");
        mActivityResult = Activity.RESULT_OK;
        Log.i(TAG, "Notify listeners that the customer has subscribed to a channel. BenefitId: " + mBenefitTypeId);
        Intent intent = new Intent("com.amazon.tv.subscription.action.FBA_SUBSCRIPTION_SIGNUP");
        intent.putExtra("landingScreenRef", mLandingScreenRef);
        // Sent with a permission, so only receivers that hold that permission receive it.
        sendBroadcast(intent, "com.amazon.tv.subscription.permission.FBA_SUBSCRIPTION_SIGNUP");

        // Show loading text while we clear cache.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(2131624220);
            }
        });

        // Cache clearing is async, so set this flag, set to false as soon as the cache clear is done.
        mCacheClearing = true;

        // Only a new subscription counts toward the sign-up metric and shows a notification; a
        // renewed or existing one skips both.
        if (newSubscription) {
            Log.i(TAG, "New subscription, showing toast notification to customer that their subscription has started");
            Dependencies.get().getMetrics().recordCounterMetric(LauncherMetricsGroup2.SubscriptionWebView.SubscriptionPVDESignupCount);
            sendNotification();
        }

        // Use provided redirect URI.
        if (mOnSuccessUri != null) {
            Log.i(TAG, "OnSuccessUri has been set, firing activity with that URI: " + mOnSuccessUri);
            Intent successIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mOnSuccessUri));
            startActivity(successIntent);
        }

        // Without a landing screen reference, finish and go back to the previous screen.
        if (mLandingScreenRef == null) {
            Log.i(TAG, "No landing screen reference. Finishing activity.");
            setResultAndFinish();
        }
    }

    @Override
    public void onFlowCancelled() {
        recordSignUpDuration();
        Log.i(TAG, "Received OnFlow Cancelled");
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetricsGroup2.SubscriptionWebView.SubscriptionPVDECancelledCount);
        setResultAndFinish();
    }

    @Override
    public void onBackPressed() {
        // While a cache clear is pending, back press does not leave; it only shows the loading
        // layout again.
        if (!mCacheClearing) {
            super.onBackPressed();
            setResultAndFinish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setContentView(2131624220);
                }
            });
        }
    }

    /**
     * Reports RESULT_OK only if onFlowCompleted has already run; otherwise it reports
     * RESULT_CANCELED.
     */
    private void setResultAndFinish() {
        Log.i(TAG, "Setting result and finishing activity");
        setResult(mActivityResult);
        finish();
    }

    /**
     * The channel id comes from the same string resource that sendNotification passes to the
     * builder, so the two must match.
     */
    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(
                getString(2131821661), "Subscription Result Notifications", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(getString(2131821660));
        notificationChannel.setShowBadge(false);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
    }

    private void sendNotification() {
        Notification.Builder builder;
        // Notification channels exist only from API 26; older releases use the plain builder and a
        // category instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(this, getString(2131821661));
        } else {
            builder = new Notification.Builder(this);
            builder.setCategory("legacy_firetv_notification");
        }
        builder.setSmallIcon(Notification.DEFAULT_ALL);
        builder.setContentTitle(getString(2131821648));
        builder.setContentText(getString(2131821647));
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[0]);

        Log.i(TAG, "Showing toast notification");
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
    }

    @Inject
    void setExecutorService(@Named("ShortLivedParallel") ExecutorService executorService) {
        mExecutorService = executorService;
    }

    @Inject
    void setParentalControlsManager(ParentalControlsManager pconManager) {
        mPCONManager = pconManager;
    }
}
