package com.amazon.tv.launcher.grid.ui.layout

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * Set the pivot point for focused items that appear within a lazy list, ie: the point those items will be
 * brought into view to.
 *
 * For example, the pivotPoint param should represent a value in pixels from the top edge of a lazy list,
 * after which focused rows will be brought into view.
 */
@Composable
fun PivotOffset(
    pivotPoint: Float,
    debounceScroll: DebounceBasedOnScroll,
    content: @Composable () -> Unit,
) {
    // The spec is rebuilt only when pivotPoint changes. debounceScroll is not a key, so the
    // instance captured when the spec was built stays in use.
    val spec =
        remember(pivotPoint) {
            object : BringIntoViewSpec {
                override fun calculateScrollDistance(
                    offset: Float,
                    size: Float,
                    containerSize: Float,
                ): Float {
                    // size and containerSize are ignored. An item at offset 500 with pivot 200
                    // gives 300. An item at 100 gives -100, which scrolls back.
                    val computedDistance = offset - pivotPoint
                    // The raw distance is stored before enforceSpeed may change the value that is
                    // returned.
                    debounceScroll.setLatestDistance(computedDistance)

                    return debounceScroll.enforceSpeed(computedDistance)
                }
            }
        }

    CompositionLocalProvider(LocalBringIntoViewSpec provides spec, content)
}
