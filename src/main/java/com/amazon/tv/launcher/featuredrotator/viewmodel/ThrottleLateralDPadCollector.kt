/*
 * Passes each up event straight to the wrapped collector and lets other events through only once
 * the throttle duration has passed since the shared window start, which each forwarded event moves
 * forward.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class ThrottleLateralDPadCollector(
    private val windowStartTime: Ref.LongRef,
    private val collector: FlowCollector<KeyEvent>,
    private val longPressThrottleDuration: Long
) : FlowCollector<KeyEvent> {
    override suspend fun emit(value: KeyEvent) {
        if (value.action == KeyEvent.ACTION_UP) {
            // Resetting to 0 makes the next press measure against the epoch, so it is forwarded.
            windowStartTime.element = 0
            collector.emit(value)
        } else {
            val currentTime = System.currentTimeMillis()
            val duration = currentTime - windowStartTime.element
            if (duration >= longPressThrottleDuration) {
                // This sets the start to currentTime, e.g. start 1000, now 1300, throttle 250:
                // duration 300 passes and the start becomes 1300.
                windowStartTime.element += duration

                // EmitThrottledFirst
                collector.emit(value)
            }
        }
    }
}
