/*
 * A search query for a chosen suggestion, carrying a required ref alongside the base term, source
 * and display text. It cannot produce a network task itself; its results come from handing the
 * query to the search controller. In a Parcel it writes the base fields, then the ref.
 */
package com.amazon.tv.launcher.search.models;

import android.os.Parcel;

import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchResultsModelCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.google.common.base.Preconditions;

public class SuggestionSearchQuery extends SearchQuery {

  public SuggestionSearchQuery(String searchTerm, SearchQuery.SearchSource searchSource, String displayText, String ref) {
    super(searchTerm, searchSource, displayText);

    Preconditions.checkNotNull(ref, "Must have a ref to create a SuggestionSearchQuery");

    mRef = ref;
  }

  @Override
  public SimpleMediaBrowseTask createSearchTask(SimpleMediaBrowseTaskFactory contentApiClientFactory, SimpleMediaBrowseResponseHandler responseHandler) {
    // Thrown on every call, so code holding a generic SearchQuery must not call createSearchTask
    // on this subtype; createSearchResultsModel is the route that works.
    throw new RuntimeException("Cannot create search task for this query");
  }

  private final String mRef;

  public String getRef() {
    return mRef;
  }

  @Override
  public void createSearchResultsModel(SearchController searchController, SearchResultsModelCallback resultsCallback) {
    searchController.performSearch(this, resultsCallback);
  }

  /**
   * This constructor skips the non-null check on ref that the other constructor makes, so a
   * parceled null comes back as null.
   */
  public SuggestionSearchQuery(Parcel in) {
    super(in);
    this.mRef = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.mRef);
  }

  public static final Creator<SuggestionSearchQuery> CREATOR = new Creator<SuggestionSearchQuery>() {
    @Override
    public SuggestionSearchQuery createFromParcel(Parcel source) {
      return new SuggestionSearchQuery(source);
    }

    @Override
    public SuggestionSearchQuery[] newArray(int size) {
      return new SuggestionSearchQuery[size];
    }
  };
}
