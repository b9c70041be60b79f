/*
 * Formats a start and end time as one localized airing-time string that follows the device's 12-
 * or 24-hour setting. The context-taking toDisplayString does the work, and the composable
 * overload only supplies the current context. newInstance returns null unless both times are
 * present.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.amazon.charcoaldesign.compose.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AirTime(
    private val startTime: Date,
    private val endTime: Date,
) {

    fun toDisplayString(context: Context): String {
        val is24HourFormat = android.text.format.DateFormat.is24HourFormat(context)
        val standardPattern =
            DateFormat.getBestDateTimePattern(Locale.getDefault(), if (is24HourFormat) "Hm" else "hm")
        val vanityPattern =
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm")
        val dateFormat = SimpleDateFormat(vanityPattern, Locale.getDefault())
        dateFormat.applyPattern(standardPattern)
        val displayStartTime = dateFormat.format(startTime)
        // In 12-hour mode only the end time gets the am/pm marker ("hma"), while the start used
        // "hm". In 24-hour mode both times use "Hm".
        dateFormat.applyPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), if(!is24HourFormat) "hma" else "Hm"))
        val displayEndTime = dateFormat.format(endTime)
        return context.getString(R.string.airing_time_format, displayStartTime, displayEndTime)
    }

    @Composable
    fun toDisplayString(): String = toDisplayString(LocalContext.current)

    companion object {
        fun newInstance(startTime: Date?, endTime: Date?) =
            if (startTime != null && endTime != null) AirTime(startTime, endTime) else null
    }
}
