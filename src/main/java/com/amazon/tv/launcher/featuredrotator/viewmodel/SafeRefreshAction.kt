package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

/** This a nested suspend lambda for [FeaturedRotatorViewModel.safeRefresh]. */
private class SafeRefreshAction(
    private val block: suspend () ->
    Result<FeaturedRotatorMetadata>,
    private val ref: String?,
    private val viewModel: FeaturedRotatorViewModel,
    private val tryCount: Int
) {
    /**
     * Runs the fetch once. On success the data is cached under this ref before any check, so even
     * a tab that is no longer current keeps its data.
     */
    suspend fun invokeSuspend() {
        val result = block.invoke()
        if (result is Result.Success<FeaturedRotatorMetadata>) {
            // store fr data for this ref
            FeaturedRotatorViewModel.contextualFrMetaDataMap.put(ref, result.data)
            if (Logger.isLogEnabled(viewModel.TAG, Log.DEBUG)) {
                Log.d(viewModel.TAG, "safeRefresh() ref: '$ref'")
            }
            if (viewModel.currentTabRef.value != ref) {
                if (Logger.isLogEnabled(viewModel.TAG, Log.WARN)) {
                    Log.w(
                        viewModel.TAG,
                        ("safeRefresh() data ref: '" + ref + "' is not current tab, " + viewModel.currentTabRef
                            .value + " != " + ref)
                    )
                }
                return
            }
            // This snapshot of the clips is taken before the new data is emitted. The pruning
            // below compares against this older set.
            val currentFRClips: Set<String?> = viewModel.getVideoClipUrls(viewModel.frItems)
            // Stops here when not in the foreground, unless isBurton is true and the lifecycle is
            // started.
            if (!viewModel.onForeground.get() && (!viewModel.isBurton
                    .value || !viewModel.lifecycleStateStarted.value)
            ) {
                if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
                    Log.i(viewModel.TAG, "No longer in foreground, no need to update the UI")
                }
                return
            }
            if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
                Log.i(
                    viewModel.TAG,
                    ("safeRefresh() data ref: '" + ref + "', onForeground=" + viewModel.onForeground.get()
                        + ", atLeastStarted=" + viewModel.lifecycleStateStarted.value)
                )
            }

            viewModel.updateGlobalHeroShown()
            viewModel._uiData.emit(FRState.Success(result.data))

            val videoStreaming: Boolean =
                ((viewModel._videoPlayState.value as VideoPlayState).isVideoStreaming)

            // After new data arrives, the selection always goes back to index 0, and the current
            // streaming flag is passed along.
            viewModel.changeSelectedIndex(
                0,
                false,
                true,
                videoStreaming
            )
            // prune entries not part of currentFRClips
            if (viewModel.animationConfig.value.videoStreamingStrategy
                    .isCacheEnabledWithPruning()
            ) {
                // Example: old clips {a, b} and new clips {b, c} leave only b in videoCache.
                // frVideoCacheManager drops every cached URL outside {a, b}, so c is dropped too.
                val retainedIds =
                    currentFRClips.intersect(viewModel.getVideoClipUrls(result.data.items))
                // Prune the video cache to retain only the intersection
                viewModel.videoCache.pruneExceptProvidedIds(retainedIds.toList())
                // Also prune frVideoCacheManager of entries not part of currentFRClips
                val cachedUrls = viewModel.frVideoCacheManager.getCachedUrls()
                for (cachedUrl in cachedUrls) {
                    if (!currentFRClips.contains(cachedUrl)) {
                        viewModel.frVideoCacheManager.removeCacheEntry(cachedUrl)
                    }
                }
            }
            // Restarts the on-resume job only if it was skipped earlier.
            if (viewModel.skippedOnResumeJob.get()) {
                viewModel.startOnResumeJob()
            }
        } else if (result is Result.Error.General<*>) {
            viewModel.handleSafeRefreshGeneralError(result, ref, tryCount, block)
        } else if (result is Result.Error.Invalid<*>) {
            // Burton with a tab other than the global rotator clears the ref. Any other invalid
            // result is retried as a general error with the same tryCount and block.
            if (viewModel.isBurton.value && viewModel.currentTabRef
                    .value != "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
            ) {
                // invalid ref for burton
                viewModel.setRef(null)
            } else {
                // converting to a general error
                viewModel.handleSafeRefreshGeneralError(
                    Result.Error.General(result.error),
                    ref,
                    tryCount,
                    block
                )
            }
        }
    }
}
