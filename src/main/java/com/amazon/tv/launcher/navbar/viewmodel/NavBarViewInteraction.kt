/*
 * Events from the nav bar view: load completion, key input, row focus changes, scene-flow messages
 * and data refresh requests.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import android.view.KeyEvent

sealed class NavBarViewInteraction {
    object NavBarLoaded : NavBarViewInteraction()
    data class KeyEventInput(val keyEvent: KeyEvent) : NavBarViewInteraction()
    data class NavBarRowFocusChanged(val hasFocus: Boolean) : NavBarViewInteraction()
    /**
     * Holds the same two fields as NavBarSceneflowMessage, with the string named message instead
     * of type.
     */
    data class SceneFlowMessage(
        val message: String,
        val data: Any?
    ): NavBarViewInteraction()
    object RefreshData: NavBarViewInteraction()
}
