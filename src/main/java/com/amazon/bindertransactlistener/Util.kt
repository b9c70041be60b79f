package com.amazon.bindertransactlistener

/**
 * Log tags over 23 characters fail Log.isLoggable on older Android releases.
 */
object Util {
    // Just in case it's too long, we shorten the tag to 23 characters max
    fun safeTag(tag: String): String =
            if (tag.length > 23) tag.substring(0, 23) else tag
}
