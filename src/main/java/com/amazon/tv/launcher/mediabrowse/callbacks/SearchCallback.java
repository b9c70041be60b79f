package com.amazon.tv.launcher.mediabrowse.callbacks;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.model.Suggestion;

import java.util.List;

/**
 * Callback for text searches and text suggestions.
 *
 */
public interface SearchCallback {
    //Search started callback, Search related UI element should start loaders after this
    public void onSearchStarted();
    //Search completed callback
    public void onSearchCompleted(List<Suggestion> matches);
    //Search failed callback
    public void onSearchFailed(MediaBrowseResultCode resultCode);
}
