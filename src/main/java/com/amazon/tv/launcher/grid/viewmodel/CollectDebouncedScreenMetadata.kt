/*
 * Feeds screen metadata to an engagement impression collector once updates pause for 750
 * milliseconds.
 */
package com.amazon.tv.launcher.grid.viewmodel

import kotlinx.coroutines.flow.debounce

@OptIn(kotlinx.coroutines.FlowPreview::class)
suspend fun GridViewModel.collectDebouncedScreenMetadata() {
    screenMetadata
        .debounce(750)
        .collect(EngagementImpressionCollector(this))
}
