/*
 * Drives CraftStyleKeyHandler with hand-built key events and counts the click and menu callbacks
 * it fires. Each handler gets fresh pressed and long-press state and a scope whose executor drops
 * every task. Only two things are checked: which callback runs, and the boolean the handler
 * returns, in the order the events are sent.
 */
package com.amazon.tv.launcher.grid.ui

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.FLAG_LONG_PRESS
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_MENU
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home grid's tiles in the craft style rest on this: which D-pad and menu keys click a tile or open its menu. */
@RunWith(RobolectricTestRunner::class)
class CraftStyleKeyHandlerTest {

    /**
     * The onClick and onMenuClick lambdas bump these counters. JUnit makes a new instance for each
     * test, so counts start at zero, and handlers built in one test share them.
     */
    private var clicks = 0
    private var menuOpens = 0

    // The click-scale animations are launched but never run: only the key rules are checked.
    private val idleScope = CoroutineScope(Executor { }.asCoroutineDispatcher())

    private fun handler(centerLongPressEnabled: Boolean, contextMenuButtonEnabled: Boolean) = CraftStyleKeyHandler(
        centerLongPressEnabled = centerLongPressEnabled,
        onMenuClick = { menuOpens++ },
        contextMenuButtonEnabled = contextMenuButtonEnabled,
        clickScaleJob = AtomicReference<Job?>(null),
        onClick = { clicks++ },
        wasCenterLongPressed = mutableStateOf(false),
        wasPressed = mutableStateOf(false),
        coroutineScope = idleScope,
        clickAnimator = Animatable(1f),
    )

    /**
     * Wraps a platform KeyEvent in the Compose key event the handler takes. The platform event
     * uses the given action, key code, repeat count and flags, with meta state, device and scan
     * code set to zero.
     */
    private fun key(action: Int, code: Int, repeat: Int = 0, flags: Int = 0) =
        KeyEvent(android.view.KeyEvent(0L, 0L, action, code, repeat, 0, 0, 0, flags))

    @Test
    fun centerClickFiresOnceOnReleaseAndNotAfterALongPress() {
        val h = handler(centerLongPressEnabled = true, contextMenuButtonEnabled = false)

        assertTrue(h(key(ACTION_DOWN, KEYCODE_DPAD_CENTER)))
        assertEquals(0, clicks)
        h(key(ACTION_UP, KEYCODE_DPAD_CENTER))
        // A second release with no new press must not click again, so the count stays at one.
        h(key(ACTION_UP, KEYCODE_DPAD_CENTER))
        assertEquals(1, clicks)

        // A held center key turns into a long press: the menu opens and the release clicks nothing.
        h(key(ACTION_DOWN, KEYCODE_DPAD_CENTER))
        // A repeat count of 1 with FLAG_LONG_PRESS is the down event the platform sends for a held
        // key.
        h(key(ACTION_DOWN, KEYCODE_DPAD_CENTER, repeat = 1, flags = FLAG_LONG_PRESS))
        h(key(ACTION_UP, KEYCODE_DPAD_CENTER))
        assertEquals(1, menuOpens)
        assertEquals(1, clicks)
    }

    @Test
    fun menuButtonOpensTheMenuOnlyWhenLongPressIsOffAndTheButtonIsEnabled() {
        assertTrue(handler(centerLongPressEnabled = false, contextMenuButtonEnabled = true)(key(ACTION_UP, KEYCODE_MENU)))
        assertEquals(1, menuOpens)

        // The menu key is refused, returning false, when center long press is on or the button is
        // disabled.
        assertEquals(false, handler(centerLongPressEnabled = true, contextMenuButtonEnabled = true)(key(ACTION_UP, KEYCODE_MENU)))
        assertEquals(false, handler(centerLongPressEnabled = false, contextMenuButtonEnabled = false)(key(ACTION_UP, KEYCODE_MENU)))
        assertEquals(1, menuOpens)
    }
}
