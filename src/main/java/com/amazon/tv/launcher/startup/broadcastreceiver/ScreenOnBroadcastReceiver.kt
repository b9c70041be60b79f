/*
 * Handles wake-up broadcasts by publishing an event on screenOnEvent. When a secure setting
 * selects treatment T1, it also preloads homescreens in a background coroutine. The event is
 * emitted before the setting is read, so collectors are notified whatever the treatment.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.util.HomescreenPreloadingManager
import com.amazon.tv.launcher.util.SecureSettingsWrapper
import com.amazon.tv.util.Utils
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Listens for screen wake-up events and triggers preloading of homescreen data when appropriate
 */
class ScreenOnBroadcastReceiver @Inject constructor(
    private val homescreenPreloadingManager: Lazy<HomescreenPreloadingManager>,
    private val secureSettingsWrapper: Lazy<SecureSettingsWrapper>,
    private val coroutineContextProvider: Lazy<CoroutineContextProvider>
) : BroadcastReceiver() {

    companion object {
        private val TAG: String = Utils.safeTag(ScreenOnBroadcastReceiver::class.java.simpleName)
    }

    /**
     * Uses the same buffering as the screen-off flow: no replay, one slot, oldest dropped. As a
     * result tryEmit always succeeds, and an event emitted with no collector is lost.
     */
    private val _screenOnEvent = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Used to emit screen on events.
     */
    val screenOnEvent: SharedFlow<Unit> = _screenOnEvent

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Received a device wake up event from the system")
        }
        _screenOnEvent.tryEmit(Unit)
        val preloadingTreatment = secureSettingsWrapper.get().getSetting("FTV_NAV_SCREENS_PRELD_867862")
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "preloading treatment: $preloadingTreatment")
        }
        // The setting is compared as a string with T1's toString(), so a null setting or any other
        // value skips the preload.
        if (preloadingTreatment == FeatureTreatment.T1.toString()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Kicking off nav screens preload")
            }
            // A new scope on the default context is created for each wake-up, so onReceive returns
            // without waiting for the preload to finish.
            CoroutineScope(coroutineContextProvider.get().default).launch {
                try {
                    homescreenPreloadingManager.get().preloadHomescreens(true, true)
                } catch (e: Exception) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Error during homescreen preload", e)
                    }
                }
            }
        }
    }
}
