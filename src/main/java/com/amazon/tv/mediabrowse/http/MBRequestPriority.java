/*
 * Two fixed request priority levels, each holding the exact string sent as its HTTP header value.
 */
package com.amazon.tv.mediabrowse.http;

public enum MBRequestPriority {
  LOW("LOW"),
  HIGH("HIGH");

  private final String mHeaderValue;

  MBRequestPriority(String headerValue) {
    mHeaderValue = headerValue;
  }

  public String getHeaderValue() {
    return mHeaderValue;
  }
}
