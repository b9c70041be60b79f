/*
 * Describes a request for the preview video rolls of one item. It holds an item id and a prime
 * flag that may be null, and passes both with the caller's endpoint to MBUrlLibrary to build its
 * URI. Equality and hashing use those two values plus the inherited request context, so two
 * requests with the same id, flag and context compare equal and hash alike.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

import java.util.Objects;

public class PreviewVideosRequest extends SimpleMBRequestParams {
    private String mItemId;
    private Boolean mPrimeStatus;

    public PreviewVideosRequest(String itemId, Boolean primeStatus) {
        this.mItemId = itemId;
        this.mPrimeStatus = primeStatus;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            PreviewVideosRequest that = (PreviewVideosRequest)o;
            // Compares the item id, then the prime flag, then the context, and returns false at
            // the first mismatch.
            return !Objects.equals(this.mItemId, that.mItemId)?false:(!Objects.equals(this.mPrimeStatus, that.mPrimeStatus)?false:Objects.equals(this.getMediaBrowseRequestContext(), that.getMediaBrowseRequestContext()));
        } else {
            return false;
        }
    }

    public Uri getUri(String endPoint) {
        return MBUrlLibrary.getPreviewVideoRollsRequestUri(endPoint, this.mItemId, this.mPrimeStatus);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.mItemId, this.mPrimeStatus, this.getMediaBrowseRequestContext()});
    }
}
