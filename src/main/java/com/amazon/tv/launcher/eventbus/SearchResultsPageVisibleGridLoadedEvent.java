package com.amazon.tv.launcher.eventbus;

/** Signals that the search results page has loaded rows of its visible grid. */
public class SearchResultsPageVisibleGridLoadedEvent {
    private final int mRowsLoaded;

    /** Sets up the Event that is needed to be sent via the bus. */
    public SearchResultsPageVisibleGridLoadedEvent(int rowsLoaded) {
        // The count is stored as given. Zero or negative values are not rejected.
        mRowsLoaded = rowsLoaded;
    }

    /** Returns the number of rows loaded. */
    public int getRowsLoaded() {
        return mRowsLoaded;
    }
}
