/*
 * Encodes image-loading hints as sorted key=value pairs in a URL's fragment after the first '#',
 * and reads them back. The factory methods tag only URLs starting with "http", adding a
 * persistent-cache flag, a processImage width or an upper-cased authType; any other URL is
 * returned unchanged. The readers parse the same fragment, so isPersistentCacheUri,
 * getProcessImageWidth and shouldAttachMAPToken see the tags written here.
 */
package com.amazon.tv.launcher.util

object ImageUrlFragmentCodec {

    /**
     * Adds or modifies a fragment parameter in a URL.
     * Fragment parameters are stored after the # in the URL.
     */
    private fun String.addFragmentParam(key: String, value: String): String {
        val baseUrl = substringBefore('#')
        val currentFragment = substringAfter('#', "")

        // Parse current fragment parameters
        val params = mutableMapOf<String, String>()
        if (currentFragment.isNotEmpty()) {
            currentFragment.split("&").forEach { param ->
                val parts = param.split("=", limit = 2)
                // Pieces without '=' are dropped, so rebuilding the fragment removes them from the
                // URL.
                if (parts.size == 2) {
                    params[parts[0]] = parts[1]
                }
            }
        }

        // Add/update the new parameter
        params[key] = value

        // Rebuild the fragment
        val newFragment = params.toSortedMap() // Consistent ordering
            .map { (k, v) -> "$k=$v" }
            .joinToString("&")

        return "$baseUrl#$newFragment"
    }

    /**
     * Gets the value of a fragment parameter from a URL.
     */
    private fun String.getFragmentValue(key: String): String? {
        val fragment = substringAfter("#", "")
        if (fragment.isEmpty()) {
            return null
        }
        return fragment
            .split("&")
            .find { it.startsWith("$key=") }
            ?.substringAfter("=")
    }

    // Factory methods
    @JvmStatic
    fun keepDuringCacheClear(url: String): String {
        if (!url.startsWith("http")) {
            return url
        }
        return url.addFragmentParam("persistentCache", "true")
    }

    @JvmStatic
    fun maxWidthTile(url: String): String {
        if (!url.startsWith("http")) {
            return url
        }
        return url.addFragmentParam("processImage", "336")
    }

    @JvmStatic
    fun maxWidthMiniDetailsBg(url: String): String {
        return if (url.startsWith("http") && !url.contains("amazon")) {
            url.addFragmentParam("processImage", "980")
        } else {
            url
        }
    }

    fun String.addAuthType(authType: String?): String {
        return if (authType.isNullOrBlank() || !startsWith("http")) {
            this
        } else {
            // Always uppercase the auth type
            addFragmentParam("authType", authType.uppercase())
        }
    }

    fun String.shouldAttachMAPToken(): Boolean {
        // This matches a lowercase "map" input too, because addAuthType stores it as "MAP".
        return getFragmentValue("authType") == "MAP"
    }

    // Getter methods
    fun String.isPersistentCacheUri(): Boolean {
        return getFragmentValue("persistentCache") == "true"
    }

    fun getProcessImageWidth(url: String): Int? {
        // A width that is not a number yields null rather than throwing.
        return url.getFragmentValue("processImage")?.toIntOrNull()
    }

    /**
     * This also discards every hint added by this codec.
     */
    fun String.removeExistingFragment(): String = substringBefore('#')
}
