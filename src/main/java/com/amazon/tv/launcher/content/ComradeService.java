/*
 * Runs launcher "Comrade" work on the IntentService worker thread, one intent at a time. onCreate
 * first puts the service in the foreground on Android O and later, then has Dagger fill the four
 * injected collaborators. Each intent's action goes to the matching ComradeActionHandler method.
 * After a recognised action, state is synced through ComradeStateSyncController, but only if
 * ComradeStateSyncPredicate accepts the current tiered-subscriptions upload feature state.
 */
package com.amazon.tv.launcher.content;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.utils.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import lombok.NonNull;
import lombok.Setter;

public class ComradeService extends IntentService {
    /**
     * Action delivering device capabilities.
     */
    public static final String ACTION_CAPABILITIES = "com.amazon.device.CAPABILITIES";

    /**
     * Action that triggers initialization of Comrade data.
     */
    public static final String ACTION_INITIALIZE = "com.amazon.tv.launcher.comrades.initialize";

    /**
     * Action that triggers re-hydration of Comrade data.
     */
    public static final String ACTION_REHYDRATE = "com.amazon.tv.launcher.comrades.rehydrate";

    private static final int NOTIFICATION_ID = 10000;
    private static final String CHANNEL_ID = "launcher_background_notification";
    private static final String CHANNEL_NAME = "Background Updates";

    private static final String TAG = Utils.safeTag(ComradeService.class.getSimpleName());

    @Setter(onMethod_ = @Inject)
    private ComradeActionHandler mComradeActionHandler;

    @Setter(onMethod_ = @Inject)
    private ComradeStateSyncController mComradeStateSyncController;

    @Setter(onMethod_ = @Inject)
    private ComradeStateSyncPredicate mComradeStateSyncPredicate;

    @Setter(onMethod_ = @Inject)
    private TieredSubscriptionsUploadFeature mTieredSubscriptionsUploadFeature;

    public ComradeService() {
        this(TAG);
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the most recent intent again. Only this no-argument
        // constructor enables it; the named constructor keeps the IntentService default.
        setIntentRedelivery(true);
    }

    public ComradeService(final String name) {
        super(name);
    }

    /**
     * Dispatches the intent action to the {@link ComradeActionHandler} and then syncs
     * comrade state when the sync predicate allows it.
     *
     * @param intent The Intent that was received.
     */
    private void handleIntent(@NonNull final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_CAPABILITIES:
                    mComradeActionHandler.handleCapabilitiesReceived(intent);
                    break;
                case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                    mComradeActionHandler.handleUninstall(intent);
                    break;
                case ACTION_INITIALIZE:
                    mComradeActionHandler.handleInitialization();
                    break;
                case ACTION_REHYDRATE:
                    mComradeActionHandler.handleRehydrate();
                    break;
                default:
                    // An unknown action returns here, so it never triggers a state sync.
                    Log.wtf(TAG, "Received unrecognized action");
                    return;
            }

            // Sync when the predicate allows it for the current upload feature state.
            if (mComradeStateSyncPredicate.canSync(mTieredSubscriptionsUploadFeature.getCurrentState())) {
                  mComradeStateSyncController.sync(getApplicationContext());
            }
        } else {
            Log.wtf(TAG, "Intent action is null");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startServiceInForeground() {
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(2131231107)
                .setAutoCancel(true).build();
        // The channel is registered before startForeground, so the notification built above has an
        // existing channel when it is posted.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, 0);
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        Log.i(TAG, "Start service in foreground");
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        // The guard is needed because NotificationChannel and the channel-id Notification.Builder
        // constructor exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startServiceInForeground();
        }
        // Injection runs before super.onCreate, so the fields are set before IntentService starts
        // the worker that calls onHandleIntent.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        // IntentService can pass a null intent here. It is logged and dropped without a sync.
        if (intent == null) {
            Log.e(TAG, "Intent is null");
        } else {
            handleIntent(intent);
        }
    }
}
