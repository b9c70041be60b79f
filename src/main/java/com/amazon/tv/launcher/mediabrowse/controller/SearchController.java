package com.amazon.tv.launcher.mediabrowse.controller;

import android.content.Intent;

import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;

import java.io.InputStream;

/**
 * This interface allows a controller to perform a search with either text or voice audio.
 *
 */
public interface SearchController {

    // Starts a voice search reading audio from the given input stream
    public void voiceSearch(VoiceSearchCallback voiceSearchCallback, VoiceSearchInputSource source,
                             InputStream inputStream);

    // Aborts the ongoing voice search which was initiated by a voiceSearch() call
    public void cancelVoiceSearch();

    // Ends the ongoing voice recognition
    public void endVoiceSearch();

    // Returns true if cancelVoiceSearch() was called
    public boolean isVoiceSearchCancelled();

    /**
     * Runs a text search. Progress and outcome arrive through the callback's onSearchStarted,
     * onSearchCompleted or onSearchFailed.
     */
    public void textSearch(String searchString, SearchCallback callback);

    /**
     * Requests suggestions for a partial query. The matching Suggestion list is passed to
     * onSearchCompleted.
     */
    public void textSuggestions(String searchString, SearchCallback callback);

    /**
     * Cancels the text search that was started with this callback.
     */
    public void cancelTextSearch(SearchCallback callback);

    /**
     * Cancels the suggestion request that was started with this callback.
     */
    public void cancelTextSuggestions(SearchCallback callback);

    /**
     * Creates the Intent which starts the search results Activity.
     * @param query raw query
     * @param searchSource the source of the search
     * @param voiceQueryConfidence confidence score while doing voice search
     * @param queryId unique id to identify individual search instances
     */
    public Intent createSearchResultsIntent(String query,
                                            SearchResultsActivity.SearchSource searchSource,
                                            String voiceQueryConfidence, String queryId);

}
