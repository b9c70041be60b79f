package com.amazon.tv.launcher.data.model

import com.amazon.tv.launcher.search.models.SearchResultsModel
import com.amazon.tv.mediabrowse.model.SearchResult

/**
 * Reference to grid content: either a media browse reference or a wrapped search result.
 */
sealed interface GridReference {
    data class SearchResultShim(
        val searchResultsModel: SearchResultsModel,
        val wrappedResult: SearchResult?
    ) : GridReference {
        /**
         * Every shim returns this same fixed identifier, whatever its model or wrapped result.
         */
        override val errorIdentifier: String
            get() = "com.amazon.mediabrowse.searchresult@4"
    }

    data class MBReference(val ref: String) : GridReference {
        override val errorIdentifier: String
            get() = ref
    }

    val errorIdentifier: String
}
