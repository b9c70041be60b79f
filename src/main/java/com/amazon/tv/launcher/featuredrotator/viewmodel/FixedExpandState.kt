/*
 * Supplies the expand state captured at construction, unchanged on every call.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class FixedExpandState(private val expandState: ExpandState) : () -> ExpandState {
    override fun invoke() = expandState
}
