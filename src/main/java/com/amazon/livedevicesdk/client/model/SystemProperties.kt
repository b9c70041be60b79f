/*
 * Reads Android system boolean properties through reflection on the hidden
 * android.os.SystemProperties class.
 */
package com.amazon.livedevicesdk.client.model

import android.util.Log
import java.lang.reflect.Method

internal object SystemProperties {
    internal val clazz: Class<*> by lazy { Class.forName("android.os.SystemProperties") }
    private val getBooleanMethod: Method? by lazy {
        clazz.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.java)
    }

    /**
     * Any failure, including a missing class or method or a non-Boolean result, is logged and
     * yields def.
     */
    fun getBoolean(property: String, def: Boolean): Boolean = try {
        getBooleanMethod?.invoke(null, property, def) as Boolean
    } catch (e: Exception) {
        Log.e("LdsWatermark", "Failed to get system property $property", e)
        def
    }
}
