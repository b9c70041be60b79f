/*
 * Emits the new rotator state at once and does nothing when the index is null. Unlike
 * PreLoadImageWithTimeoutAction, it neither preloads an image nor waits on a deferred.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import kotlinx.coroutines.CoroutineScope

class PreLoadImageWithoutTimeoutAction(
    private val newIndex: Int?,
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent
) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        newIndex?.let { viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex) }
    }
}
