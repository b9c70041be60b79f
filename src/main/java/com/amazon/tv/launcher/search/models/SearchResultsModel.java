package com.amazon.tv.launcher.search.models;

import lombok.Data;

/**
 * Model for representing search results
 *
 */
@Data
public class SearchResultsModel {

  private final String mRef;
  private String mDisplayText;
  private String mSearchTerm;
  private final SearchQuery.SearchSource mSearchSource;
  private String mBreadcrumbDisplayText;

  public SearchResultsModel(String searchFeedRef, String searchTerm, SearchQuery.SearchSource searchSource){
    mRef = searchFeedRef;
    mSearchTerm = searchTerm;
    mSearchSource = searchSource;
    mDisplayText = null;
    mBreadcrumbDisplayText = null;
  }


  public SearchResultsModel(String searchFeedRef, String displayText, String searchTerm, SearchQuery.SearchSource searchSource){
    mRef = searchFeedRef;
    mDisplayText = displayText;
    mSearchTerm = searchTerm;
    mSearchSource = searchSource;
    mBreadcrumbDisplayText = null;
  }

}
