/*
 * Key function that returns null for every index it gets.
 */
package com.amazon.tv.launcher.live.ui


object LiveNullKeyProvider : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? {
        return null
    }
}
