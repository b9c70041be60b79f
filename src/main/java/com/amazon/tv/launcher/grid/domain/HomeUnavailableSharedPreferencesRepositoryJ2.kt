/*
 * Persists four boolean button-click flags and per-suffix retry timestamps in a private
 * SharedPreferences file, so they outlive the process. Every getter reads the preferences
 * directly, while every setter and remover writes through one shared editor and applies
 * asynchronously. removeAllRetryFlagsJ2 clears all four flags plus the timestamp for one suffix.
 */
package com.amazon.tv.launcher.grid.domain

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class HomeUnavailableSharedPreferencesRepositoryJ2 @Inject constructor(
    private val context: Context
) {
    private val sharedPrefsJ2: SharedPreferences = context.getSharedPreferences(
        "com.amazon.tv.launcher_retry_data_j2",
        Context.MODE_PRIVATE
    )
    /**
     * One editor is created up front and reused by every write below; each apply commits the
     * change just put on it.
     */
    private val editorJ2: SharedPreferences.Editor = sharedPrefsJ2.edit()

    companion object {
        private const val RETRY_CLICKED_KEY_J2 = "com.amazon.tv.launcher_retry_Button_Clicked_j2"
        private const val HELP_CLICKED_KEY_J2 = "com.amazon.tv.launcher_help_Button_Clicked_j2"
        private const val RESTART_CLICKED_KEY_J2_METRIC = "com.amazon.tv.launcher_restart_Button_Clicked_j2_metric"
        private const val RESTART_CLICKED_KEY_J2 = "com.amazon.tv.launcher_restart_Button_Clicked_j2"
        // Timestamp keys are this prefix plus the caller's suffix, so each suffix gets its own
        // entry; a null suffix appends the text "null".
        private const val LAST_RETRY_TIMESTAMP_KEY_PREFIX = "com.amazon.tv.launcher_last_Retry_Time_Stamp_Ms_"
    }

    var retryClickedJ2: Boolean
        get() = sharedPrefsJ2.getBoolean(RETRY_CLICKED_KEY_J2, false)
        set(value) { editorJ2.putBoolean(RETRY_CLICKED_KEY_J2, value).apply() }

    var helpClickedJ2: Boolean
        get() = sharedPrefsJ2.getBoolean(HELP_CLICKED_KEY_J2, false)
        set(value) { editorJ2.putBoolean(HELP_CLICKED_KEY_J2, value).apply() }

    var restartClickedJ2: Boolean
        get() = sharedPrefsJ2.getBoolean(RESTART_CLICKED_KEY_J2, false)
        set(value) { editorJ2.putBoolean(RESTART_CLICKED_KEY_J2, value).apply() }

    var restartClickedMetricJ2: Boolean
        get() = sharedPrefsJ2.getBoolean(RESTART_CLICKED_KEY_J2_METRIC, false)
        set(value) { editorJ2.putBoolean(RESTART_CLICKED_KEY_J2_METRIC, value).apply() }

    /**
     * Yields 0 when nothing is stored for this suffix.
     */
    fun getLastRetryTime(keySuffix: String?): Long =
        sharedPrefsJ2.getLong(LAST_RETRY_TIMESTAMP_KEY_PREFIX + keySuffix, 0L)

    /**
     * The timestamp defaults to the current wall-clock time in milliseconds.
     */
    fun setLastRetryTime(keySuffix: String?, timestamp: Long = System.currentTimeMillis()) {
        editorJ2.putLong(LAST_RETRY_TIMESTAMP_KEY_PREFIX + keySuffix, timestamp).apply()
    }

    // Clear specific flags
    fun removeRetryClickedJ2() {
        // The contains check skips an apply when the flag was never written.
        if (sharedPrefsJ2.contains(RETRY_CLICKED_KEY_J2)) {
            editorJ2.remove(RETRY_CLICKED_KEY_J2).apply()
        }
    }

    fun removeRestartClickedJ2() {
        if (sharedPrefsJ2.contains(RESTART_CLICKED_KEY_J2)) {
            editorJ2.remove(RESTART_CLICKED_KEY_J2).apply()
        }
    }

    fun removeRestartClickedJ2Metric() {
        if (sharedPrefsJ2.contains(RESTART_CLICKED_KEY_J2_METRIC)) {
            editorJ2.remove(RESTART_CLICKED_KEY_J2_METRIC).apply()
        }
    }
    fun removeHelpClickedJ2() {
        if (sharedPrefsJ2.contains(HELP_CLICKED_KEY_J2)) {
            editorJ2.remove(HELP_CLICKED_KEY_J2).apply()
        }
    }

    fun removeLastRetryTime(keySuffix: String?) {
        val key = LAST_RETRY_TIMESTAMP_KEY_PREFIX + keySuffix
        if (sharedPrefsJ2.contains(key)) {
            editorJ2.remove(key).apply()
        }
    }

    fun removeAllRetryFlagsJ2(keySuffix: String?) {
        removeRetryClickedJ2()
        removeRestartClickedJ2()
        removeRestartClickedJ2Metric()
        removeHelpClickedJ2()
        // For a null suffix, toString gives "null", the same key that concatenation builds, so
        // this still clears a timestamp stored with a null suffix.
        removeLastRetryTime(keySuffix.toString())
    }
}
