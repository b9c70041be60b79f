/*
 * Starts a background image preload for the item at newIndex and waits up to timeoutDuration
 * milliseconds for the load listener to complete callbackDeferred. The listener emits the new data
 * itself on success or failure. If the wait times out, this code logs, records a delay-timeout
 * counter and emits the data directly. With a null newIndex no load starts, so the wait ends only
 * when callbackDeferred is completed elsewhere or the timeout fires, and the timeout path then
 * emits nothing.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.images.MsaImageStyle
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class PreloadImageWithTimeout(
    private val newIndex: Int?,
    private val timeoutDuration: Long,
    private val viewModel: FeaturedRotatorViewModel,
    private val newUIData: FeaturedRotatorMetadata,
    private val tabSelectedEvent: TabSelectedEvent,
    private val callbackDeferred: CompletableDeferred<Unit>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Indexes newUIData.items with newIndex, so the index must lie within that list.
        newIndex?.let {
            viewModel.imageLoader
                .with(viewModel.activityContext.get() as Context)
                .load(MsaImageStyle.withYuvEncoding(newUIData.items[newIndex].backgroundImageUrl))
                .listener(
                    PreloadImageLoadingListener(
                        viewModel,
                        newUIData,
                        tabSelectedEvent,
                        newIndex,
                        callbackDeferred,
                    ),
                )
                .cacheStrategy(ImmediateCacheStrategy("compose-featured-rotator-slot-zero"))
                .usingLifecycleObservable(null)
                .preload()
        }
        try {
            // For example, with timeoutDuration 300 and no callback within 300 ms, withTimeout
            // throws and the catch branch runs.
            withTimeout(timeoutDuration) {
                callbackDeferred.await()
            }
        } catch (e: TimeoutCancellationException) {
            if (Logger.isLogEnabled(viewModel.TAG, Log.ERROR)) {
                Log.e(viewModel.TAG, "Image loading timed out.")
            }
            viewModel.metrics.recordCounterMetric(LauncherMetricsGroup2.ContextualFeaturedRotator.CfrAnimationDelayTimeout)
            newIndex?.let {
                viewModel.emitNewUIDataAndUpdateState(newUIData, tabSelectedEvent, newIndex)
            }
        }
    }
}
