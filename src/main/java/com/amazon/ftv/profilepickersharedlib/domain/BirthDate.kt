package com.amazon.ftv.profilepickersharedlib.domain

import java.util.Calendar
import java.util.GregorianCalendar

import org.json.JSONException
import org.json.JSONObject

/**
 * A date of birth as the profile service keeps it: year, month (1-12) and day, each as text.
 */
data class BirthDate(val year: String, val month: String, val day: String)

@Throws(JSONException::class)
fun JSONObject.toBirthDate(): BirthDate {
    // Each getString throws JSONException if the key is missing.
    val year = getString("year")
    val month = getString("month")
    val day = getString("day")
    return BirthDate(year, month, day)
}

/**
 * Calendar months start at 0, so month "3" becomes March. A value that is not a number throws
 * NumberFormatException.
 */
fun BirthDate.toCalendar(): Calendar =
    GregorianCalendar(
        year.toInt(),
        month.toInt() - 1,
        day.toInt()
    )
