/*
 * Turns a list of reference keys into a list of resolved reference strings in the same order as
 * the keys. fetchMediaBrowseGroup first records each key id's position, then hands the keys to the
 * fetch controller. On success it places each resolved reference at its key's recorded position
 * and passes the list to the success hook; on failure it calls the failure hook and delivers no
 * list. Subclasses supply both hooks.
 */
package com.amazon.tv.mediabrowse.callbacks;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.model.ReferenceKey;
import com.amazon.tv.mediabrowse.model.ReferenceRequestV3;
import com.amazon.tv.mediabrowse.model.ResolvedReferenceList;
import com.amazon.tv.mediabrowse.model.ResolvedReferenceV3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback class for when the ResolvedReferenceResponse returns. fetchMediaBrowseGroup takes a list of
 * ReferenceKeys (which are ASINs) and fetches them through ReferenceFetchController. The returned MediaBrowseIds
 * are put back in the same order that the keys were sent in.
 */
public abstract class ResolvedReferenceCallback {
    private static final String TAG = ResolvedReferenceCallback.class.getSimpleName();
    private final ReferenceFetchController mFetcher;

    public ResolvedReferenceCallback(ReferenceFetchController fetcher) {
        mFetcher = fetcher;
    }

    /**
     * Maps each key's id to its index in the list. When two keys share an id the later index wins,
     * e.g. ids [a, b, a] give a->2 and b->1.
     */
    private Map orderAsins(final List keys) {
        final int size = keys.size();
        final Map orderingMap = new HashMap();

        for (int i = 0; i < size; i++) {
            String asin = ((ReferenceKey) keys.get(i)).getId();
            orderingMap.put(asin, i);
        }

        return orderingMap;
    }

    /**
     * Writes each resolved reference into the slot recorded for its key id, e.g. keys [x, y] with
     * references returned as [y:r2, x:r1] give [r1, r2]. The array is sized by the number of
     * resolved references, so every returned id must map to an index below that size; slots no
     * reference fills stay null.
     */
    private List<String> orderMediaBrowseIds(final ResolvedReferenceList referenceList, final Map orderingMap) {
        final int size = referenceList.getResolvedReferences().size();

        final String[] mediaBrowseIds = new String[size];
        for (int i = 0; i < size; i++) {
            ResolvedReferenceV3 ref = referenceList.getResolvedReferences().get(i);
            String asin = ref.getKey().getId();
            String mediaBrowseId = ref.getReference();
            mediaBrowseIds[(Integer) orderingMap.get(asin)] = mediaBrowseId;
        }

        return new ArrayList<String>(Arrays.asList(mediaBrowseIds));
    }

    /**
     * method to fetch MediaBrowseIds from ASINs (which are ReferenceKeys)
     * @param keys list of ReferenceKeys that are ASINs
     */
    public void fetchMediaBrowseGroup(List<ReferenceKey> keys) {
        // Built before the fetch so the anonymous callback captures the key order it needs to
        // rebuild the result.
        final Map orderingMap = orderAsins(keys);
        mFetcher.fetchRefs(keys, new ReferenceFetchController.MultiRefCallback() {
            @Override
            public void onFailure(MediaBrowseResultCode resultCode, ReferenceRequestV3 refs, String requestId) {
                onMediaBrowseIdsFetchedFailure();
                Log.e(TAG, "ReferenceFetchController - " +
                        "MultiRefCallback failed for some ASINs witha result code:" + resultCode
                );
            }

            @Override
            public void onSuccess(ReferenceRequestV3 refs, ResolvedReferenceList referenceList, String requestId) {
                Log.d(TAG, "MediaBrowse refs were sucessfully fetched from ASINs");
                onMediaBrowseIdsFetchedSuccess(orderMediaBrowseIds(referenceList, orderingMap));
            }
        });
    }

    public abstract void onMediaBrowseIdsFetchedSuccess(List<String> mediaBrowseIds);

    public abstract void onMediaBrowseIdsFetchedFailure();
}
