/*
 * Progress is either a fixed Float or a start and end Long pair.
 */
package com.amazon.tv.launcher.grid.model

sealed class CompletionPercentage {
    data class Static(val progress: Float) : CompletionPercentage()

    data class DynamicEpoch(val startTime: Long, val endTime: Long) : CompletionPercentage()
}
