/*
 * Sealed base for program-axis settings; every subtype carries a start time.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue

sealed class ProgramDimension(
    val startTime: RawTimeValue
)
