/*
 * Holds what a search-results view needs: the feed ref, the search term, the source and the
 * display texts. The ref and source are fixed at construction, while the display text, term and
 * breadcrumb text can be changed through setters.
 */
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

  /**
   * Leaves both the display text and the breadcrumb text null. Neither constructor checks its
   * arguments for null.
   */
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

  // Accessors written out (Lombok leaves them alone) so Kotlin callers, which do not read
  // lombok.config, see the same names as Java callers.
  public String getRef() {
    return mRef;
  }

  public String getDisplayText() {
    return mDisplayText;
  }

  public void setDisplayText(String displayText) {
    mDisplayText = displayText;
  }

  public String getSearchTerm() {
    return mSearchTerm;
  }

  public void setSearchTerm(String searchTerm) {
    mSearchTerm = searchTerm;
  }

  public SearchQuery.SearchSource getSearchSource() {
    return mSearchSource;
  }

  public String getBreadcrumbDisplayText() {
    return mBreadcrumbDisplayText;
  }

  public void setBreadcrumbDisplayText(String breadcrumbDisplayText) {
    mBreadcrumbDisplayText = breadcrumbDisplayText;
  }

}
