/*
 * Requests the episode's series and season together in one batched call through the repository's
 * mbProxy, then reduces the batch with toFirstBatchedResult.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.mediabrowse.controller.toFirstBatchedResult
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.TvEpisode

internal suspend fun fetchEpisodeBatchedObject(
    miniDetailsRepository: MiniDetailsRepository,
    mediabrowseEpisode: TvEpisode
) = miniDetailsRepository.mbProxy.getBatchInternal(
    listOf(mediabrowseEpisode.seriesRef, mediabrowseEpisode.seasonRef),
    CacheableObject::class
).toFirstBatchedResult()
