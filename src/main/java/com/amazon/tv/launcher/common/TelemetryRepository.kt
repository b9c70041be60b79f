/*
 * Buffers submitted metrics in an unbounded channel and posts them to the EventBus from a
 * background coroutine, which a notifier flow wakes on each submission. Going to the background
 * also drains the buffer directly on the calling thread, so pending metrics are posted at once.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.AppLifecycleListener
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TelemetryRepository @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    val eventBus: EventBus,
    application: BuellerApplication,
) :
    AppLifecycleListener.AppVisibilityListener {
    /**
    * When a new metric is submitted, notify the buffer.
    */
    private val notifier = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
    * Holds submitted metrics until they are posted to the EventBus.
    */
    internal val metricBuffer = Channel<Any?>(Channel.UNLIMITED)

    init {
        AppLifecycleListener.getInstance(application).addListener(this)
        CoroutineScope(coroutineContextProvider.defaultDeferrable).launch {
            // Each signal drains the channel until tryReceive finds it empty; replay of one means
            // a signal emitted before this collector starts is still seen.
            notifier.collectLatest {
                var metric = metricBuffer.tryReceive().getOrNull()
                while (metric != null) {
                    eventBus.post(metric)
                    metric = metricBuffer.tryReceive().getOrNull()
                }
            }
        }
    }

    override fun onBecameForeground() {
        // no-op
    }

    override fun onBecameBackground() {
        var metric = metricBuffer.tryReceive().getOrNull()
        while (metric != null) {
            eventBus.post(metric)
            metric = metricBuffer.tryReceive().getOrNull()
        }
    }

    /**
     * trySend on an unlimited channel succeeds unless the channel is closed, and a drop-oldest
     * emit never suspends, so this call never blocks.
     */
    fun submitMetric(metric: Any?) {
        metricBuffer.trySend(metric)
        notifier.tryEmit(Unit)
    }
}
