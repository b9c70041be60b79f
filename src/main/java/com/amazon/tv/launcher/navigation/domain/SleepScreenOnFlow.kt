/*
 * Exposes a sleep event flow that yields only SCREEN_ON events by wrapping each collector in
 * SleepScreenOnFilter.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.launcher.common.SleepStateRepository.SleepEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SleepScreenOnFlow(
    private val source: Flow<SleepEvent>,
) : Flow<SleepEvent> {
    /**
     * The filter is created for each collection, so every collector gets its own filter over the
     * source.
     */
    override suspend fun collect(collector: FlowCollector<SleepEvent>) {
        source.collect(SleepScreenOnFilter(collector))
    }
}
