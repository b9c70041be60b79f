/*
 * Key predicate that returns true only for keys not already in the given set of video clip URLs.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class SafeRefreshFilter(private val existingVideoClipUrl: Set<String>) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        return !existingVideoClipUrl.contains(key)
    }
}
