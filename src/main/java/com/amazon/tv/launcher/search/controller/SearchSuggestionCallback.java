/*
 * Holds the search term a suggestion request was made for, and lets subclasses receive the
 * suggestions or a media browse result code on failure.
 */
package com.amazon.tv.launcher.search.controller;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.Suggestion;

import java.util.List;

public abstract class SearchSuggestionCallback {
    private final String mSearchTerm;

    public SearchSuggestionCallback(String searchTerm) {
        mSearchTerm = searchTerm;
    }

    /**
     * Package-private; the suggestion controller reads it to find the in-flight request when this
     * callback is cancelled.
     */
    String getSearchTerm () {
        return mSearchTerm;
    }

    protected abstract void onSuggestionsAvailable(List<Suggestion> searchSuggestions);
    protected abstract void onFailure(MediaBrowseResultCode resultCode);
}
