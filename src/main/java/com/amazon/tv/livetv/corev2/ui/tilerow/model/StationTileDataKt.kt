/*
 * Gives the current program's elapsed fraction, clamped to 0..1.
 */
@file:JvmName("StationTileDataKt")

package com.amazon.tv.livetv.corev2.ui.tilerow.model

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue

fun StationTileData.calculateCurrentProgress(currentTime: RawTimeValue): Float {
    val programDurationSeconds = currentProgramEndTime.seconds - currentProgramStartTime.seconds
    val elapsedSeconds = currentTime.seconds - currentProgramStartTime.seconds
    // A zero duration yields 0 instead of a division by zero. For example, start 100, end 200 and
    // now 150 give 0.5.
    if (programDurationSeconds.toFloat() == 0f) return 0f
    return (elapsedSeconds / programDurationSeconds.toFloat()).coerceIn(0f, 1f)
}
