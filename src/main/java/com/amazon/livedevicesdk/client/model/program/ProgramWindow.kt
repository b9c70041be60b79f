/*
 * Holds the start, duration and item limit of a program query window and turns them into an AIDL
 * ProgramWindow when asked.
 */
package com.amazon.livedevicesdk.client.model.program

import com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow as API_ProgramWindow
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeDuration
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeInstant
import java.util.Date
import kotlin.time.Duration

internal class ProgramWindow(
    private val start: Date,
    private val duration: Duration,
    private val limit: Int
) : IProgramWindow, IOkidlToAidlConverter {

    /**
     * Builds a new AIDL object on each call and fills its fields inside also, converting the Date
     * and Kotlin Duration with the shared time helpers; limit is copied unchanged.
     */
    override fun convertFromOKIDLToAIDL(): API_ProgramWindow =
        API_ProgramWindow().also {
            it.start = start.toAIDLRealTimeInstant()
            it.duration = duration.toAIDLRealTimeDuration()
            it.limit = limit
        }
}
