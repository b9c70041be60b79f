/*
 * Callback for a search results model: onModelCreated on success, onFailure with the query
 * otherwise.
 */
package com.amazon.tv.launcher.search.controller;

import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SearchResultsModel;

public interface SearchResultsModelCallback {
    void onModelCreated(SearchResultsModel searchResultsModel);

    void onFailure(SearchQuery searchQuery);
}
