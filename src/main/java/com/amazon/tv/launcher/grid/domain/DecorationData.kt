/*
 * Defines the closed set of payloads a decoration can carry: a wrapped cacheable object, or search
 * results paired with one result.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.search.models.SearchResultsModel
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.SearchResult

/**
 * UI layer agnostic data passed along with a decoration.
 */
sealed interface DecorationData {
    /**
     * The wrapped object is private, so outside code can use it only through equality and
     * toString.
     */
    data class MBResponse(private val cacheableObject: CacheableObject) : DecorationData
    data class SearchQuery(
        val searchResultsModel: SearchResultsModel,
        val searchResult: SearchResult
    ) : DecorationData
}
