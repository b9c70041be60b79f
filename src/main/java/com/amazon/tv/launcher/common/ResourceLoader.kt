/*
 * Wraps the injected context to look up resources and strings by id, with one overload that
 * formats a single string argument into the resource.
 */
package com.amazon.tv.launcher.common

import android.content.Context
import android.content.res.Resources
import javax.inject.Inject

class ResourceLoader @Inject constructor(
    private val context: Context,
) {
    val resources: Resources
        get() = context.resources

    fun getString(resourceId: Int): String {
        return context.getString(resourceId)
    }

    fun getString(resourceId: Int, formatArg: String): String {
        return resources.getString(resourceId, formatArg)
    }
}
