/*
 * Abstract base for search queries: it holds the search term, where the search came from and the
 * text to show, and each subclass decides how its results are fetched. A subclass either builds a
 * network task through createSearchTask or hands itself to a SearchController through
 * createSearchResultsModel. Fields go into a Parcel in a fixed order. Subclasses extend that order
 * by calling super first and then appending their own fields.
 */
package com.amazon.tv.launcher.search.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchResultsModelCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.google.common.base.Preconditions;

public abstract class SearchQuery implements Parcelable {

  public enum SearchSource {
    TEXT,
    VOICE,
    FAR_FIELD_VOICE,
    FAST_PATH_VOICE,
    FAST_PATH_FAR_FIELD_VOICE,
    TILE
  }

  public SearchQuery(String searchTerm, SearchSource searchSource, String displayText) {
    // Guava's checkNotNull throws NullPointerException with the given message, so a query built
    // through this constructor never has a null term, source or display text.
    Preconditions.checkNotNull(searchTerm, "Must have a search term to create a SearchQuery");
    Preconditions.checkNotNull(searchSource, "Must have a search source to create a SearchQuery");
    Preconditions.checkNotNull(displayText, "Must have display text to create a SearchQuery");

    mSearchTerm = searchTerm;
    mSearchSource = searchSource;
    mDisplayText = displayText;
  }

  /**
   *
   * @param contentApiClientFactory
   *  Factory for creating the proper SimpleMediaBrowseTask to use for retrieving search results
   * @param responseHandler
   *  Handler for handling the response from the service call executed by the SimpleMediaBrowseTask
   */
  public abstract SimpleMediaBrowseTask createSearchTask(SimpleMediaBrowseTaskFactory contentApiClientFactory,
      SimpleMediaBrowseResponseHandler responseHandler);

  public abstract void createSearchResultsModel(SearchController searchController, SearchResultsModelCallback resultsCallback);

  private final String mSearchTerm;
  public String getSearchTerm() { return mSearchTerm; }

  private final SearchSource mSearchSource;
  public SearchSource getSearchSource() { return mSearchSource; }

  private final String mDisplayText;
  public String getDisplayText() { return mDisplayText; }

  /**
   * Unlike the other constructor this one does no null checks. It must read in the same order that
   * writeToParcel writes: term, then source, then display text.
   */
  public SearchQuery(Parcel in) {
    this.mSearchTerm = in.readString();
    this.mSearchSource = (SearchSource) SerializationUtils.readEnumFromParcel(in, SearchSource.class);
    this.mDisplayText = in.readString();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mSearchTerm);
    SerializationUtils.writeEnumToParcel(dest, this.mSearchSource);
    dest.writeString(this.mDisplayText);
  }


}
