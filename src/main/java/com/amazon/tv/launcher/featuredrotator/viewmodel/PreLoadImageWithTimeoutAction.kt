/*
 * Starts a preload of the background image for the rotator item at a new index, then suspends
 * until the load callback reports back or a time limit passes. ImageLoadingListener emits the new
 * state and completes the shared deferred. If the limit is reached first, this action emits the
 * same state itself, so the rotator advances either way. When the index is null, no load starts,
 * the wait still runs, and nothing is emitted.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.images.MsaImageStyle
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class PreLoadImageWithTimeoutAction(
    private val newIndex: Int?,
    private val timeoutDuration: Long,
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent,
    private val callbackDeferred: CompletableDeferred<Unit>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        newIndex?.let {
            // The same values are passed as both the success set and the failure set, so a failed
            // load emits exactly the state a successful one would.
            viewModel.imageLoader
                .with(viewModel.activityContext.get())
                .load(
                    MsaImageStyle.withYuvEncoding(
                        newUIData.items[newIndex]
                            .backgroundImageUrl
                    )
                )
                .listener(
                    ImageLoadingListener(
                        viewModel,
                        newUIData,
                        tabSelectedEvent,
                        newIndex,
                        callbackDeferred,
                        viewModel,
                        newUIData,
                        tabSelectedEvent,
                        newIndex,
                        callbackDeferred
                    )
                )
                .cacheStrategy(ImmediateCacheStrategy("compose-featured-rotator-slot-zero"))
                .usingLifecycleObservable(null)
                .preload()
        }

        try {
            // withTimeout counts in milliseconds, so a timeoutDuration of 500 cancels the await
            // after half a second.
            withTimeout(timeoutDuration) {
                PreLoadAwaitCallback(callbackDeferred).invoke(this)
            }
        } catch (e: TimeoutCancellationException) {
            if (Logger.isLogEnabled(viewModel.TAG, Log.ERROR)) {
                Log.e(viewModel.TAG, "Image loading timed out.")
            }
            viewModel.metrics.recordCounterMetric(LauncherMetricsGroup2.ContextualFeaturedRotator.CfrAnimationDelayTimeout)

            // Emitting on timeout keeps the transition from being held back by a slow image, while
            // a null index still emits nothing.
            newIndex?.let { viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex) }
        }
    }
}
