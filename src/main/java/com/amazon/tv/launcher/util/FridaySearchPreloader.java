/*
 * Adapts the ItemPreloader interface to a search suggestion listener by passing each item to that
 * listener as a preload token.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.ui.search.Disambiguation;
import com.amazon.tv.util.ItemPreloader;

public final class FridaySearchPreloader implements ItemPreloader {
    private Disambiguation.SuggestionActionListener mSuggestionActionListener;

    @Override
    public final void preloadItem(Object obj) {
        // Items must be Strings; any other type throws ClassCastException before the listener is
        // called.
        String token = (String) obj;
        mSuggestionActionListener.onSuggestionPreload(token);
    }

    public FridaySearchPreloader(Disambiguation.SuggestionActionListener suggestionActionListener) {
        mSuggestionActionListener = suggestionActionListener;
    }
}
