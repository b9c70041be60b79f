/*
 * Resolves a TV item reference to a single episode, and looks up an episode's season, by fetching
 * objects from the injected service controller with redirects allowed. Fetched objects go through
 * handleTvItemResult, which dispatches on the type string and, for a series or season, fetches its
 * first child and dispatches again. A series ref therefore costs three fetches (series, first
 * season, first episode). The public methods catch any exception and return it as a Result
 * failure.
 */
package com.amazon.tv.launcher.datasource

import com.amazon.tv.mediabrowse.controller.RedirectPolicy
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.TvSeason
import com.amazon.tv.mediabrowse.model.TvSeries
import javax.inject.Inject

class TvItemManager @Inject constructor(private val serviceController: ServiceControllerV2) {

    /**
     * A failed fetch reaches here as null, so its type is null and it falls to the else branch and
     * throws IllegalArgumentException.
     */
    private suspend fun handleTvItemResult(it: CacheableObject?): TvEpisode {
        return when (it?.type) {
            /**
             * A series or a season is resolved down to an episode.
             */
            "com.amazon.mediabrowse.tvseries@1" -> loadEpisodeFromSeries(it as TvSeries)
            "com.amazon.mediabrowse.tvseason@1" -> loadEpisodeFromSeason(it as TvSeason)
            "com.amazon.mediabrowse.tvepisode@1" -> it as TvEpisode
            else -> throw IllegalArgumentException("Requested ref that is not a series, season, or episode")
        }
    }

    /**
     * Loads the first episode of the season.
     * If the season has no episodes, an exception is thrown.
     */
    private suspend fun loadEpisodeFromSeason(season: TvSeason) : TvEpisode {
        val episode = season.episodeRefs.firstOrNull() ?: throw RuntimeException("No episode ref in the season")
        val episodeMaybe = serviceController.getCacheableObject(
            episode,
            policy = RedirectPolicy.RedirectsAllowed()
        )

        // Passing the fetched object back through the dispatcher means a ref that is not itself an
        // episode is still resolved or rejected there.
        return handleTvItemResult(episodeMaybe.getOrNull())
    }

    /**
     * Loads an episode from the first season of the series.
     * If the series has no seasons, an exception is thrown.
     */
    private suspend fun loadEpisodeFromSeries(series: TvSeries) : TvEpisode {
        val season = series.seasonRefs.firstOrNull() ?: throw RuntimeException("No season ref in the series")
        val tvSeasonMaybe = serviceController.getCacheableObject(
            season,
            policy = RedirectPolicy.RedirectsAllowed()
        )

        return handleTvItemResult(tvSeasonMaybe.getOrNull())
    }

    /**
     * Returns the season that the episode's seasonRef points to, or a failure if the fetch or the
     * cast fails.
     */
    suspend fun loadSeason(tvEpisode: TvEpisode): Result<TvSeason> {
        return try {
            val tvSeasonMaybe = serviceController.getCacheableObject(
                tvEpisode.seasonRef,
                policy = RedirectPolicy.RedirectsAllowed()
            )

            // A null or non-season result makes this cast throw, and the catch below turns that
            // into a failure.
            Result.success(tvSeasonMaybe.getOrNull() as TvSeason)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Accepts a series, season or episode ref, and captures the empty-list RuntimeExceptions from
     * the helpers as failures.
     */
    suspend fun loadTvEpisode(ref: String): Result<TvEpisode> {
        return try {
            val episodeMaybe = serviceController.getCacheableObject(
                ref,
                policy = RedirectPolicy.RedirectsAllowed()
            )
            Result.success(handleTvItemResult(episodeMaybe.getOrNull()))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
