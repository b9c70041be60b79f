package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.Reference
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Attempts to obtain Featured Rotator meta data, when data is successfully obtained, updates UI state with the newly
 * achieved data. If data cannot be obtained, slightly delays then re-attempts the operation through safeRefresh with
 * one attempt less.
 */
internal class SafeRefreshAttempt(
    private val model: FeaturedRotatorViewModel,
    private val reference: Reference.MBReference,
    private val block: suspend () -> FeaturedRotatorMetadata?,
    private val tryCount: Int
) {
    /**
     * The UI is only updated when:
     *
     * 1) Newly acquired metadata is non-null
     * 2) safeRefresh reference matches current reference
     * 3) The launcher is still in foreground
     */
    suspend operator fun invoke() {
        // Anything other than cancellation thrown in here, by block or by the UI update steps,
        // lands in the catch below and leads to another attempt.
        try {
            // a null result means there is nothing to update
            block.invoke()?.let { returnMetadata ->
                // update comparison metadata
                FeaturedRotatorViewModel.contextualFrMetaDataMap[reference.ref] = returnMetadata

                // The map was already updated above, so this result is kept even when the tab
                // check below fails.
                if (Logger.isLogEnabled(model.TAG, Log.DEBUG)) {
                    Log.d(model.TAG, "safefresh() ref: '${reference.ref}'")
                }

                // make sure the refresh is still relevant since the user could already have switched to another tab.
                if ((model.currentTabRef.value as Reference.MBReference).ref == reference.ref) {
                    // clip urls of the items shown before this refresh, used when we decide to prune videos
                    val oldVideoClips = model.getVideoClipUrls(model.frItems)

                    // if we have been de-foregrounded since initiating the refresh, skip updating the UI.
                    if (model.onForeground.get()) {
                        // mark this batch as seen
                        model.updateGlobalHeroShown()

                        // updated UI with incoming data
                        model._uiData.emit(FRState.Success(returnMetadata))
                        // notify UI of commanded selected item
                        model.changeSelectedIndex(0, false, true)

                        // we have the opportunity to prune unused items from disk that will not be utilized
                        if (model.animationConfig.value.videoStreamingStrategy.isCacheEnabledWithPruning()) {
                            // newly acquired clips that are already cached are immune from the pruning list
                            val perserveCurrentClips: List<String> =
                                oldVideoClips.intersect(model.getVideoClipUrls(returnMetadata.items)).toList()

                            // remove all old clips minus the unchanged ones
                            model.videoCache.pruneExceptProvidedIds(perserveCurrentClips)

                            // also clear the cache we maintain which lets us know if a video clip is already cached on disk
                            model.cachedVideoClipUrls.keys.removeIf { it in oldVideoClips }
                        }

                        // once we have a new set of meta data, potentially on app resume, we can start on resume job
                        if (model.skippedOnResumeJob.get()) {
                            // Runs only when an on-resume job was skipped earlier, and only after
                            // the new data has been emitted.
                            model.startOnResumeJob()
                        }
                    } else {
                        // The fetched metadata stays in the map even though the UI is left
                        // unchanged.
                        if (Logger.isLogEnabled(model.TAG, Log.INFO)) {
                            Log.i(model.TAG, "No longer in foreground, no need to update the UI")
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Looks at the tab shown now, which may differ from the reference being refreshed, and
            // assumes it is an MBReference.
            val refreshRef = (model.currentTabRef.value as Reference.MBReference).ref
            // True when the current tab has no entry, or only a null entry, in the map.
            val totalFailure = !FeaturedRotatorViewModel.contextualFrMetaDataMap.containsKey(refreshRef)
                || FeaturedRotatorViewModel.contextualFrMetaDataMap[refreshRef] == null
            // only indicate a failed state when nothing has been shown yet and no metadata is known for the
            // current tab.
            if (
                (model.uiData.value !is FRState.Success) &&
                (FeaturedRotatorViewModel.contextualFrMetaDataMap.isEmpty() || totalFailure)
            ) {
                if (Logger.isLogEnabled(model.TAG, Log.ERROR)) {
                    Log.e(model.TAG, "emit uidata(failed) with:'$e'")
                }
                // Failed carries the reference being refreshed, not the current tab's.
                model._uiData.emit(FRState.Failed(reference))
            }

            if (Logger.isLogEnabled(model.TAG, Log.ERROR)) {
                Log.e(model.TAG, "We failed to get the FR items: ${e.message}. We will keep trying.")
            }
            // Waits one second before each retry. For example, if an attempt with tryCount 3
            // fails, the next one starts after 1000 ms with 2.
            delay(1000L)

            // retry with one attempt less
            model.safeRefresh(tryCount - 1, reference, block)
        }
    }
}
