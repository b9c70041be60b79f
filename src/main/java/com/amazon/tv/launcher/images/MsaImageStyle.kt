/*
 * Adds a processing instruction to image URLs that start with an allowlisted prefix, unless the
 * URL already contains it. The prefixes come from remote settings, and the default list is used
 * when the settings or the value are null.
 */
package com.amazon.tv.launcher.images

import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.util.ImageURLHelper

object MsaImageStyle {
    val DEFAULT_MSA_ALLOWLIST = listOf("https://m.media-amazon.com/images/", "http://ecx.images-amazon.com/images/")

    @Suppress("UNCHECKED_CAST")
    private fun getAllowListedMsa(): Collection<String> {
        val remoteSettings =
            RemoteSettings.getInstance()

        return remoteSettings?.msaAllowlist?.value as Collection<String>? ?: DEFAULT_MSA_ALLOWLIST
    }

    fun withYuvEncoding(url: String): String {
        var styledUrl = url
        if (getAllowListedMsa().any { url.startsWith(it) } && !url.contains("FMjpg_")) {
            styledUrl = ImageURLHelper.insertProcessingInstruction(url, "FMjpg_")
        }

        return styledUrl
    }
}
