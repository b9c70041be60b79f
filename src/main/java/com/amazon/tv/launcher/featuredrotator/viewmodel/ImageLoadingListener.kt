/*
 * Image-load callback that pushes a prepared rotator state to a view model and then completes a
 * deferred, so a suspended waiter can resume. It does this whether the load succeeds or fails.
 * Success uses the first set of constructor values and failure uses the second "failed" set, so a
 * caller can give a different fallback state.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import kotlinx.coroutines.CompletableDeferred

class ImageLoadingListener(
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent,
    private val newIndex: Int,
    private val callbackDeferred: CompletableDeferred<Unit>,
    private val failedViewModel: FeaturedRotatorViewModel,
    private val failedNewUIData: FeaturedRotatorMetadata,
    private val failedTabSelectedEvent: TabSelectedEvent,
    private val failedNewIndex: Int,
    private val failedCallbackDeferred: CompletableDeferred<Unit>
) : ImageRequest.OnImageLoadedListener {
    override fun onImageLoadFailed() {
        if (Logger.isLogEnabled(viewModel.TAG, Log.ERROR)) {
            Log.e(viewModel.TAG, "OnImageLoadFailure, emit newUIData.")
        }

        // Emitting here means a failed load still moves the rotator to the new index.
        failedViewModel.emitNewUIDataAndUpdateState(
            failedNewUIData,
            failedTabSelectedEvent,
            failedNewIndex
        )
        failedCallbackDeferred.complete(Unit)
    }

    override fun onImageLoaded() {
        if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
            Log.i(viewModel.TAG, "OnImageLoaded, emit newUIData.")
        }

        viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex)

        // The deferred is completed only after the state is emitted, so an awaiting caller resumes
        // with the new state already pushed.
        callbackDeferred.complete(Unit)
    }
}
