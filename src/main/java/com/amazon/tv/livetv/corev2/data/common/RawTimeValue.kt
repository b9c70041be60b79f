/*
 * Represents a time as whole seconds plus a nanosecond part. Addition, subtraction and comparison
 * go through one combined nanosecond count, and fromLongNanos splits results back into the two
 * parts. The millisecond and minute views drop the sub-second part.
 */
package com.amazon.tv.livetv.corev2.data.common

import java.util.concurrent.TimeUnit

class RawTimeValue(
    val seconds: Long,
    val nanoseconds: Int,
) {
    // Sub-second nanoseconds are dropped by the integer division.
    val asMillis: Long get() = (seconds + nanoseconds / 1_000_000_000L) * 1000L

    override fun equals(other: Any?): Boolean =
        other is RawTimeValue && seconds == other.seconds && nanoseconds == other.nanoseconds

    override fun hashCode(): Int = seconds.hashCode() * 31 + nanoseconds.hashCode()

    val asMinutes: Int get() = ((seconds + nanoseconds / 1_000_000_000L) / 60).toInt()

    private val asNanos: Long get() = seconds * 1_000_000_000L + nanoseconds

    /**
     * For seconds = 125 this gives 120 seconds, and the nanosecond part becomes zero.
     */
    fun floorToMinute(): RawTimeValue = RawTimeValue(seconds - (seconds % 60), 0)

    operator fun minus(decrement: RawTimeValue): RawTimeValue = fromLongNanos(asNanos - decrement.asNanos)

    operator fun plus(increment: RawTimeValue): RawTimeValue = fromLongNanos(asNanos + increment.asNanos)

    /**
     * Carries whole seconds out of the scaled nanoseconds: 600,000,000 ns times 3 adds 1 second
     * and leaves 800,000,000 ns.
     */
    operator fun times(i: Int): RawTimeValue {
        val multiStepNanos = nanoseconds.toLong() * i
        val seconds = seconds * i + (multiStepNanos / 1_000_000_000L)
        val remainingNanos = (multiStepNanos % 1_000_000_000L).toInt()
        return RawTimeValue(seconds, remainingNanos)
    }

    operator fun compareTo(comparison: RawTimeValue): Int =
        asNanos.compareTo(comparison.asNanos)

    /**
     * Shows whole minutes, so 125 seconds prints as 2.
     */
    override fun toString(): String = asMinutes.toString()

    companion object Constants {
        fun fromNow(): RawTimeValue = fromLongMillis(System.currentTimeMillis())

        // Sub-second milliseconds are dropped: 1500 ms becomes 1 second and 0 ns.
        fun fromLongMillis(millis: Long): RawTimeValue =
            RawTimeValue(TimeUnit.MILLISECONDS.toSeconds(millis), 0)

        fun fromLongNanos(nanos: Long) = RawTimeValue(
            TimeUnit.NANOSECONDS.toSeconds(nanos),
            (nanos % 1_000_000_000L).toInt(),
        )
    }
}
