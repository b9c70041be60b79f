@file:JvmName("KeyEventModifiersKt")

package com.amazon.tv.launcher.common.ui.compose

import android.util.Log
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.amazon.tv.launcher.common.Logger

/**
 * Consume DPad presses made while in long press whenever the current [KeyEvent] has reached the
 * upper or lower bound (fence) of the list based on the provided indexes. Only the keys in
 * [directionsToFence] are fenced; down and right stop at the last index, up and left stop at the
 * first index.
 *
 * Events that are not part of a long press are propagated as usual.
 */
fun Modifier.longPressFence(
        index: Int,
        itemCount: Int,
        directionsToFence: List<Key>,
): Modifier = onPreviewKeyEvent {
    // onPreviewKeyEvent runs before focused children see the event, and returning true consumes it
    // so they never receive it.
    val keyEvent = it

    // We ignore everything associated with fencing if we are not in long press
    if (!keyEvent.isInLongPress()) {
        "We are not in long press".logPropagation()
        return@onPreviewKeyEvent false
    }

    // Determine whether or not we should continue propagating the fence check
    if (keyEvent.key !in directionsToFence) {
        "This keyEvent is not fenced".logPropagation()
        return@onPreviewKeyEvent false
    }
    // With itemCount 6 the last index is 5. With itemCount 0 it is -1, so down and right fence at
    // any index of 0 or more.
    keyEvent.checkFenceForIndex(
            index = index,
            lastIndex = itemCount - 1,
    )
}

/**
 * Determine whether the user has reached the upper or lower bound of the list based on the given
 * indexes.
 *
 * @param index   Current index in the list
 * @param lastIndex Index of the last item in the list
 * @return is the [KeyEvent] fenced
 */
fun KeyEvent.checkFenceForIndex(index: Int, lastIndex: Int): Boolean {
    return when {
            // Key codes are matched without checking the event type, and longPressFence only gets
            // here with repeated key downs. Only fenced cases are logged; unmatched keys return
            // false silently.
            this.isDownDpad() && index >= lastIndex -> "isDownDpad & index($index) >= $lastIndex"
            this.isRightDpad() && index >= lastIndex -> "isRightDpad & index($index) >= $lastIndex"
            // Index below 1 covers index 0 and any negative index.
            this.isUpDpad() && index < 1 -> "isUpDpad & index($index) < 1"
            this.isLeftDpad() && index < 1 -> "isLeftDpad & index($index) < 1"
            else -> return false
        }.logPropagation(shouldStopPropagation = true)
}

/**
 * Log, with the receiver as the reason, whether the keyEvent stops or continues propagating.
 *
 * @param shouldStopPropagation whether the keyEvent is consumed
 * @return whether to consume the keyEvent
 */
private fun String.logPropagation(shouldStopPropagation: Boolean = false): Boolean {
    // The message is only built when verbose logging is enabled for the tag.
    if (Logger.isLogEnabled(
                    KeyEventModifiers.TAG,
                    Log.VERBOSE,
            )
    ) {
        Log.v(
                KeyEventModifiers.TAG,
                "${if (shouldStopPropagation) "STOPPING" else "Continuing"} propagating due to " +
                        this,
        )
    }
    // Returning the flag lets callers use this call directly as the handler's consume result.
    return shouldStopPropagation
}

/**
 * KeyEvent that is DPAD center pressed and held
 */
fun KeyEvent.isCenterLongPress(): Boolean = this.isCenterPress() && this.nativeKeyEvent.isLongPress

/**
 * KeyEvent that is DPAD center down and pressed
 */
fun KeyEvent.isCenterPress(): Boolean {
    return type == KeyEventType.KeyDown && key == Key.DirectionCenter
}

/** KeyEvent that is back button down and pressed */
fun KeyEvent.isDownBackPress(): Boolean {
    return this.key == Key.Back && type == KeyEventType.KeyDown
}

/** KeyEvent that is DPAD down */
fun KeyEvent.isDownDpad(): Boolean = this.nativeKeyEvent.keyCode == KEYCODE_DPAD_DOWN

/** KeyEvent that is menu button down and pressed */
fun KeyEvent.isDownMenuPress(): Boolean {
    return this.key == Key.Menu && type == KeyEventType.KeyDown
}

/** KeyEvent that is a key down press */
fun KeyEvent.isDownPress(): Boolean {
    return type == KeyEventType.KeyDown
}

/** KeyEvent that is a repeated key down while the key is held */
fun KeyEvent.isInLongPress(): Boolean = this.isDownPress() && this.nativeKeyEvent.repeatCount > 0

/** KeyEvent that is DPAD left */
fun KeyEvent.isLeftDpad(): Boolean = this.nativeKeyEvent.keyCode == KEYCODE_DPAD_LEFT

/** KeyEvent that is DPAD menu button released */
fun KeyEvent.isMenuButtonUp(): Boolean {
    return type == KeyEventType.KeyUp && key == Key.Menu
}

/** KeyEvent that is DPAD right */
fun KeyEvent.isRightDpad(): Boolean = this.nativeKeyEvent.keyCode == KEYCODE_DPAD_RIGHT

/** KeyEvent that is DPAD up */
fun KeyEvent.isUpDpad(): Boolean = this.nativeKeyEvent.keyCode == KEYCODE_DPAD_UP

/** Add a [MenuSpeedBumpNode] to this modifier */
fun Modifier.menuSpeedBump(): Modifier = then(MenuSpeedBumpNodeElement())
