/*
 * Wraps a downstream collector and passes along only SCREEN_ON sleep events, dropping every other
 * event.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.launcher.common.SleepStateRepository.SleepEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SleepScreenOnFilter(
    private val collector: FlowCollector<SleepEvent>,
) : FlowCollector<SleepEvent> {
    override suspend fun emit(value: SleepEvent) {
        // Any other event returns at once without reaching the downstream collector.
        if (value == SleepEvent.SCREEN_ON) {
            collector.emit(value)
        }
    }
}
