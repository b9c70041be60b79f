/*
 * A structured search query: besides the base term, source and display text, it carries a schema
 * string and a payload, and both are required. Its network task comes from the factory's
 * structured-search method, and its results come from handing itself to the search controller. In
 * a Parcel it writes the base fields, then the schema, then the payload.
 */
package com.amazon.tv.launcher.search.models;

import android.os.Parcel;

import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.controller.SearchResultsModelCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Preconditions;

public class StructuredSearchQuery extends SearchQuery {

  public StructuredSearchQuery(String searchTerm, SearchSource searchSource,
      String displayText, String schema, String payload) {
    super(searchTerm, searchSource, displayText);

    // These checks run after the base constructor's checks, so a null term, source or display text
    // is reported before a null schema or payload.
    Preconditions.checkNotNull(schema, "Must have a schema to create a StructuredSearchQuery");
    Preconditions.checkNotNull(payload, "Must have a payload to create a StructuredSearchQuery");

    mSchema = schema;
    mPayload = payload;
  }

  @Override
  public SimpleMediaBrowseTask createSearchTask(SimpleMediaBrowseTaskFactory contentApiClientFactory, SimpleMediaBrowseResponseHandler responseHandler) {
    return contentApiClientFactory.newStructuredSearchTask(this, responseHandler);
  }

  private final String mSchema;
  public String getSchema() {
    return mSchema;
  }

  private final String mPayload;
  /**
   * Together these annotations make Jackson serialize the whole query as the payload string,
   * written raw and unescaped. For example, the payload {"a":1} is emitted as {"a":1} rather than
   * as a quoted string, so the payload must already be valid JSON text on its own.
   */
  @JsonRawValue
  @JsonValue
  public String getPayload() {
    return mPayload;
  }

  @Override
  public void createSearchResultsModel(SearchController searchController, SearchResultsModelCallback resultsCallback) {
    searchController.performSearch(this, resultsCallback);
  }

  public StructuredSearchQuery(Parcel in) {
    super(in);
    this.mSchema = in.readString();
    this.mPayload = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.mSchema);
    dest.writeString(this.mPayload);
  }

  public static final Creator<StructuredSearchQuery> CREATOR = new Creator<StructuredSearchQuery>() {
    @Override
    public StructuredSearchQuery createFromParcel(Parcel source) {
      return new StructuredSearchQuery(source);
    }

    @Override
    public StructuredSearchQuery[] newArray(int size) {
      return new StructuredSearchQuery[size];
    }
  };
}
