/*
 * Base for request parameter objects. Subclasses supply the URI for an endpoint and their own
 * equality, while this class holds the shared request context. The context stays null until
 * setMediaBrowseRequestContext is called.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

public abstract class SimpleMBRequestParams {
    private MediaBrowseRequestContext mMediaBrowseRequestContext;

    public SimpleMBRequestParams() {
    }

    @Override
    public abstract boolean equals(Object o);

    public MediaBrowseRequestContext getMediaBrowseRequestContext() {
        return this.mMediaBrowseRequestContext;
    }

    public abstract Uri getUri(String endPoint);

    public void setMediaBrowseRequestContext(MediaBrowseRequestContext mediaBrowseRequestContext) {
        this.mMediaBrowseRequestContext = mediaBrowseRequestContext;
    }
}
