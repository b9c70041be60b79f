/*
 * Function object that builds a fresh default ClickStreamContext on every call, taking no
 * arguments.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

import com.amazon.tv.launcher.action.ClickStreamContext

object FeaturedRotatorClickStreamContextProvider : () -> ClickStreamContext {
    override fun invoke(): ClickStreamContext = ClickStreamContext()
}
