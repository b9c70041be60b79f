/*
 * Closed set of settings interactions, usable wherever a MyViewInteraction is expected:
 * GoToNavBar, an item click, or an item focus change.
 */
package com.amazon.tv.launcher.settings

import com.amazon.tv.launcher.settings.data.SettingsItem

sealed class SettingsViewInteraction : MyViewInteraction {
    object GoToNavBar : SettingsViewInteraction()
    data class Click(val settingsItem: SettingsItem) : SettingsViewInteraction()
    /**
     * isFocused separates the gain of focus from its loss for the same item.
     */
    data class Focus(val settingsItem: SettingsItem, val isFocused: Boolean) : SettingsViewInteraction()
}
