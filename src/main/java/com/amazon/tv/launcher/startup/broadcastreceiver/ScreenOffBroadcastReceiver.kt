/*
 * Turns each broadcast it receives into an event on screenOffEvent, followed by a sleep
 * notification to SleepStateObservable.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.util.safeTag
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ScreenOffBroadcastReceiver @Inject constructor(
    private val sleepStateObservable: Lazy<SleepIntentController.SleepStateObservable>
) : BroadcastReceiver() {

    companion object {
        private val TAG = ScreenOffBroadcastReceiver::class.safeTag()
    }

    /**
     * With no replay and one buffer slot that drops the oldest value, tryEmit never fails.
     * Collectors that subscribe later miss past events, and a slow collector still sees at least
     * the latest one.
     */
    private val _screenOffEvent = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Used to emit screen off events.
     */
    val screenOffEvent: SharedFlow<Unit> = _screenOffEvent

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        Log.d(TAG, "Received a sleep event from the system")
        _screenOffEvent.tryEmit(Unit)
        sleepStateObservable.get().notifySleep()
    }
}
