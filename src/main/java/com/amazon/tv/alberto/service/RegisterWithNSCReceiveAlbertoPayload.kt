package com.amazon.tv.alberto.service

import android.os.Binder
import android.util.Log
import com.amazon.neo.service.api.BinderUtils
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow
import com.amazon.tv.util.Utils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

/**
 * This class handles registration with NSC so that Alberto is able to notify Launcher about the
 * new continue watching rows that Alberto generates.
 */
class RegisterWithNSCReceiveAlbertoPayload @Inject constructor(
    private var remoteSettings: RemoteSettings
) {
    /**
     * attemptToRegister gates entry. successfullyRegistered is only set by the scheduled task.
     * retry counts attempts across every call and is never reset.
     */
    private val attemptToRegister = AtomicBoolean(true)
    private val successfullyRegistered = AtomicBoolean(false)
    private val retry = AtomicInteger(0)

    companion object {
        private val TAG = Utils.safeTag(RegisterWithNSCReceiveAlbertoPayload::class.java.simpleName)
    }

    /**
     * Synchronized so concurrent callers pass the gate one at a time.
     */
    @Synchronized
    fun registerWithNSC(albertoBinder: IAlbertoService.Stub,
                        albertoServiceImpl: AlbertoServiceImpl) {
        if (!attemptToRegister.get()) {
            // return because this method already in progress of attempting to register with NSC.
            return
        }

        // Block further attempts while this one is pending.
        attemptToRegister.set(false)
        val binderUtils = BinderUtils.Builder().build()
        val client = Binder()

        // Registration runs after a configurable delay and is retried up to the configured count.
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.schedule({
            // The feature switch is read when the task runs, not when it is scheduled.
            if (remoteSettings.RECEIVE_CONTINUE_WATCHING_ITEMS_FROM_ALBERTO.value) {
                while (!successfullyRegistered.get()) {
                    // getAndIncrement with <= allows one more attempt than the setting. A setting
                    // of 3 permits counts 0 through 3, four attempts in all. Later calls only get
                    // whatever is left of that shared budget.
                    if (retry.getAndIncrement() <=
                        remoteSettings.RETRY_REGISTRATION_WITH_NSC.value) {
                        if (binderUtils.registerService("com.amazon.tv.launcher.tile_metadata_service",
                                        albertoBinder, client)) {
                            successfullyRegistered.set(true)
                            albertoServiceImpl.logMetric(ContinueWatchingRow.SuccessfulRegistrationWithNSC,
                                    "Launcher has successfully registered with NSC.", Log.INFO)
                            break
                        }
                        albertoServiceImpl.logMetric(ContinueWatchingRow.RetryRegistrationWithNSC,
                                "Retry attempt to register with NSC. Attempt: $retry", Log.ERROR)
                    } else {
                        break
                    }
                }
                // Reached only when the attempt budget is spent without a successful registration.
                if (!successfullyRegistered.get()) {
                    albertoServiceImpl.logMetric(ContinueWatchingRow.FailedRegistrationWithNSC,
                            "Launcher has failed to register with NSC.", Log.INFO)
                }
            } else {
                albertoServiceImpl.logMetric(ContinueWatchingRow.FailedRegistrationWithNSCArcusDisabled,
                        "Unable to register with NSC. Feature has been disabled by Arcus.", Log.ERROR)
            }
            // Allow another attempt if registration has not succeeded yet.
            if (!successfullyRegistered.get()) {
                attemptToRegister.set(true)
            }
        }, remoteSettings.RETRY_REGISTRATION_WITH_NSC_DELAY_MILLIS.value, TimeUnit.MILLISECONDS)
        executor.shutdown()
    }
}
