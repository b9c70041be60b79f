/*
 * Converts between Kotlin Duration, java Date and the AIDL seconds-plus-nanoseconds time values.
 */
package com.amazon.livedevicesdk.client.model.time

import com.amazon.livedevicesdk.client.aidl.model.time.RawTimeValue
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant

import java.util.Date

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

fun Duration.toAIDLRealTimeDuration(): RealTimeDuration {
    val totalSeconds = inWholeSeconds
    // Only the sub-second part is kept, e.g. 1.5 s gives totalSeconds 1 and nanoseconds 500000000.
    val nanoconds = toComponents { _, nanoseconds -> nanoseconds }

    return RealTimeDuration().apply {
        time = RawTimeValue().apply {
            seconds = totalSeconds
            nanoseconds = nanoconds
        }
    }
}

fun Date.toAIDLRealTimeInstant(): RealTimeInstant {
    val millis = time.milliseconds.toAIDLRealTimeDuration()
    return RealTimeInstant().apply {
        time = millis.time
    }
}

/**
 * Whole milliseconds of each part are added, so sub-millisecond nanoseconds are dropped; e.g. 1 s
 * and 500000000 ns give 1500 ms.
 */
fun RealTimeInstant.toDate(): Date {
    val secondsFromEpoch = time.seconds.seconds
    val nanos = time.nanoseconds.nanoseconds
    return Date(secondsFromEpoch.inWholeMilliseconds + nanos.inWholeMilliseconds)
}
