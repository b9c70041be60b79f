/*
 * Function object returning the current wall-clock time in epoch milliseconds.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

object FeaturedRotatorSystemTimeRetriever : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
