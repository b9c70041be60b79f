package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.Suggestion;

import java.util.List;

/**
 * Callback for searching
 */
public interface SearchCallback {

    /**
     * Called when a search starts
     */
    void onSearchStarted();

    /**
     * Called when the search fails
     * @param resultCode The reason for the failure
     */
    void onSearchFailed(MediaBrowseResultCode resultCode);

    /**
     * Called when a search completes
     * @param result The search results
     */
    void onSearchCompleted(List<Suggestion> result);
}
