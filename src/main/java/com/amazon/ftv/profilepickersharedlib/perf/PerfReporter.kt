/*
 * Writes performance durations to the info log under the caller's tag and keeps no state; a 120 ms
 * duration logs "ProfilePicker PerfReporter: It took [120 ms] as [PROFILE_LIST_CREATE_DURATION] in
 * [APK]".
 */
package com.amazon.ftv.profilepickersharedlib.perf

import android.util.Log

object PerfReporter {
    enum class ReportLocation {
        APK, FRAGMENT
    }

    enum class PerfType {
        PROFILE_LIST_CREATE_DURATION
    }

    fun reportPerfDuration(tag: String, type: PerfType, loc: ReportLocation, duration: Long) {
        Log.i(tag, "ProfilePicker PerfReporter: It took" +
                                    " [$duration ms]" +
                                    " as [$type] in" +
                                    " [$loc]")
    }
}
