/*
 * Stores four boolean click flags (retry, restart, a restart metric and help) in a private
 * preferences file so they survive process restarts. Each property reads with a default of false
 * and writes through one shared editor with apply(). removeAllRetryFlags returns every flag to its
 * absent state.
 */
package com.amazon.tv.launcher.ui.data

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class HomeUnavailableSharedPreferencesRepository @Inject constructor(private val context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private val sharedPrefs: SharedPreferences = this.context.getSharedPreferences("com.amazon.tv.launcher_retry_data", 0)
    /**
     * The editor is created once and reused. Each setter or remove applies only its own change,
     * updating memory at once and writing to disk asynchronously.
     */
    private val editor: SharedPreferences.Editor = this.sharedPrefs.edit()

    /**
     * Reads false both when the flag was never set and after removal, so callers cannot tell these
     * apart from an explicit false.
     */
    var retryClicked: Boolean
		get() = this.sharedPrefs.getBoolean("com.amazon.tv.launcher_retry_Button_Clicked", false)
		set(value) {
            this.editor.putBoolean("com.amazon.tv.launcher_retry_Button_Clicked", value).apply()
        }

    var restartClickedMetric: Boolean
		get() = this.sharedPrefs.getBoolean("com.amazon.tv.launcher_restart_Button_Clicked_Metric", false)
		set(value) {
            this.editor.putBoolean("com.amazon.tv.launcher_restart_Button_Clicked_Metric", value).apply()
        }

    var restartClicked: Boolean
		get() = this.sharedPrefs.getBoolean("com.amazon.tv.launcher_restart_Button_Clicked", false)
		set(value) {
            this.editor.putBoolean("com.amazon.tv.launcher_restart_Button_Clicked", value).apply()
        }

    var helpClicked: Boolean
		get() = this.sharedPrefs.getBoolean("com.amazon.tv.launcher_help_Button_Clicked", false)
		set(value) {
            this.editor.putBoolean("com.amazon.tv.launcher_help_Button_Clicked", value).apply()
        }

    /**
     * The contains check skips the edit when the key is absent, so clearing an unset flag writes
     * nothing.
     */
    fun removeHelpClicked() {
        if (this.sharedPrefs.contains("com.amazon.tv.launcher_help_Button_Clicked")) {
            this.editor.remove("com.amazon.tv.launcher_help_Button_Clicked").apply()
        }
    }

    fun removeRestartClicked() {
        if (this.sharedPrefs.contains("com.amazon.tv.launcher_restart_Button_Clicked")) {
            this.editor.remove("com.amazon.tv.launcher_restart_Button_Clicked").apply()
        }
    }

    fun removeRestartClickedMetric() {
        if (this.sharedPrefs.contains("com.amazon.tv.launcher_restart_Button_Clicked_Metric")) {
            this.editor.remove("com.amazon.tv.launcher_restart_Button_Clicked_Metric").apply()
        }
    }

    fun removeRetryClicked() {
        if (this.sharedPrefs.contains("com.amazon.tv.launcher_retry_Button_Clicked")) {
            this.editor.remove("com.amazon.tv.launcher_retry_Button_Clicked").apply()
        }
    }

    /**
     * Afterwards all four getters return false until a setter runs again.
     */
    fun removeAllRetryFlags() {
        removeRetryClicked()
        removeRestartClicked()
        removeRestartClickedMetric()
        removeHelpClicked()
    }

    companion object
}
