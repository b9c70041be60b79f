package com.amazon.tv.launcher.featuredrotator.viewmodel

// Keeps only the keys that are not among the existing video clip URLs
internal class NewVideoClipUrlFilter(
    private val existingVideoClipUrl: Set<String>,
) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        // Matching is exact and case-sensitive, as String equality in a Set is.
        return !existingVideoClipUrl.contains(key)
    }
}
