/*
 * Builds the Compose key handler for a find page tile: imageKeyHandler wraps its arguments in
 * ImageFocusClickKeyHandler, a function object that reads and writes two caller-owned MutableState
 * values through property delegates. On each key-down it first sends a scene-flow hint message.
 * For D-pad center it then flips the click flag, resets the tile state to Default and returns the
 * grid handler's result. Every other event returns false.
 */
package com.amazon.tv.launcher.find.ui

import android.content.Context
import android.view.KeyEvent.KEYCODE_DPAD_CENTER

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.amazon.tv.launcher.find.model.FindPageGridItem
import com.amazon.tv.launcher.find.viewmodel.FindPageKeyEvent
import com.amazon.tv.launcher.find.viewmodel.FindPageViewInteraction
import com.amazon.tv.sceneflow.scene.SceneNode

private class ImageFocusClickKeyHandler(
	private val viewInteractionHandler: (FindPageViewInteraction) -> Unit,
	private val findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
	private val tile: FindPageGridItem,
	private val context: Context,
	private val node: SceneNode?,
	isClickedDelegate: MutableState<Boolean>,
	tileStateDelegate: MutableState<TileState>
) : (KeyEvent) -> Boolean {

	/**
	 * Because these properties delegate to the MutableState objects, assignments here write the
	 * caller's state, so anything observing that state sees the change.
	 */
	private var isClicked: Boolean by isClickedDelegate
	private var tileState: TileState by tileStateDelegate
	override fun invoke(keyEvent: KeyEvent): Boolean {
		val nativeKeyEvent = keyEvent.nativeKeyEvent
		// Only key-down is handled, so the matching key-up returns false and cannot flip the click
		// flag a second time.
		return if (keyEvent.type == KeyEventType.KeyDown) {
			// This hint goes out on every key-down, including keys that end up returning false.
			viewInteractionHandler(
				FindPageViewInteraction.SceneFlowMessage(
					"hint_context_changed"
				)
			)
			// D-pad center toggles the click state and forwards the event to the grid handler
			when (nativeKeyEvent.keyCode) {
				KEYCODE_DPAD_CENTER -> {
					isClicked = !isClicked
					tileState = TileState.Default
					// The grid handler's Boolean becomes this handler's result, so that handler
					// decides whether D-pad center counts as consumed.
					findPageGridKeyEventHandler(
						FindPageKeyEvent.FindPageGridKeyEventInput(
							keyEvent,
							tile,
							context,
							node!!
						)
					)
				}

				else -> false
			}
		} else {
			false
		}
	}

}

/**
 * The key handler of a find page tile: DPAD center launches the tile through the grid handler.
 */
internal fun imageKeyHandler(
	viewInteractionHandler: (FindPageViewInteraction) -> Unit,
	findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
	tile: FindPageGridItem,
	context: Context,
	currentSceneNode: SceneNode?,
	isTalkBackEnabled: MutableState<Boolean>,
	tileState: MutableState<TileState>,
): (KeyEvent) -> Boolean = ImageFocusClickKeyHandler(
	viewInteractionHandler,
	findPageGridKeyEventHandler,
	tile,
	context,
	currentSceneNode,
	isTalkBackEnabled,
	tileState,
)
