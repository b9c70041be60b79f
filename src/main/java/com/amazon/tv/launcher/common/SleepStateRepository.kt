/*
 * Merges the screen-on and screen-off receivers' event flows into one shared stream of sleep
 * events, and derives a boolean awake flow from it. Both receivers are collected inside a single
 * channel flow, which runs only while something subscribes.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOnBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class SleepStateRepository @Inject constructor(
    private val screenOffBroadcastReceiver: ScreenOffBroadcastReceiver,
    private val screenOnBroadcastReceiver: ScreenOnBroadcastReceiver,
    coroutineContextProvider: CoroutineContextProvider,
) {

    enum class SleepEvent {
        SCREEN_ON,
        SCREEN_OFF,
    }

    /**
     * Each receiver is collected in its own child coroutine, so both feed the same channel at
     * once.
     */
    val sleepEvents: SharedFlow<SleepEvent> = channelFlow {
        launch {
            screenOnBroadcastReceiver.screenOnEvent.collect {
                send(SleepEvent.SCREEN_ON)
            }
        }
        launch {
            screenOffBroadcastReceiver.screenOffEvent.collect {
                send(SleepEvent.SCREEN_OFF)
            }
        }.let {
            // Suspends until the flow is cancelled, which happens five seconds after the last
            // subscriber leaves; with replay zero, a new subscriber sees only events sent after it
            // joins.
            awaitClose { }
        }
    }.shareIn(
        scope = CoroutineScope(coroutineContextProvider.default),
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
        replay = 0
    )

    /**
     * True after the screen turns on, false after it turns off; nothing is emitted before the first
     * event.
     */
    val isAwake: Flow<Boolean> = sleepEvents.map { it == SleepEvent.SCREEN_ON }
}
