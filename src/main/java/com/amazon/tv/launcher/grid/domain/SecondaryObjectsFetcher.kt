package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.mediabrowse.controller.toFirstBatchedResult
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.TvSeason
import kotlinx.coroutines.flow.first

// Falls back to loading the series alone when there is no first episode or the batch yields no result
internal suspend fun fetchSecondaryObjects(
    miniDetailsRepository: MiniDetailsRepository,
    firstEpisodeRef: String?,
    mediabrowseObject: TvSeason
) = firstEpisodeRef?.let {
    // Series and first episode go in one batch request; the fallback map holds only the series
    // key, so episode lookups can miss.
    miniDetailsRepository.mbProxy.getBatchInternal(listOf(mediabrowseObject.seriesRef, firstEpisodeRef), CacheableObject::class)
        .toFirstBatchedResult()
} ?: mapOf(mediabrowseObject.seriesRef to miniDetailsRepository.mbProxy.getInternal(mediabrowseObject.seriesRef, CacheableObject::class).first())
