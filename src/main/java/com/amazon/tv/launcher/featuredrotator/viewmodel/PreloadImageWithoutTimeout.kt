/*
 * Emits newUIData for newIndex at once, with no image preload and no wait; a null newIndex makes
 * the call do nothing.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent

internal class PreloadImageWithoutTimeout(
    private val newIndex: Int?,
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        newIndex?.let {
            viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex)
        }
    }
}
