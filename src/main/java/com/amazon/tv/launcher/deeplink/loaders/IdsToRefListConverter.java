/*
 * Converts an array of Bundles, each carrying an id, a type word and an optional sdk id, into
 * ReferenceKey objects. It hands them to a ResolvedReferenceCallback bound to the fetch controller
 * and relays the fetched ref strings, or a failure, to the caller's IConversionListener. One
 * mLoadingStopped flag is shared between calls: startConversion clears it and stopConversion sets
 * it. A fetch that succeeds after a stop is reported as USER_INTERRUPTED instead of success.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.callbacks.ResolvedReferenceCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.model.ReferenceKey;

import java.util.ArrayList;
import java.util.List;

public class IdsToRefListConverter implements IRefListConverter {
    private static final String TAG = IdsToRefListConverter.class.getSimpleName();

    private final ReferenceFetchController mFetchController;
    /**
     * Per instance, not per call, and read only on the success path. A stop turns a later
     * successful fetch into USER_INTERRUPTED, while a failed fetch is still reported as
     * FETCH_FAILURE.
     */
    private boolean mLoadingStopped;

    public IdsToRefListConverter(ReferenceFetchController fetchController) {
        mFetchController = fetchController;
    }


    /**
     * Skips, with a log line, every entry that is null, is not a Bundle, lacks "id" or "type", or
     * has a type other than "app", "short" or "video", so the result may be shorter than the input
     * or empty. "sdkId" is optional and passed through even when null. For example, [{id:"A1",
     * type:"video"}, {id:"B2", type:"movie"}] yields one VIDEO key for A1. The array itself is
     * iterated directly, so it must not be null.
     */
    private List<ReferenceKey> constructReferenceKeys(Parcelable[] items) {
        List<ReferenceKey> refKeys = new ArrayList<>();

        for (Parcelable itemIn : items) {
            if (itemIn == null || !(itemIn instanceof Bundle)) {
                Log.e(TAG, "Typed ASINs should come in a Bundle");
                continue;
            }
            Bundle bundleIn = (Bundle) itemIn;
            final String id = bundleIn.getString("id");
            final String strType = bundleIn.getString("type");
            final String sdk = bundleIn.getString("sdkId");

            if (strType == null || id == null) {
                Log.e(TAG, "ASIN or data type was null");
                continue;
            }

            ReferenceKey.Type type = null;
            switch (strType) {
                case "app":
                    type = ReferenceKey.Type.APP;
                    break;
                case "short":
                    type = ReferenceKey.Type.SHORT;
                    break;
                case "video":
                    type = ReferenceKey.Type.VIDEO;
                    break;
                default:
                    Log.e(TAG, "Non-existent type provided: " + strType);
                    // Inside a switch, continue applies to the enclosing for loop, so an unknown
                    // type drops the entry before the add below.
                    continue;
            }
            refKeys.add(new ReferenceKey(type, sdk, id));
        }
        return refKeys;
    }


    @Override
    public void startConversion(Parcelable[] items, final IConversionListener listener) {
        ResolvedReferenceCallback callback = new ResolvedReferenceCallback(mFetchController) {
            @Override
            public void onMediaBrowseIdsFetchedSuccess(List<String> refs) {
                if (mLoadingStopped) {
                    listener.onFailure(ConversionFailure.USER_INTERRUPTED);
                } else {
                    listener.onSuccess(refs);
                }
            }

            @Override
            public void onMediaBrowseIdsFetchedFailure() {
                Log.e(TAG, "Failed to fetch media browse IDs for the provided ids.");
                listener.onFailure(ConversionFailure.FETCH_FAILURE);
            }
        };
        // Cleared before the fetch starts, so a stop from an earlier conversion does not mark this
        // one as interrupted.
        mLoadingStopped = false;
        callback.fetchMediaBrowseGroup(constructReferenceKeys(items));
    }

    @Override
    public void stopConversion() {
        mLoadingStopped = true;
    }
}
