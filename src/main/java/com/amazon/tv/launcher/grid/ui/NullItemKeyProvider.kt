/*
 * Key provider that returns null for every index.
 */
package com.amazon.tv.launcher.grid.ui

object NullItemKeyProvider : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
