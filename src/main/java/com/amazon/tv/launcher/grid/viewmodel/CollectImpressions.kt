package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData

import kotlinx.coroutines.flow.collectLatest

/* Posts a snapshot of the visible items each time the screen metadata changes. */
internal suspend fun GridViewModel.collectImpressions(samplePeriod: Long) {
    // collectLatest cancels an unfinished post when newer metadata arrives.
    screenMetadata
        .collectLatest { screenMetadata ->
            val success = screenMetadata.visibleItemsSnapshot.gridData
            // Snapshots without loaded grid data are skipped, and nothing is posted.
            if (success !is GridData.LoadSuccess) return@collectLatest

            // The timestamp is wall-clock milliseconds, taken per emission.
            val now = System.currentTimeMillis()
            gridMetricalytics.postSnapshot(
                screenMetadata.visibleItemsSnapshot, success, now, samplePeriod
            )
        }
}
