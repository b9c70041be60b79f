/*
 * Flow collector that hands each emitted ScreenMetadata to the view model's
 * reportEngagementImpressions.
 */
package com.amazon.tv.launcher.grid.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class EngagementImpressionCollector(
    private val viewModel: GridViewModel,
) : FlowCollector<ScreenMetadata> {
    override suspend fun emit(value: ScreenMetadata) {
        viewModel.reportEngagementImpressions(value)
    }
}
