package com.amazon.tv.launcher.grid.ui

import android.util.Log
import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalView
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle

@Composable
fun Modifier.jarvisRowStyle(scaleOnFocus: Boolean,
                            shouldScale: State<Boolean>): Modifier {
    /** Current vertical scale of the row. */
    val scaleFromFocus = remember { Animatable(1f) }
    /** Scales the vertical size */
    val targetScaleFactor = remember { if (scaleOnFocus) 1.33f else 1.00f }
    /** Fraction of the border stroke added to the height. */
    val borderScaleFromFocus = remember { Animatable(0f) }
    /** The configured border stroke from the style. */
    val border = LocalJarvisStyle.current.dimension.borderStroke

    // Animate the height scaling on focus
    LaunchedEffect(shouldScale.value) {
        // Keyed on shouldScale, so a change cancels the running animation and animates on from the
        // current value.
        if (shouldScale.value) {
            scaleFromFocus.animateTo(targetScaleFactor, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        } else {
            scaleFromFocus.animateTo(1.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        }
    }

    // Animate the border scaling on focus
    LaunchedEffect(shouldScale.value) {
        if (shouldScale.value) {
            borderScaleFromFocus.animateTo(1.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        } else {
            borderScaleFromFocus.animateTo(0.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        }
    }

    return this.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        // Focused rows shift up by the full doubled border and other rows shift down by one
        // border. With a 2px border fully animated, the shift is -4px when scaleOnFocus is set and
        // +2px otherwise.
        val heightMod = if (scaleOnFocus) {
            -((border.toPx() * 2) * borderScaleFromFocus.value).toInt()
        } else {
            (border.toPx() * borderScaleFromFocus.value).toInt()
        }

        // Reported height grows with the animated scale plus both border strokes. For example,
        // 100px at 1.33 with a 2px border gives 133 + 4 = 137px.
        layout(
            width = placeable.width,
            height = (placeable.height * scaleFromFocus.value).toInt() + ((border.toPx() * 2) * borderScaleFromFocus.value).toInt(),
        ) {
            // The layer scale affects drawing only, which is why the height above is set to match.
            // scaleX stays at 1 so the width never changes.
            placeable.placeWithLayer(0, heightMod) {
                scaleX = 1.00f
                scaleY = scaleFromFocus.value
            }
        }
    }
}

/** Plays a navigation sound when focus enters this group. */
@Composable
fun Modifier.playNavigationSound(playSound: (() -> Unit)?, isburton: Boolean): Modifier {
    val view = LocalView.current

    // When we receive an ENTER event in this element, that implies
    // we've navigated from another element in a different focus group and should trigger
    // this navigation sound.
    val navigationSoundLambda: (FocusDirection) -> FocusRequester = remember {
        { forDirection: FocusDirection ->
            // If Burton, use the playSound lambda, otherwise, use the native navigation sound
            if (isburton) playSound?.invoke() else playNavigationSound(forDirection, view)
            // Returning FocusRequester.Default keeps the default focus behavior.
            FocusRequester.Default
        }
    }

    return focusProperties {
        enter = navigationSoundLambda
    }.focusGroup()
}

private fun playNavigationSound(forDirection: FocusDirection, view: View) {
    val result =
        when (forDirection) {
            FocusDirection.Up -> SoundEffectConstants.NAVIGATION_UP
            FocusDirection.Down -> SoundEffectConstants.NAVIGATION_DOWN
            FocusDirection.Left -> SoundEffectConstants.NAVIGATION_LEFT
            FocusDirection.Right -> SoundEffectConstants.NAVIGATION_RIGHT
            else -> null
        }
    // Directions other than the four arrows play no sound.
    result?.let { view.playSoundEffect(it) }
}

/**
 * A failed focus request is only logged, never rethrown.
 */
private fun requestFocusSafely(focusRequester: FocusRequester, index: Int, currentFocusedIndex: Pair<Int, Int>?, listSize: Int) {
    try {
        focusRequester.requestFocus()
    } catch (e: Exception) {
        if (Logger.isLogEnabled("GridComponent", Log.ERROR)) {
            Log.e("GridComponent", "Failed to Request Focus for index: $index with currentFocusedIndex: $currentFocusedIndex and list size: $listSize", e)
        }
    }
}

suspend fun LazyListState.safeScrollToItem(index: Int) {
    val itemCount = layoutInfo.totalItemsCount
    // Empty lists and out-of-range indices are ignored without scrolling.
    if (itemCount > 0 && index >= 0 && index < itemCount) {
        animateScrollToItem(index)
    }
}
