package com.amazon.tv.launcher.navbar.domain.entity

/**
 * Represents the icon that should be displayed for a nav bar item.
 */
sealed class IconResource {

    /** Plain bundled icon. */
    data class Local(
        /** Drawable resource ID. */
        @get:JvmName("getResourceId_2") val resourceId: Int,
        /** Optional remote URL that overrides [resourceId]. */
        val remoteOverride: String? = null
    ) : IconResource()

    /**
     * App icon given by a remote URL.
     */
    data class Remote(
        val url: String
    ) : IconResource()

    /**
     * Bundled icon with a small overlay badge.
     */
    data class BadgedLocal(
        @get:JvmName("getResourceId_2") val resourceId: Int,
        val badgeResourceId: Int,
        /** Optional remote URL that overrides [resourceId]. */
        val remoteOverride: String? = null
    ) : IconResource()

    /** Remote app icon with a small overlay badge. */
    data class BadgedRemote(
        val url: String,
        /** Remote URL of the badge overlay. */
        val badgeUrl: String
    ) : IconResource()

    /** Returns the local drawable resource ID, or null if this is a remote icon. */
    fun getResourceId(): Int? = when (this) {
        is Local -> resourceId
        is BadgedLocal -> resourceId
        else -> null
    }

    /**
     * Returns a copy carrying [url] as a remote override. Remote-only icons are returned unchanged.
     */
    fun updateRemoteOverride(url: String?): IconResource = when (this) {
        is Local -> copy(remoteOverride = url)
        is BadgedLocal -> copy(remoteOverride = url)
        is Remote, is BadgedRemote -> this
    }
}
