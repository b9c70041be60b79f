package com.amazon.tv.launcher.find.model

import com.amazon.tv.mediabrowse.model.Suggestion
import com.google.common.collect.ImmutableList

/**
 * The autocomplete suggestions for the text typed on the find page.
 */
sealed interface FindPageSearchSuggestionData {
    /** Nothing typed yet. */
    object None : FindPageSearchSuggestionData

    object Load : FindPageSearchSuggestionData

    object Failure : FindPageSearchSuggestionData

    /**
     * @property displayString the typed text as shown above the list
     * @property autocompleteResults the suggestions, without duplicates or the typed text itself
     * @property autocompleteTitles the texts of every suggestion returned, in order
     */
    data class Success(
        val displayString: String,
        val autocompleteResults: ImmutableList<Suggestion>,
        val autocompleteTitles: ImmutableList<String>,
    ) : FindPageSearchSuggestionData
}
