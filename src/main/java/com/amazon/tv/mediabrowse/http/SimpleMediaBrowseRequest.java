/*
 * Contract giving a request's URI per endpoint, payload and POST flag.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

public interface SimpleMediaBrowseRequest {
    Object getRequestData();

    Uri getUri(String endPoint);

    boolean isPostRequest();
}
