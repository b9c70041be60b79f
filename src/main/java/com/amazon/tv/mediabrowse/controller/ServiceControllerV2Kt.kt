package com.amazon.tv.mediabrowse.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList

// Collects all responses into a map keyed by their original ref
suspend fun Flow<MediaBrowseResponse>.toBatchedResult(): Map<String, MediaBrowseResponse> =
    toList().associateBy { it.originalRef }

/**
 * Takes each flow's first response, collected concurrently; on a shared originalRef the later
 * arrival wins.
 */
suspend fun List<Flow<MediaBrowseResponse>>.toFirstBatchedResult(): Map<String, MediaBrowseResponse> =
    map { it.take(1) }.merge().toBatchedResult()
