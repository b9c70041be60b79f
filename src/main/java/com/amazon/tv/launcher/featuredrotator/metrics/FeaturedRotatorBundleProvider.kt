/*
 * Function object returning a new empty Bundle on every invocation.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

import android.os.Bundle

object FeaturedRotatorBundleProvider : () -> Bundle {
    override fun invoke(): Bundle = Bundle()
}
