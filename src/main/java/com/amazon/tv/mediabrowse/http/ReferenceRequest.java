/*
 * Any request that can build its reference URI from a server URL.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

public interface ReferenceRequest {

    public Uri getUri(String mediaBrowseServerUrl);
}
