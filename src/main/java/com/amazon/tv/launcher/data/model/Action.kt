/*
 * Models launcher actions as a closed set: a URI to open, or a watch-list entry keyed by provider
 * and content id.
 */
package com.amazon.tv.launcher.data.model

sealed class Action {
    data class UriAction(private val uri: String) : Action() {
        override fun toString() = "UriAction(uri=$uri)"
    }

    data class WatchListAction(private val contentProvider: String, private val contentId: String) : Action() {
        override fun toString() = "WatchListAction(contentProvider=$contentProvider, contentId=$contentId)"
    }
}
