/*
 * Sealed set of key events raised on the find page, each carrying the Compose KeyEvent plus data
 * about its source: a grid item, a keyboard key or a search suggestion.
 */
package com.amazon.tv.launcher.find.viewmodel

import android.content.Context
import androidx.compose.ui.input.key.KeyEvent
import com.amazon.tv.launcher.find.model.FindPageGridItem
import com.amazon.tv.sceneflow.scene.SceneNode

sealed class FindPageKeyEvent {

    /**
     * Also carries the Android Context and scene node of the grid item.
     */
    data class FindPageGridKeyEventInput(
        val keyEvent: KeyEvent,
        val item: FindPageGridItem,
        val context: Context,
        val node: SceneNode
    ) :
        FindPageKeyEvent()

    data class FindPageKeyboardKeyEventInput(
        val keyEvent: KeyEvent,
        val keyText: String
    ) :
        FindPageKeyEvent()

    /**
     * Position locates the suggestion within its list.
     */
    data class FindPageSearchSuggestionKeyEventInput(
        val keyEvent: KeyEvent,
        val searchText: String,
        val position: Int,

        ) :
        FindPageKeyEvent()
}
