package com.amazon.tv.launcher.rro

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Pair
import com.amazon.storage.rro.Utils
import com.amazon.storage.rro.client.RROInstallationStateObserver
import com.amazon.storage.rro.client.internal.RROServiceClient
import com.amazon.storage.rro.client.models.InstallReason
import com.amazon.storage.rro.client.models.InstallationInfo
import com.amazon.storage.rro.screen.RROInstallationProgressScreenActivity
import com.amazon.tv.firetvdevicemetricslibrary.minerva.RROMetricsUtil
import com.amazon.tv.launcher.common.Logger
import java.util.Locale
import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class manages RRO related operations.
 * It listens to the RRO service for callbacks as well as monitors for any inconsistency that may be observed with the loaded RROs.
 * This is used to execute any RRO specific monitoring during the application lifecycle.
 */
class RroManager(
    private val context: Context,
    private val packageName: String
) {

    // The state observer to register, listen, and update the RRO related state.
    internal var installationStateObserver: RROInstallationStateObserver? = null

    // Flag to determine if the app is in foreground - used to determine if the
    // loading screen needs to be shown or not.
    private var isAppInForeground = false

    // Scope for launching operations asynchronously.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // RRO metrics util instance.
    private var rroMetricsUtil: RROMetricsUtil = RROMetricsUtil(context)

    companion object {
        private const val TAG = "RroManager"

        // Minerva identifiers used when recording counter metrics.
        private const val minervaGroupId = "MINERVA_GROUP_ID_PLACEHOLDER"
        private const val minervaSchemaId = "MINERVA_SCHEMA_ID_PLACEHOLDER"
    }

    /**
     * Initializes the RROInstallationStateObserver for the given package name and
     * registers the StateChangeCallback object.
     */
    fun initialize() {
        // Returning here leaves installationStateObserver null, which turns both lifecycle checks
        // into no-ops.
        if (!Utils.isRROInstallationFeatureSupported(context)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "RRO installation feature not supported")
            }
            return
        }

        // Any failure while creating or registering the observer is logged and swallowed, so
        // initialization never throws to the caller.
        try {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Initializing RRO installation state observer")
            }
            installationStateObserver = RROInstallationStateObserver(context)
            installationStateObserver?.registerInstallationStateChangeForPackage(
                packageName,
                object : RROInstallationStateObserver.StateChangeCallback {
                    // On failure the screen is dismissed in the foreground, or in the background if it is still showing.
                    // On success it is dismissed regardless of foreground state.
                    override fun onInstallFail(locale: Locale, reason: InstallReason) {
                        if (isAppInForeground) {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "Application is in foreground, dismiss loading screen")
                            }
                            RROInstallationProgressScreenActivity.dismissLoadingScreen(context)
                        } else {
                            dismissLoadingScreen()
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "Application is in background, skipping loading screen")
                            }
                        }
                        emitRROCounterMetric("rroObserverInstallFail")
                    }

                    override fun onInstallStart(locale: Locale, reason: InstallReason) {
                        if (isAppInForeground) {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "Application is in foreground, showing loading screen")
                            }
                            RROInstallationProgressScreenActivity.showLoadingScreen(context, locale)
                        } else {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "Application is in background, skipping loading screen")
                            }
                        }
                        emitRROCounterMetric("rroObserverInstallStart")
                    }

                    override fun onInstallSuccess(locale: Locale, reason: InstallReason) {
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Installation successful for locale: $locale")
                        }
                        // dismissLoadingScreen first checks whether the screen is showing, so this
                        // is harmless when nothing was shown.
                        dismissLoadingScreen()
                        emitRROCounterMetric("rroObserverInstallSuccess")
                    }
                }
            )
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error initializing RROInstallationStateObserver: $e")
            }
        }
    }

    /**
     * Creates an ActivityLifecycleCallbacks object to handle the lifecycle of the activities.
     * This is used to check for RRO inconsistencies and show the loading screen in fore/background.
     *
     * @return An instance of ActivityLifecycleCallbacks.
     */
    fun createActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        return object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // Avoid recursive calls.
                if (activity.javaClass == RROInstallationProgressScreenActivity::class.java) {
                    return
                }

                // The observer stays null when the feature is unsupported or initialization threw,
                // so there is nothing to check.
                if (installationStateObserver == null) {
                    return
                }
                
                // Here, check if we should schedule a consistency check.
                val selectedLocale = Utils.getSelectedLocale(context)

                // The check and the fix request run on the IO scope rather than the calling
                // thread. SupervisorJob keeps one failed launch from cancelling the scope for
                // later activity starts.
                scope.launch {
                    try {
                        // Ask the observer whether a fix request should be sent to the RRO service.
                        if (installationStateObserver?.shouldFixBeScheduledForPackage(packageName, selectedLocale) == true) {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "Detected inconsistencies - sending a fix request to RRO service.")
                            }
                            emitRROCounterMetric("rroScheduledInconsistencyFix")
                            fixRROInconsistencies(selectedLocale)
                        }
                    } catch (e: Exception) {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "Error checking RRO inconsistencies: $e")
                        }
                    }
                }
            }

            /**
             * Called when an activity is resumed.
             * Checks if the installation is in progress and shows the loading screen if necessary.
             *
             * @param activity The activity that has been resumed.
             */
            override fun onActivityResumed(activity: Activity) {
                // The flag is set before the progress-screen check, so the progress screen itself
                // counts as foreground.
                isAppInForeground = true
                // Avoid recursive calls.
                if (activity.javaClass == RROInstallationProgressScreenActivity::class.java) {
                    return
                }

                if (installationStateObserver == null) {
                    return
                }

                scope.launch {
                    try {
                        val installationInfo: Optional<InstallationInfo>? =
                            installationStateObserver?.getInstallationInfoForPackage(packageName)
                        // A null result and an empty Optional are both treated as "no installation
                        // in progress".
                        if (installationInfo != null) {
                            val isInProgress: Boolean =
                                installationInfo.isPresent && InstallationInfo.InstallationState.IN_PROGRESS == installationInfo.get().installationState
                            if (isInProgress) {
                                // The screen is shown from the main thread because this coroutine
                                // runs on the IO dispatcher.
                                withContext(Dispatchers.Main) {
                                    RROInstallationProgressScreenActivity.showLoadingScreen(
                                        context,
                                        installationInfo.get().targetLocale
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "Error checking installation info: $e")
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // Between one activity pausing and the next resuming, the flag is briefly false,
                // and an install start arriving then skips the screen. The next onActivityResumed
                // shows it if the install is still in progress.
                isAppInForeground = false
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }
    }

    /**
     * Dismiss the RRO loading screen if it is being shown.
     */
    fun dismissLoadingScreen() {
        try {
            // Check if the RRO loading screen is being shown and dismiss it if needed.
            if (RROInstallationProgressScreenActivity.isLoadingScreenShowing()) {
                RROInstallationProgressScreenActivity.dismissLoadingScreen(context)
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "RRO loading screen being dismissed now")
                }
            } else {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "RRO loading screen not showing, no need to dismiss")
                }
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "RRO loading screen dismiss failed: ${e.message}")
            }
        }
    }

    /**
     * Requests the RRO service to fix inconsistencies for a given locale.
     *
     * @param locale The locale for which to fix inconsistencies.
     */
    internal fun fixRROInconsistencies(locale: Locale) {
        // A new client is created per request, and the fix is scoped to this package only. The
        // boolean result is only logged; failure is not retried here.
        val result = RROServiceClient(context).fixInconsistentRROsForLanguage(
            locale,
            InstallReason.INCONSISTENCY_RESOLUTION,
            listOf(packageName)
        )
        if (!result) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Fix request to RRO Service failed for $locale")
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "RRO inconsistency fix request succeeded $locale")
            }
        }
    }

    /**
     * Records a counter metric for the given event.
     */
    private fun emitRROCounterMetric(eventName: String) {
        // Every counter is tagged with the package name and the event name, so events from
        // different packages stay distinguishable.
        rroMetricsUtil.recordCounterMetrics(
            context,
            minervaGroupId,
            minervaSchemaId,
            "counter",
            "Launcher",
            listOf(
                Pair.create("packageName", packageName),
                Pair.create("eventName", eventName)
            )
        )
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "RRO counter metric emitted: $eventName")
        }
    }
}
