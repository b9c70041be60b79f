package com.amazon.tv.launcher.content;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.SkillLaunchExecutor;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;

import dagger.android.AndroidInjection;

import java.util.Objects;

import javax.inject.Inject;

/**
 * A service that handles skill connections.
 * This service processes incoming intents with specific URI patterns and
 * launches appropriate skill activities based on the provided parameters.
 */
public class SkillConnectionService extends Service {

    @Inject
    SkillLaunchExecutor mSkillLaunchExecutor;

    @Inject
    IMetricsReporter mMetricsReporter;

    private Intent mLastActedUponIntent;

    private static final String TAG = SkillConnectionService.class.getSimpleName();

    private static final String SCHEME = "amzn";
    private static final String AUTHORITY = "com.amazon.tv.skillconnection";
    private static final String PATH = "/handleConnection";

    static final String PARAM_URI = "uri";
    static final String PARAM_REQUESTER_ID = "requesterId";
    static final String PARAM_INPUT = "input";

    private static final String CHANNEL_ID = "SkillConnectionServiceChannel";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate() so both injected fields are set before any other
        // lifecycle callback uses them.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    /**
     * Required override for Service class. Returns null as binding is not supported.
     *
     * @param intent The {@link Intent} that was used to bind to this service.
     * @return null as binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates a notification for the foreground service.
     *
     * @return A {@link Notification} indicating the service is running.
     */
    private Notification createNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Skill Connection Service")
                .setContentText("Processing skill connection...")
                .setSmallIcon(2131231127)
                .build();
    }

    /**
     * Creates a notification channel for Android 8.0 (API level 26) and above.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Skill Connection Service Channel",
                    NotificationManager.IMPORTANCE_LOW);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Cleans up resources when the service is being destroyed.
     */
    @Override
    public void onDestroy() {
        mLastActedUponIntent = null;
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Validates the URI scheme, authority, and path.
     *
     * @param uri The URI to validate
     * @return true if the URI is valid, false otherwise
     */
    private boolean isValidUri(Uri uri) {
        return uri != null &&
                (SCHEME.equals(uri.getScheme())) &&
                (AUTHORITY.equals(uri.getHost())) &&
                (PATH.equals(uri.getPath()));
    }

    /**
     * Called by the system every time a client starts the service by calling startService().
     * This is where we handle the initial intent and extract connection parameters.
     *
     * @param intent The {@link Intent} supplied by the client
     * @param flags Additional data about this start request
     * @param startId A unique integer representing this specific request to start
     * @return The return value indicates START_NOT_STICKY indicating we don't want to
     * restart the service after it's been killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final long startTime = System.currentTimeMillis();
        try {
            if (intent == null || intent.getData() == null) {
                Log.e(TAG, "Null intent or intent data");
                return START_NOT_STICKY;
            }

            final Uri deepLinkUri = intent.getData();
            // This counts every intent that carries data, so invalid and missing-parameter
            // requests are also included here.
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.SkillConnection.SkillConnectionRequestCount);

            if (!isValidUri(deepLinkUri)) {
                Log.e(TAG, "Invalid URI: " + deepLinkUri);
                mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.SkillConnection.InvalidUriCount);
                return START_NOT_STICKY;
            }

            // On API 26 and above the channel must exist before startForeground posts a
            // notification on it. Creating an existing channel again is harmless.
            createNotificationChannel();
            // The service goes into the foreground only after the URI is valid. The finally block
            // below removes it on every exit path.
            startForeground(NOTIFICATION_ID, createNotification());
            
            // Duplicates are detected by data URI only, and extras are ignored. The same URI sent
            // twice in a row is launched once, until a different URI arrives or the service is
            // destroyed.
            if (shouldActOnIntent(intent)) {
                mLastActedUponIntent = intent;
            } else {
                return START_NOT_STICKY;
            }

            // Extract parameters from the URI
            String skillUri = deepLinkUri.getQueryParameter(PARAM_URI);
            String requesterId = deepLinkUri.getQueryParameter(PARAM_REQUESTER_ID);
            String connectionList = deepLinkUri.getQueryParameter(PARAM_INPUT);

            // getQueryParameter returns null for an absent key. TextUtils.isEmpty treats absent
            // values and empty values like "uri=" the same way.
            if (TextUtils.isEmpty(skillUri) ||
                    TextUtils.isEmpty(requesterId) ||
                    TextUtils.isEmpty(connectionList)) {
                Log.e(TAG, "Missing required parameters. URI: " + skillUri +
                        ", RequesterId: " + requesterId +
                        ", input: " + connectionList);
                mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.SkillConnection.MissingParamsCount);
                stopSelf();
                return START_NOT_STICKY;
            }

            // A launch failure is caught inside launchSkillConnection, so the timer below is still
            // recorded for it.
            launchSkillConnection(
                    skillUri,
                    requesterId,
                    connectionList);
            
            final long endTime = System.currentTimeMillis();
            mMetricsReporter.recordTimerMetric(LauncherMetricsGroup2.SkillConnection.RequestProcessingTime, endTime - startTime);
        } catch (Exception e) {
            Log.e(TAG, "Error in skill connection service", e);
            stopSelf();
        } finally {
            // Passing true also removes the notification, and this runs for every return above.
            stopForeground(true);
            stopSelf(startId);
        }
        // NOT_STICKY means the system will not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * Returns true when nothing has been acted on yet, or when the data URI differs from the last
     * one acted on. Objects.equals also covers null data.
     */
    boolean shouldActOnIntent(Intent intent) {
        if (mLastActedUponIntent == null) {
            return true;
        }
        return !Objects.equals(mLastActedUponIntent.getData(), intent.getData());
    }

    /**
     * Launches the skill connection, stopping the service if the launch fails.
     *
     * @param skillUri The URI of the skill to connect to.
     * @param requesterId The ID of the requester.
     * @param connectionList The input passed along with the connection.
     */
    private void launchSkillConnection(
            String skillUri,
            String requesterId,
            String connectionList) {

        // Exceptions are contained here so they do not reach the catch in onStartCommand.
        try {
            mSkillLaunchExecutor.launchSkill(
                    getApplicationContext(),
                    skillUri,
                    requesterId,
                    connectionList);
        } catch (Exception e) {
            Log.e(TAG, "Error launching skill connection", e);
            stopSelf();
        }
    }
}
