/*
 * Turns key events into menu and click actions for an item, and starts press and release scale
 * animations on clickAnimator. A centre long press opens the menu when that mode is enabled.
 * Otherwise, a menu button up opens it if the context menu button is enabled. A first centre key
 * down marks the item pressed and animates it. The matching key up animates the release and calls
 * onClick. wasPressed and wasCenterLongPressed carry state from the down to the up, and
 * clickScaleJob always holds the latest animation job.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.amazon.tv.launcher.common.ui.compose.isCenterLongPress
import com.amazon.tv.launcher.common.ui.compose.isMenuButtonUp
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CraftStyleKeyHandler(
    private val centerLongPressEnabled: Boolean,
    private val onMenuClick: (KeyEvent) -> Unit,
    private val contextMenuButtonEnabled: Boolean,
    private val clickScaleJob: AtomicReference<Job?>,
    private val onClick: () -> Unit,
    private val wasCenterLongPressed: MutableState<Boolean>,
    private val wasPressed: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val clickAnimator: Animatable<Float, AnimationVector1D>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        handleKey(event)

    fun handleKey(keyEvent: KeyEvent): Boolean {
        // Setting wasCenterLongPressed stops the key up that follows from also firing onClick.
        return if (centerLongPressEnabled && keyEvent.isCenterLongPress()) {
            wasCenterLongPressed.value = true
            onMenuClick(keyEvent)
            true
        } else if (!centerLongPressEnabled && keyEvent.isMenuButtonUp() && contextMenuButtonEnabled) {
            onMenuClick(keyEvent)
            true
        } else {
            // Keys other than centre return false and pass on to other handlers. Centre events
            // return true on both down and up.
            when (keyEvent.nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // A repeatCount of 0 restricts this to the first down of a held key, so
                    // auto-repeats don't restart the press animation.
                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.nativeKeyEvent.repeatCount == 0) {
                        wasPressed.value = true
                        wasCenterLongPressed.value = false
                        // getAndUpdate stores the newly launched job and passes the job it
                        // replaces to animatePressed as it.
                        clickScaleJob.getAndUpdate {
                            coroutineScope.launch {
                                animatePressed(
                                    job = it,
                                    clickAnimator = clickAnimator,
                                )
                            }
                        }
                    } else if (keyEvent.type == KeyEventType.KeyUp) {
                        clickScaleJob.getAndUpdate {
                            coroutineScope.launch {
                                animateReleased(
                                    job = it,
                                    clickAnimator = clickAnimator,
                                )
                            }
                        }
                        // The click fires only after a down seen here with no long press in
                        // between. For example, down, then long press, then up opens the menu and
                        // never clicks.
                        if (wasPressed.value && !wasCenterLongPressed.value) {
                            onClick()
                            // Clearing wasPressed means a later up with no new down won't click
                            // again.
                            wasPressed.value = false
                        }
                    }
                    true
                }

                else -> false
            }
        }
    }
}
