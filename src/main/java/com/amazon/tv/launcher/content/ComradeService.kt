/*
 * Runs launcher background work from intents, one at a time on IntentService's worker thread. Each
 * recognized action goes to the injected action handler, and afterwards a state sync runs if the
 * predicate accepts the current feature state. On API 26 and above the service moves itself to the
 * foreground with a silent notification channel, both at creation and on every start command. The
 * application context is kept in a companion property that is set in onCreate and read by the
 * notification and sync code.
 */
package com.amazon.tv.launcher.content

import android.annotation.TargetApi
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature
import com.amazon.tv.util.Utils
import dagger.android.AndroidInjection
import javax.inject.Inject

class ComradeService : IntentService {

    constructor() : this(TAG)

    constructor(name: String) : super(name)

    @Inject
    lateinit var comradeActionHandler: ComradeActionHandler

    @Inject
    lateinit var comradeStateSyncController: ComradeStateSyncController

    @Inject
    lateinit var comradeStateSyncPredicate: ComradeStateSyncPredicate

    @Inject
    lateinit var tieredSubscriptionsUploadFeature: TieredSubscriptionsUploadFeature

    /**
     * An unrecognized action returns before the sync check, so a sync only follows a handled
     * action. For example, ACTION_REHYDRATE calls handleRehydrate, and sync then runs only if
     * canSync accepts the feature state.
     */
    private fun handleIntent(intent: Intent) {
        when (intent.action) {
            ACTION_CAPABILITIES -> comradeActionHandler.handleCapabilitiesReceived(intent)
            ACTION_INITIALIZE -> comradeActionHandler.handleInitialization()
            ACTION_REHYDRATE -> comradeActionHandler.handleRehydrate()
            Intent.ACTION_PACKAGE_FULLY_REMOVED -> comradeActionHandler.handleUninstall(intent)
            else -> {
                Log.wtf(TAG, "Received unrecognized action: $intent")
                return
            }
        }

        if (comradeStateSyncPredicate.canSync(tieredSubscriptionsUploadFeature.getCurrentState())) {
            comradeStateSyncController.sync(appContext)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun startServiceInForeground() {
        // The runtime check is needed because @TargetApi only silences lint, while
        // NotificationChannel and this Builder constructor require API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val notification: Notification =
            Notification.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_widget_error)
                .setAutoCancel(true)
                .build()

        // Creating a channel whose id already exists updates it instead of throwing, so this can
        // run on every start request.
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE)
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        Log.i(TAG, "Start service in foreground")
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onCreate() {
        // appContext must be set before startServiceInForeground, which reads it. Injection comes
        // next, so the injected fields are ready before onHandleIntent runs on the worker thread.
        appContext = applicationContext
        super.onCreate()
        startServiceInForeground()
        AndroidInjection.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            Log.e(TAG, "Intent is null")
        } else {
            handleIntent(intent)
        }
    }

    /**
     * Repeats the foreground step on each start request, before IntentService queues the intent
     * for onHandleIntent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startServiceInForeground()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        const val ACTION_INITIALIZE = "com.amazon.tv.launcher.comrades.initialize"

        const val ACTION_REHYDRATE = "com.amazon.tv.launcher.comrades.rehydrate"

        const val ACTION_CAPABILITIES = "com.amazon.device.CAPABILITIES"

        private const val NOTIFICATION_ID = 10000

        private const val CHANNEL_ID = "launcher_background_notification"

        private const val CHANNEL_NAME = "Background Updates"

        private lateinit var appContext: Context

        private val TAG = Utils.safeTag(ComradeService::class.java.simpleName)
    }
}
