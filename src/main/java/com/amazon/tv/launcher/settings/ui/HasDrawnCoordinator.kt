package com.amazon.tv.launcher.settings.ui

import com.amazon.tv.launcher.settings.data.SettingsItem

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * This coordinator determines when all content has been drawn on the Settings screen.
 */
class HasDrawnCoordinator(
    private val settingsItems: List<SettingsItem>,
    private val onAllDrawn: () -> Unit
) {
    // use a ConcurrentHashMap for thread safety
    private val hasDrawn = ConcurrentHashMap<String, Boolean>(settingsItems.size).apply {
        // Every item starts as not drawn. Duplicate ids share one entry, so the map can be smaller
        // than settingsItems.
        settingsItems.forEach { this[it.id] = false }
    }
    /**
     * Starts at zero.
     */
    private val count = AtomicInteger(0)
}
