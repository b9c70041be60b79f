/*
 * Describes one grid page: which chrome it shows, whether it can wilt, and which grid reference it
 * loads, with defaults matching the home screen reference.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.util.Util

data class PageState(
    val hasNavBar: Boolean = true,
    val hasFeaturedRotator: Boolean = true,
    val hasPills: Boolean = false,
    val canWilt: Boolean = true,
    val ref: GridReference = GridReference.MBReference("[reftype=mb/screen,refid=HOME_DEFAULT]"),
    val label: String = "",
    val tag: String = ""
) {
    /**
     * An MB reference is truncated; "emptyElementId" is used when truncation returns null or the
     * page is a search shim.
     */
    val elementId by lazy {
        when (ref) {
            is GridReference.MBReference -> Util.truncateLongElementId(ref.ref) ?: "emptyElementId"
            is GridReference.SearchResultShim -> "emptyElementId"
        }
    }
    /**
     * Search shims map to a fixed search screen reference.
     */
    private val screenName by lazy {
        when (ref) {
            is GridReference.MBReference -> ref.ref
            is GridReference.SearchResultShim -> "[reftype=mb/screen,refid=SEARCH]"
        }
    }
}
