package com.amazon.tv.livetv.corev2.data.guide

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue

/**
 * Represents the time window used for fetching program information.
 *
 * @property start The time from which programs are fetched.
 *
 * @property duration The time range, starting from the `start` time, in which programs are fetched.
 *
 * @property limit The maximum number of programs to fetch, or null to fetch all programs.
 */
data class GuideProgramWindow(
    val start: RawTimeValue,
    val duration: RawTimeValue,
    val limit: Int?,
)
