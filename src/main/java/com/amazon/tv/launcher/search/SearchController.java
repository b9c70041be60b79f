package com.amazon.tv.launcher.search;

import android.content.Intent;

import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;
import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;

import java.io.InputStream;

/**
 * Implementations run one voice search at a time and share a text search or suggestion request
 * among callers that ask for the same term.
 */
public interface SearchController {

    /**
     * voiceSearch
     * 
     * Performs a voice search
     * 
     * @param callback
     *            - needs to be implemented to respond to voiceSearch events
     * @param source
     *            - source of the voice input
     * @param inputStream
     *            - input stream to be consumed by the voice search
     */
    public void voiceSearch(VoiceSearchCallback callback, VoiceSearchInputSource source, InputStream inputStream);

    /**
     * Drops the current voice search so a new one can start. Does nothing when none is running.
     */
    public void cancelVoiceSearch();

    /**
     * Like cancelVoiceSearch, this clears the current task so the next voiceSearch call is
     * accepted.
     */
    public void endVoiceSearch();

    /**
     * Also true when no voice search exists, including after one ended normally.
     */
    public boolean isVoiceSearchCancelled();

    /**
     * textSearch
     * 
     * Performs a text search. Callbacks through callback
     * 
     * @param term
     *            - identifies the search being done
     * @param callback
     *            - passed along the stack to help identify search term. clients should implement equals and hashcode to
     *            identify textSearches
     */
    public void textSearch(String term, SearchCallback callback);

    /**
     * Detaches the callback from its term; the request keeps running and its result is not
     * delivered to this callback. A null callback is ignored.
     */
    public void cancelTextSearch(SearchCallback cb);

    /**
     * textSuggestions
     * 
     * Performs a search suggestion. Callbacks through callback
     * 
     * @param term
     *            - identifies the search being done
     * @param callback
     *            - passed along the stack to help identify search suggestion. clients should implement equals and
     *            hashcode to identify suggestions
     */
    public void textSuggestions(String term, SearchCallback callback);

    /**
     * Same rules as cancelTextSearch, applied to suggestion requests.
     */
    public void cancelTextSuggestions(SearchCallback cb);

    public Intent createSearchResultsIntent(String identifier, SearchResultsActivity.SearchSource searchSource,
            String searchTerm, String searchText);
}
