/*
 * Clears the fragment's stored context menu handler when invoked.
 */
package com.amazon.tv.launcher.grid.ui

internal class ContextMenuClearHandler(private val fragment: SearchResultsFragment) : ()->Unit {
    override fun invoke() {
        fragment.contextMenuHandler = null
    }
}
