/*
 * Builds the secondary mini-details payload for one bound item by checking its runtime type and
 * calling the matching repository lookups. Calling the instance with a coroutine scope runs one
 * lookup pass and returns a type-specific SecondaryMiniDetailsData, or null for unhandled types.
 * Seasons and episodes fetch viewing options concurrently with a batched fetch of related objects.
 * Entitlement text is requested only once viewing options exist.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.EntitlementBadgingMetrics
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.SkillItem
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.TvSeason
import com.amazon.tv.mediabrowse.model.TvSeries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import kotlin.text.isBlank

/**
 * bindingStartTimeNanos is passed unchanged to every repository call below, so load-time metrics
 * are measured from the binding start.
 */
internal class SecondaryDataLoader constructor(val dataToBind: Any?, private val repository: MiniDetailsRepository, val bindingStartTimeNanos: Long, val mbAdItemOverrides: MbAdItemOverrides?) {

    /**
     * Branches are tested in order and the first matching type wins; async work starts in the
     * caller's scope, so cancelling that scope cancels pending fetches.
     */
    suspend operator fun invoke(scope: CoroutineScope): SecondaryMiniDetailsData? {
        return when (val dataToBind = dataToBind) {
            is Movie -> {
                // A null viewing-options result leaves viewingOptions null and skips the
                // entitlement-text request; the series branch follows the same rule.
                val options = repository.getViewingOptions(dataToBind)
                SecondaryMiniDetailsData.MovieItemSecondaryData(
                    movieRef = dataToBind.ref,
                    viewingOptions = options,
                    entitlementText = options
                        ?.let { viewingOptions -> repository.getEntitlementText(viewingOptions, EntitlementBadgingMetrics.MovieEntitlementBadgingLoadTime, bindingStartTimeNanos) },
                    mbAdItemOverrides = mbAdItemOverrides
                )
            }
            is TvSeries -> {
                val options = repository.getViewingOptions(dataToBind)
                SecondaryMiniDetailsData.SeriesItemSecondaryData(
                    seriesRef = dataToBind.ref,
                    viewingOptions = options,
                    entitlementText = options
                        ?.let { viewingOptions -> repository.getEntitlementText(viewingOptions, EntitlementBadgingMetrics.SeriesEntitlementBadgingLoadTime, bindingStartTimeNanos) },
                    mbAdItemOverrides = mbAdItemOverrides
                )
            }
            is TvSeason -> {
                // load asynchronously the seasons viewing options here
                val seasonViewingOptionsDeferred = scope.async { repository.getViewingOptions(dataToBind) }
                // series and first episode are looked up from the season's own refs
                val deferredRefToResults = scope.async { fetchSecondaryObjects(repository, dataToBind.episodeRefs.firstOrNull(), dataToBind) }
                // This is awaited while the season's viewing-options request keeps running in
                // parallel; the map is keyed by ref, so a missing or failed entry gives null
                // below.
                val refToResults = deferredRefToResults.await()
                val seriesResponse = refToResults[dataToBind.seriesRef]
                // as? turns an object of an unexpected type into null rather than throwing.
                val series = seriesResponse
                    ?.successResultOrNull<CacheableObject>()
                    ?.let { it as? TvSeries }
                // With no episode refs, firstOrNull gives null, so the batched fetch gets a null
                // episode ref and episode stays null.
                val episode = dataToBind.episodeRefs.firstOrNull()
                    ?.let { refToResults[it] }
                    ?.successResultOrNull<CacheableObject>()
                    ?.let { it as? TvEpisode }
                // Awaiting the same Deferred twice returns its one completed result without
                // fetching again.
                SecondaryMiniDetailsData.SeasonItemSecondaryData(
                    seasonRef = dataToBind.ref,
                    viewingOptions = seasonViewingOptionsDeferred.await(),
                    tvSeries = series,
                    tvEpisode = episode,
                    entitlementText = seasonViewingOptionsDeferred.await()
                        ?.let { viewingOptions -> repository.getEntitlementText(viewingOptions, EntitlementBadgingMetrics.SeasonEntitlementBadgingLoadTime, bindingStartTimeNanos) },
                    mbAdItemOverrides = mbAdItemOverrides
                )
            }
            is TvEpisode -> {
                val viewingOptionsForEpisodeDeferred = scope.async { repository.getViewingOptions(dataToBind) }

                // Series and season come from one batched request and are looked up below by the
                // episode's seriesRef and seasonRef.
                val deferredRefToResults = scope.async { fetchEpisodeBatchedObject(repository, dataToBind) }
                val refToResults = deferredRefToResults.await()

                val seriesResponse = refToResults[dataToBind.seriesRef]
                val series = seriesResponse
                    ?.successResultOrNull<CacheableObject>()
                    ?.let { it as? TvSeries }
                val season = refToResults[dataToBind.seasonRef]
                    ?.successResultOrNull<CacheableObject>()
                    ?.let { it as? TvSeason }

                SecondaryMiniDetailsData.EpisodeItemSecondaryData(
                    episodeRef = dataToBind.ref,
                    viewingOptions = viewingOptionsForEpisodeDeferred.await(),
                    entitlementText = viewingOptionsForEpisodeDeferred.await()
                        ?.let { viewingOptions -> repository.getEntitlementText(viewingOptions, EntitlementBadgingMetrics.EpisodeEntitlementBadgingLoadTime, bindingStartTimeNanos) },
                    tvSeries = series,
                    tvSeason = season,
                    mbAdItemOverrides = mbAdItemOverrides
                )
            }
            is MiniDetails -> {
                SecondaryMiniDetailsData.MiniDetailsSecondaryData(
                    miniDetailsRef = dataToBind.ref,
                    entitlementText = dataToBind.footerMessage?.let {
                        // The entitlement text comes from the footer message and is recorded under
                        // the movie load-time metric; without a footer it stays null.
                        repository.getEntitlementText(it, EntitlementBadgingMetrics.MovieEntitlementBadgingLoadTime, bindingStartTimeNanos)
                    }
                )
            }
            is SkillItem -> {
                // Skill and app items need no lookups and only carry this loader's overrides.
                SecondaryMiniDetailsData.SkillItemSecondaryData(mbAdItemOverrides)
            }
            is AppItem -> {
                SecondaryMiniDetailsData.AppItemSecondaryData(mbAdItemOverrides)
            }
            is FilledAdMBObject -> {
                // The repository gets the wrapped object and new overrides built from the
                // advertisement, not this loader's overrides. A null or blank title or description
                // becomes null; for example, a title of three spaces is dropped.
                repository.getSecondaryData(dataToBind.cacheableObject, bindingStartTimeNanos,
                    MbAdItemOverrides(
                        title = dataToBind.advertisement.text?.takeIf { !it.isBlank() },
                        description = dataToBind.advertisement.descriptionOverride.takeIf { !it.isNullOrBlank() }))
            }
            is ReferenceItem -> {
                // Reference items use the entitlement-text overload that takes the item itself and
                // no metric.
                SecondaryMiniDetailsData.ReferenceItemSecondaryData(
                    entitlementText = repository.getEntitlementText(dataToBind, bindingStartTimeNanos)
                )
            }
            else -> {
                // Any other type, including a null dataToBind, yields no secondary data.
                null
            }
        }
    }
}
