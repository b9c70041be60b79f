/*
 * Wraps System.currentTimeMillis as a no-argument function returning milliseconds.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal object SystemTimeRetriever : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
