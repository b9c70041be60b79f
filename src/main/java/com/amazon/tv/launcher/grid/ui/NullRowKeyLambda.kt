/*
 * Row key function that returns null for every index.
 */
package com.amazon.tv.launcher.grid.ui

internal object NullRowKeyLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return null
    }
}
