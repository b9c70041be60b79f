package com.amazon.tv.launcher.live.ui

import kotlin.jvm.functions.Function1

/**
 * A null key for every index makes the lazy list use position-based keys.
 */
object LiveNullKeyProvider : Function1<Int, Any?> {
    override fun invoke(index: Int): Nothing? {
        return null
    }
}
