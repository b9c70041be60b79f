/*
 * Carries one program's schedule and display data.
 */
package com.amazon.tv.livetv.corev2.data.common

/**
 * Start and end times are RawTimeValue, so they compare and subtract at nanosecond precision, but
 * string descriptions may be null.
 */
data class ProgramInfo(
    val programId: String,
    val startTime: RawTimeValue,
    val endTime: RawTimeValue,
    val title: String,
    val shortDescription: String?,
    val longDescription: String?,
    val tvRating: String?,
    val subtitle: String?,
    val genres: List<String>,
    val attributes: List<String>,
    val parentalGuidanceText: String?,
    val backgroundUrl: String,
    val widescreenUrl: String,
)
