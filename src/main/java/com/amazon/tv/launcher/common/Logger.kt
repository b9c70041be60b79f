/*
 * Routes log calls to Android's Log, checking a level first. Most overloads call isLogEnabled:
 * while forceEnableAllLogs is set it lets everything through; otherwise it drops levels below
 * appLogLevel and then asks Log.isLoggable about the tag. Calling
 * LoggerLevelOverride.setFromSystemProp clears the force flag and may set appLogLevel from a
 * system property, so output before that call can differ from output after it. Lambda overloads
 * build the message only when the check passes.
 */
package com.amazon.tv.launcher.common

import android.util.Log
import com.amazon.tv.sysappsinternal.SystemPropertyUtil
import com.amazon.tv.util.Utils
import java.util.Locale

/**
 * Wrapper for [Log] class with a log level that can be overridden by a system property
 */
object Logger {
    /**
     * Lowest level isLogEnabled lets through once the force flag is cleared. It defaults to INFO,
     * so DEBUG and VERBOSE calls are dropped unless the property lowers it.
     */
    var appLogLevel = Log.INFO
        private set
    /**
     * Starts true, so every isLogEnabled check passes until setFromSystemProp runs.
     */
    private var forceEnableAllLogs = true

    @JvmStatic
    fun e(tag: String, message: String) {
        // Skips isLogEnabled, so only the tag's Log.isLoggable setting decides, whatever
        // forceEnableAllLogs or appLogLevel hold.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, message: () -> String) {
        if (isLogEnabled(tag, Log.ERROR)) {
            Log.e(tag, message())
        }
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable, message: () -> String) {
        if (isLogEnabled(tag, Log.ERROR)) {
            Log.e(tag, message(), throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String, vararg params: Any) {
        if (isLogEnabled(tag, Log.ERROR)) {
            // Formatting runs only after the check passes; a message whose specifiers don't match
            // params makes String.format throw.
            val formatted = String.format(message, *params)
            Log.e(tag, formatted)
        }
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable, message: String, vararg params: Any) {
        if (isLogEnabled(tag, Log.ERROR)) {
            val formatted = String.format(message, *params)
            Log.e(tag, formatted, throwable)
        }
    }

    @JvmStatic
    fun d(tag: String, message: () -> String) {
        if (isLogEnabled(tag, Log.DEBUG)) {
            Log.d(tag, message())
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (isLogEnabled(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun v(tag: String, message: () -> String) {
        if (isLogEnabled(tag, Log.VERBOSE)) {
            Log.v(tag, message())
        }
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        if (isLogEnabled(tag, Log.VERBOSE)) {
            Log.v(tag, message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        // Like the plain-string error overloads, this checks only Log.isLoggable.
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: () -> String) {
        if (isLogEnabled(tag, Log.WARN)) {
            Log.w(tag, message())
        }
    }

    @JvmStatic
    fun w(tag: String, throwable: Throwable, message: () -> String) {
        if (isLogEnabled(tag, Log.WARN)) {
            Log.w(tag, message(), throwable)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, message)
        }
    }

    @JvmStatic
    fun i(tag: String, message: () -> String) {
        if (isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, message())
        }
    }

    @JvmStatic
    fun i(tag: String, throwable: Throwable, message: () -> String) {
        if (isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, message(), throwable)
        }
    }

    fun logInfo(tag: String, message: () -> String) = i(tag, message)

    fun logDebug(tag: String, message: () -> String) = d(tag, message)

    /**
     * The wtf overloads have no level check and always log.
     */
    @JvmStatic
    fun wtf(tag: String, message: String) {
        Log.wtf(tag, message)
    }

    @JvmStatic
    fun wtf(tag: String, message: () -> String) {
        Log.wtf(tag, message())
    }

    @JvmStatic
    fun wtf(tag: String, throwable: Throwable, message: () -> String) {
        Log.wtf(tag, message(), throwable)
    }

    /**
     * Example: after the property sets WARN (5), an INFO call (4) gives 5 > 4 and returns false,
     * while an ERROR call (6) goes on to Log.isLoggable.
     */
    fun isLogEnabled(tag: String, level: Int): Boolean {
        return when {
            forceEnableAllLogs -> true
            appLogLevel > level -> false
            else -> Log.isLoggable(tag, level)
        }
    }

    @JvmStatic
    fun getTag(tag: String): String {
        return Utils.safeTag(tag)
    }

    /**
     * Uses the reified type's simple class name, passed through getTag, as the tag.
     */
    inline fun <reified T> safeTag(): String = getTag(T::class.java.simpleName)

    object LoggerLevelOverride {
        fun setFromSystemProp() {
            // Cleared before the property is read, so a missing or unknown value still switches
            // checks over to appLogLevel and Log.isLoggable.
            forceEnableAllLogs = false
            SystemPropertyUtil.getProperty("persist.launcher.logLevel")?.let { systemSetLogLevel ->
                appLogLevel = when (systemSetLogLevel.uppercase(Locale.ROOT)) {
                    "DEBUG" -> Log.DEBUG
                    "ERROR" -> Log.ERROR
                    "VERBOSE" -> Log.VERBOSE
                    "INFO" -> Log.INFO
                    "WARN" -> Log.WARN
                    else -> {
                        // by default,just keep old log level set
                        Log.w("LoggerOverride", "Unknown value detected for persist.launcher.logLevel : $systemSetLogLevel. Logger level will stay at $appLogLevel")
                        // Leaves setFromSystemProp without assigning, so appLogLevel keeps its
                        // earlier value.
                        return
                    }
                }
            }
        }
    }
}
