/*
 * Supplies the current wall-clock time in milliseconds as a no-argument function.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal object SystemTimeMillisRetriever : () -> Long {
    override operator fun invoke() = System.currentTimeMillis()
}
