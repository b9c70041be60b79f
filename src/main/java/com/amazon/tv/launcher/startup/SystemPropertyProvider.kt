/*
 * Reads an Android system property by name through reflection, returning it only when non-blank
 * and null otherwise. The public call passes the reflective reader into an internal overload that
 * accepts any resolver function.
 */
package com.amazon.tv.launcher.startup

import android.util.Log
import com.amazon.tv.UnhandledException
import com.amazon.tv.launcher.util.safeTag
import javax.inject.Inject

/**
 * Provides access to system properties
 */
class SystemPropertyProvider @Inject constructor() {
    companion object {
        private val TAG = SystemPropertyProvider::class.safeTag()
    }

    // Reads the property through the hidden android.os.SystemProperties API
    private fun getSystemPropertyInternal(name: String): String? {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val getMethod = systemProperties.getMethod("get", String::class.java)
        getMethod.isAccessible = true
        // A null receiver is used because get is a static method.
        return getMethod.invoke(null, name) as String?
    }

    fun getSystemProperty(systemPropertyName: String): String? {
        return getSystemProperty(systemPropertyName, this::getSystemPropertyInternal)
    }

    internal fun getSystemProperty(systemPropertyName: String, propertyResolver: (String) -> String?): String? {
        try {
            // A blank value counts as unset, so it falls through to the not-set log and ends in
            // null.
            propertyResolver(systemPropertyName)?.takeIf { it.isNotBlank() }?.let {
                Log.i(TAG, "Getting $systemPropertyName from the system: $it")
                return it
            }
            Log.i(TAG, "$systemPropertyName is not set in system.")
        } catch (e: Exception) {
            // Any exception, such as a reflection failure, is logged and reported, and null is
            // returned instead of throwing.
            Log.e(TAG, "Failed to fetch $systemPropertyName")
            UnhandledException.onException(TAG, e)
        }
        return null
    }
}
