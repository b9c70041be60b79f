package com.amazon.tv.launcher.common.ui

import androidx.compose.runtime.Composer

/**
 * A helper function that uses the Compose [Composer.changed] function on the provided
 * object, to have Compose cache if something was changed or not (Note: This
 * cache/diff is compared across compose calls and not per Composable )
 */
@Suppress("unused")
fun <T> stateChanged(composer: Composer, stateObject: T?): Boolean {
    // Returns true when stateObject differs from the value recorded at this call position in the
    // previous composition.
    return composer.changed(stateObject)
}
