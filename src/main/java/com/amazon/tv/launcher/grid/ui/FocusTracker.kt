/*
 * Remembers at most one focused item as a key and index pair, which callers can set, clear, read
 * or re-index.
 */
package com.amazon.tv.launcher.grid.ui

class FocusTracker {

    private var focusedKeyAndIndex: Pair<String, Int>? = null

    fun clearFocused() {
        focusedKeyAndIndex = null
    }

    val currentFocused: Pair<String, Int>? get() = focusedKeyAndIndex

    fun setFocused(key: String, index: Int) {
        focusedKeyAndIndex = key to index
    }

    /**
     * Does nothing when another key or no key is focused, so an index change never gives focus to
     * a key.
     */
    fun updateCurrentFocusedIndex(key: String, index: Int) {
        if (focusedKeyAndIndex?.first == key) {
            focusedKeyAndIndex = key to index
        }
    }
}
