package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the events of [flow], but lets a non-up event through only once [longPressThrottleDuration]
 * has passed since the last event that was let through.
 *
 * It should be noted that up events are never ignored.
 *
 * @param longPressThrottleDuration The number of milliseconds before the next event is allowed
 */
internal suspend fun FlowCollector<KeyEvent>.throttleLateralDPad(
    flow: Flow<KeyEvent>,
    longPressThrottleDuration: Long
) {
    // Starts at 0, so the first non-up event passes. Each call gets its own, so separate
    // collections never share throttling state.
    val windowStartTime = Ref.LongRef()

    flow.collect(ThrottleLateralDPadCollector(windowStartTime, this, longPressThrottleDuration))
}
