/*
 * Pairs a suggestion search query with a nullable reference marker string.
 */
package com.amazon.tv.launcher.find.viewmodel

import com.amazon.tv.launcher.search.models.SuggestionSearchQuery

data class AutocompleteSuggestion(
    val suggestionSearchQuery: SuggestionSearchQuery,
    val refMarker: String?
)
