/*
 * Tracks the boolean "interacting" setting by registering a settings callback for that key and
 * mirroring each reported value into a StateFlow that starts at false. observe lazily creates and
 * registers one SettingsClient under a mutex and hands out a read-only view of the flow, while
 * onResult feeds new values into it. A collector started in init watches the flow's subscriber
 * count and tears the client down once the last subscriber leaves, so a later observe call
 * registers a fresh client. Creation and teardown both take the same mutex, so they never
 * interleave.
 */
package com.amazon.tv.launcher.common

import amazon.speech.simclient.common.InvocationStatus
import amazon.speech.simclient.settings.SettingsClient
import amazon.speech.simclient.settings.SettingsData
import amazon.speech.simclient.settings.SettingsStatusCallback
import android.content.Context
import android.util.Log
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlexaInteractionStateObserverKt @Inject constructor(
    private val context: Context,
) : SettingsStatusCallback, CoroutineScope {

    companion object {
        private val TAG = Utils.safeTag(AlexaInteractionStateObserverKt::class.java.simpleName)
        private const val SETTING_KEY_INTERACTING = "interacting"
    }

    /**
     * Non-null only while a registered client is live: observe sets it after a successful
     * registration and teardown clears it.
     */
    private var settingsClient: SettingsClient? = null
    /**
     * Holds the last reported value, starting at false; as a StateFlow, an equal value emitted
     * again does not re-notify collectors.
     */
    private val interactionState = MutableStateFlow(false)
    private val mutex = Mutex()


    /**
     * subscriptionCount starts at 0; leading false emissions are skipped, so teardown only runs
     * after the state has had a collector.
     */
    init {
        // Release the settings client once nobody collects the interaction state anymore
        interactionState.subscriptionCount
            .map { count -> count > 0 }
            .distinctUntilChanged()
            .dropWhile { hasSubscribers -> !hasSubscribers }
            .onEach { hasSubscribers ->
                if (hasSubscribers.not()) {
                    // Example: subscriber counts 0,1,2,0 map to false,true,true,false,
                    // distinctUntilChanged gives false,true,false, and dropWhile drops the leading
                    // false, so teardown runs once, on the final false.
                    teardownSettingsClient()
                }
            }
            .launchIn(this)
    }

    /**
     * Does nothing when no client is held, since the run block is skipped; the finally clears the
     * field even if teardown throws, so the next observe builds a new client.
     */
    private suspend fun teardownSettingsClient() {
        mutex.withLock {
            settingsClient?.run {
                try {
                    teardown()
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Settings client torn down")
                    }
                } catch (e: Exception) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Error during settings client teardown", e)
                    }
                } finally {
                    settingsClient = null
                }
            }
        }
    }

    /**
     * Dispatchers.Default runs the subscriber-count collector launched in init off the caller's
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    /**
     * Every caller gets a view of the same shared flow; only the first call, or the first after a
     * teardown, creates and registers a client. On any status other than SUCCESS the new client is
     * torn down and not stored, so the next call retries, and exceptions from construction or
     * registration come back as a failure Result instead of propagating.
     */
    suspend fun observe(): Result<StateFlow<Boolean>> =
        mutex.withLock {
            try {
                if (settingsClient == null) {
                    SettingsClient(context).also {
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Settings client created")
                        }
                    }.run {
                        val status = registerCallback(SETTING_KEY_INTERACTING, this@AlexaInteractionStateObserverKt, true)
                        if (status != InvocationStatus.SUCCESS) {
                            teardown()
                            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                Log.e(TAG, "Failed to register callback, status: $status")
                            }
                            // This return leaves withLock early and skips the success result
                            // below; withLock still releases the mutex.
                            return@withLock Result.failure(RuntimeException("Failed to register callback: $status"))

                        } else {
                            settingsClient = this
                        }
                    }
                }
                // asStateFlow gives a read-only view, so callers can collect the state but not
                // write it.
                Result.success(interactionState.asStateFlow())
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to observe interaction state", e)
                }
                Result.failure(RuntimeException("Failed to observe interaction state", e))
            }
        }

    /**
     * Null data and any setting name other than interacting are ignored.
     */
    override fun onResult(data: SettingsData?) {
        data.takeIf {
            it?.name == SETTING_KEY_INTERACTING
        }?.run {
            // tryEmit on a MutableStateFlow always succeeds because it just replaces the current
            // value.
            interactionState.tryEmit(this.asBoolean())
        }
    }
}
