/*
 * Reads the far-field state on each call, so callers get its latest value.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState

class FarFieldStateSupplier(
    private val isFarField: MutableState<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean = isFarField.value
}
