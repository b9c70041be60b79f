package com.amazon.tv.launcher.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Registers the observer with the current lifecycle owner. It is removed on dispose, or moved to
 * the new owner when the owner changes. Changing only the observer does not re-register it.
 */
@Composable
fun LifecycleObserver(observer: LifecycleObserver) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Returns and attaches a listener that can be used to propagate
 * access to the OnFocusChangeListener event of a ComposeView.
 */
fun ComposeView.getFocusPropagator(): FocusChangePassthrough {
    // The view must be focusable for its focus listener to fire. Any existing
    // onFocusChangeListener is replaced.
    isFocusable = true
    isFocusableInTouchMode = true

    val result = FocusChangePassthrough()
    this.onFocusChangeListener = result

    return result
}

/**
 * A helper function to convert float pixels to Composable text units.
 */
@Composable
fun Float.toSp() = with(LocalDensity.current) { this@toSp.toSp() }

/**
 * Converts dp to sp using the current LocalDensity font scale; for example, 26dp at fontScale
 * 2 gives 13sp.
 */
@Composable
fun Dp.toSp() = with(LocalDensity.current) { this@toSp.toSp() }
