/*
 * A keyword search query: a SearchQuery whose network task comes from the factory's keyword-search
 * method and whose results are produced by handing itself to the search controller. It adds an
 * optional, mutable ref that is null until setRef is called. In a Parcel the ref is written after
 * the base fields.
 */
package com.amazon.tv.launcher.search.models;

import android.os.Parcel;

import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchResultsModelCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

public class KeywordSearchQuery extends SearchQuery {

  public KeywordSearchQuery(String searchTerm, SearchQuery.SearchSource searchSource, String displayText) {
    super(searchTerm, searchSource, displayText);
  }

  @Override
  public SimpleMediaBrowseTask createSearchTask(SimpleMediaBrowseTaskFactory contentApiClientFactory, SimpleMediaBrowseResponseHandler responseHandler) {
    return contentApiClientFactory.newKeywordSearchTask(this, responseHandler);
  }

  @Override
  public void createSearchResultsModel(SearchController searchController, SearchResultsModelCallback resultsCallback) {
    searchController.performSearch(this, resultsCallback);
  }

  /**
   * Neither public constructor sets this. It stays null until setRef is called, or it holds
   * whatever value was parceled, null included.
   */
  private String mRef;

  public String getRef() { return this.mRef; }

  public void setRef(String ref) { this.mRef = ref; }

  public KeywordSearchQuery(Parcel in) {
    super(in);
    // Read last because writeToParcel writes it after the base fields; reading in any other order
    // would shift every value.
    mRef = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Always written (null included) so the read side stays aligned
    dest.writeString(this.mRef);
  }

  public static final Creator<KeywordSearchQuery> CREATOR = new Creator<KeywordSearchQuery>() {
    @Override
    public KeywordSearchQuery createFromParcel(Parcel source) {
      return new KeywordSearchQuery(source);
    }

    @Override
    public KeywordSearchQuery[] newArray(int size) {
      return new KeywordSearchQuery[size];
    }
  };
}
