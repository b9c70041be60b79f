/*
 * Resolves a list of refs into cacheable objects one page at a time through the media-browse
 * ServiceController. run starts at index 0, and expandRefs requests one page. Its callback
 * collects successes and counts failures until every ref of the page has answered, then sorts the
 * results into the original ref order, hands them to onReady and requests the page after it. Pages
 * are therefore strictly sequential, and the counters and result list are shared state reset
 * between pages.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.text.TextUtils;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Simplifies the usage of paging
 */
public class MediaBrowsePagedRequest {
    /**
     * onError is called once per failed ref and onReady once per completed page, so a page made
     * only of failures still gets an onReady with an empty list.
     */
    public interface OnPageResponse {
        void onError(String ref);
        void onReady(List<CacheableObject> response);
    }

    private ServiceController mServiceController;

    private boolean mCancelled = false;

    private final List<String> mRefs;

    private final int mPageSize;

    private int mOutstandingRequests = 0;

    private int mErrorsReceived = 0;

    private final List<CacheableObject> mResponses = new ArrayList<>();

    /**
     * Maps each ref of the current page to its index in mRefs for sorting, and is rebuilt for
     * every page.
     */
    private final HashMap<String, Integer> mOrdinalMap = new HashMap<>();

    public MediaBrowsePagedRequest(List<String> refs, int pageSize) {
        mRefs = refs;
        mPageSize = pageSize;
    }

    private void expandRefs(final int idx, final OnPageResponse responseCallback) {
        final int maxItems = mRefs.size();

        //Number of items in this page
        mOutstandingRequests = Math.min(mPageSize, maxItems - idx);
        mOrdinalMap.clear();

        // With 95 refs and page size 40, pages start at 0, 40 and 80 with 40, 40 and 15 requests,
        // and the call at 95 gets 0 and ends here; run on an empty list also ends here and never
        // calls onReady.
        if(mOutstandingRequests < 1) {
            return;
        }

        for(int i = idx; i < idx + mOutstandingRequests; i++) {
            mOrdinalMap.put(mRefs.get(i), i);
        }

        final List<String> active = mRefs.subList(idx, idx + mOutstandingRequests);
        final ServiceController controller = getServiceController();
        controller.requestCacheableObjects(active, 0L, new RedirectAwareCallback(controller) {

            private void update() {

                // Counting failures as answers keeps a failed ref from stalling the page.
                if(mResponses.size() + mErrorsReceived != mOutstandingRequests) {
                    return;
                }

                Collections.sort(mResponses, new Comparator<CacheableObject>() {
                    @Override
                    public int compare(CacheableObject o1, CacheableObject o2) {
                        if(mOrdinalMap == null || mOrdinalMap.isEmpty() || (o1 == null && o2 == null)
                                || (TextUtils.isEmpty(o1.getRef()) && TextUtils.isEmpty(o2.getRef()))) {
                            return 0; // null objects cannot be ordered
                        }

                        if(o2 == null && !TextUtils.isEmpty(o1.getRef())) {
                            return 1;
                        }

                        if(TextUtils.isEmpty(o1.getRef())) {
                            return -1;
                        }

                        if(TextUtils.isEmpty(o2.getRef())) {
                            return 1;
                        }

                        int o1Ordinal = -1;
                        // A result whose ref is not in this page's map gets -1 and sorts before
                        // all mapped results.
                        if(mOrdinalMap.containsKey(o1.getRef()))
                            o1Ordinal = mOrdinalMap.get(o1.getRef());

                        int o2Ordinal = -1;
                        if(mOrdinalMap.containsKey(o2.getRef()))
                            o2Ordinal = mOrdinalMap.get(o2.getRef());


                        return o1Ordinal - o2Ordinal;
                    }
                });

                // mResponses itself is passed and is cleared right after, so the receiver must
                // copy anything it keeps.
                responseCallback.onReady(mResponses);

                mResponses.clear();
                mErrorsReceived = 0;
                // The next page is requested from inside the last callback of this page, and idx
                // is still the start of the page this callback was made for.
                expandRefs(idx + mOutstandingRequests, responseCallback);
            }

            @Override
            protected void onReceiveSuccessResult(String requestedRefId, CacheableObject result) {
                // After cancel no result is counted, so update never completes the page and no
                // further page is requested.
                if(mCancelled) {
                    return;
                }
                mResponses.add(result);
                update();
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestedRefId, String result) {
                if(mCancelled) {
                    return;
                }

                mErrorsReceived++;
                responseCallback.onError(requestedRefId);
                update();
            }
        }, true);
    }

    /**
     * Cancel this request
     */
    public void cancel() {
        mCancelled = true;
    }

    public ServiceController getServiceController() {
        if(mServiceController == null) {
            mServiceController = Dependencies.get().getMediaBrowse();
        }
        return mServiceController;
    }

    public void run(OnPageResponse response) {
        expandRefs(0, response);
    }
}
