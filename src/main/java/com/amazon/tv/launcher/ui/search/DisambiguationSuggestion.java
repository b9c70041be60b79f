package com.amazon.tv.launcher.ui.search;

/**
 * Contains the text that will be displayed in a disambiguation cell, search term and results entity ID.
 */
class DisambiguationSuggestion {

    private final String mText;
    private final String mSearchTerm;
    private final String mResult;

    /**
     * Any argument may be null; a null result makes the search view search by term and text only,
     * with no entity.
     */
    public DisambiguationSuggestion(String text, String searchTerm, String result) {
        mText = text;
        mSearchTerm = searchTerm;
        mResult = result;
    }

    public String getText() {
        return mText;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public String getResult() {
        return mResult;
    }
}
