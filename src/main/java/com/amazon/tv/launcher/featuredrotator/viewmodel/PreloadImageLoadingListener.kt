/*
 * Image load callback that treats success and failure alike. In both cases it hands the prepared
 * rotator data to the view model and then completes a deferred, which releases any coroutine
 * awaiting the preload.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import kotlinx.coroutines.CompletableDeferred

class PreloadImageLoadingListener(
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent,
    private val newIndex: Int,
    private val callbackDeferred: CompletableDeferred<Unit>,
) : ImageRequest.OnImageLoadedListener {
    override fun onImageLoaded() {
        if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
            Log.i(viewModel.TAG, "OnImageLoaded, emit newUIData.")
        }
        viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex)
        // Completes only after the emit, so an awaiting coroutine resumes with the new state
        // already applied; completing a deferred that is already completed has no effect.
        callbackDeferred.complete(Unit)
    }

    override fun onImageLoadFailed() {
        if (Logger.isLogEnabled(viewModel.TAG, Log.ERROR)) {
            Log.e(viewModel.TAG, "OnImageLoadFailure, emit newUIData.")
        }
        // A failed load still emits the data, so a failed preload does not block the switch to
        // newIndex.
        viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex)
        callbackDeferred.complete(Unit)
    }
}
