/*
 * Pairs a program start time, passed to the ProgramDimension base, with a count.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue

class CountProgramDimension(
    startTime: RawTimeValue,
    val count: Int,
) : ProgramDimension(startTime)
