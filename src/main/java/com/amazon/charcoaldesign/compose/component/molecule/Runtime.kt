/*
 * Holds a runtime amount with its unit and formats it as short hour and minute text from string
 * resources. newInstance turns away a missing or non-positive amount. getDisplayString formats the
 * rest, and equality compares both the amount and the unit.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import android.content.Context
import com.amazon.charcoaldesign.compose.R

class Runtime(val runtime: Int, val units: RuntimeUnits) {
    companion object {
        /**
         * Returns null for a null, zero or negative input, so any instance it builds has a
         * positive amount.
         */
        fun newInstance(integer: Int?, units: RuntimeUnits) = integer
            ?.takeIf { it > 0 }
            ?.let { Runtime(it, units) }
    }

    fun getDisplayString(context: Context): String? {
        val seconds = when (units) {
            RuntimeUnits.SECONDS -> runtime
            RuntimeUnits.MINUTES -> runtime * 60
        }
        if (seconds <= 0) return null

        // Leftover seconds are dropped: 150 seconds gives 2 minutes, and 3900 seconds gives 1 hour
        // 5 minutes.
        val totalMinutes = seconds / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        return buildString {
            if (hours > 0) {
                append("$hours${context.getString(R.string.runtime_value_hour_short)}")
            }
            // A whole hour still prints minutes, so 120 minutes shows 2 hours 0 minutes. Under one
            // minute yields an empty string, not null.
            if (minutes > 0 || hours > 0) {
                if (isNotEmpty()) append(context.getString(R.string.runtime_value_whitespace))
                append("$minutes${context.getString(R.string.runtime_value_min_short)}")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Runtime) return false

        if (runtime != other.runtime) return false
        return units == other.units
    }

    override fun hashCode(): Int {
        var result = runtime
        result = 31 * result + units.hashCode()
        return result
    }

    override fun toString(): String {
        return "Runtime(runtime=$runtime, units=$units)"
    }
}
