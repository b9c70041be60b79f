/*
 * Settings screen state: loading, an error message, or the loaded items.
 */
package com.amazon.tv.launcher.settings.ui

import com.amazon.tv.launcher.settings.data.SettingsItem

sealed interface UIState {
    object Loading : UIState
    data class Error(val message: String) : UIState
    data class Success(val settingsItems: List<SettingsItem>) : UIState
}
