package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.Reference

internal class TabFocusCheck(
    private val viewModel: FeaturedRotatorViewModel,
    private val ref: Reference.MBReference,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Passes only when the rotator has items and this tab is current.
        return viewModel.frItems.isNotEmpty() &&
            ref == viewModel.currentTabRef.value
    }
}
