/*
 * Warms caches for recent items whose id source is PV. preloadPvItems turns their ids into video
 * reference keys and asks the fetch controller to resolve them. GTIMBCallback then records each
 * gti-to-ref mapping in the GTI cache. Redirect results are requested again through the service
 * controller with MbCallback, which follows further redirects the same way. Video results whose
 * next-up ref differs from their own ref trigger one more request, handled by NextUpCallback,
 * which only logs. The three collaborators are set once in the constructor, and every callback
 * reaches them through the enclosing instance.
 */
package com.amazon.tv.cardflow.controller;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.ReferenceKey;
import com.amazon.tv.mediabrowse.model.ReferenceRequestV3;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentsPvPreloader
{
    private static final String TAG = Utils.safeTag(RecentsPvPreloader.class.getSimpleName());

    /**
     * The fetch controller is used only for the first gti batch; redirect targets and next-up refs
     * are requested through mServiceController instead.
     */
    private GTIToMBobjectFetchController mGtiToMBobjectFetchController;
    private GTICache mGTICache;
    private ServiceController mServiceController;

    public RecentsPvPreloader(final GTIToMBobjectFetchController gtiToMBobjectFetchController, GTICache cache,
                              ServiceController serviceController)
    {
        mGtiToMBobjectFetchController = gtiToMBobjectFetchController;
        mGTICache = cache;
        mServiceController = serviceController;
    }

    /**
     * Issues at most one batched fetch per call, so an empty input, or one with no PV-sourced
     * items, makes no request. Items with a null id or a null source are skipped rather than
     * failing, but inputs itself must not be null because its size is read first.
     */
    public void preloadPvItems(List<? extends Recentable> inputs)
    {
        Log.i(TAG, " Recents preload starts, number of cards added is " + inputs.size());
        final List<ReferenceKey> referenceKeys = new ArrayList<>(inputs.size());
        for (final Recentable recents : inputs)
        {
            if (recents.getRecentItemId() != null && recents.getRecentItemId().getSource() != null &&
                    recents.getRecentItemId().getSource().equals(RecentItemId.Source.PV))
            {
                String gti = recents.getRecentItemId().getId();

                Log.d(TAG, "Add gti to fetch for preload " + gti);
                // Each key has type VIDEO, the "aiv" namespace and the gti as its id; a gti that
                // appears twice in inputs is added twice, since nothing removes duplicates.
                referenceKeys.add(new ReferenceKey(ReferenceKey.Type.VIDEO, "aiv", gti));
            }
        }

        if (referenceKeys.size() > 0)
        {
            mGtiToMBobjectFetchController.fetchMbItems(referenceKeys, new GTIMBCallback());
        }
    }

    /**
     * Ends the chain: a successful next-up result is only logged and starts no further request.
     */
    class NextUpCallback extends RedirectAwareCallback
    {
        private NextUpCallback()
        {
            super(RecentsPvPreloader.this.mServiceController);
        }

        @Override
        protected void onReceiveSuccessResult(final String ref, final CacheableObject cacheableObjectFetched)
        {
            Log.d(TAG, "Successfully cached nextup for item " + ref) ;
        }
    }

    /**
     * Handles objects requested by ref after a redirect. A Redirect result is requested again with
     * a fresh MbCallback, so a chain of redirects is followed one hop per request until something
     * else arrives; unlike GTIMBCallback it never writes to the GTI cache.
     */
    class MbCallback extends RedirectAwareCallback
    {
        private MbCallback()
        {
            super(RecentsPvPreloader.this.mServiceController);
        }

        @Override
        protected void onReceiveSuccessResult(final String ref, final CacheableObject cacheableObjectFetched)
        {
            final List<String> nextUpRefs = new ArrayList<>();
            final List<String> redirectRefs = new ArrayList<>();
            // One object arrives per call, so each list holds at most one ref.
            if (cacheableObjectFetched instanceof Redirect)
            {
                redirectRefs.add(((Redirect) cacheableObjectFetched).getRedirect());
            }
            else if (cacheableObjectFetched instanceof VideoItem)
            {
                String nup = getNextUp(cacheableObjectFetched);
                if (!TextUtils.isEmpty(nup))
                {
                    Log.d(TAG, " Received video item with nup " + nup);
                    nextUpRefs.add(nup);
                }
                else
                {
                    Log.d(TAG, "Successfully cached videoItem " + ref);
                }
            }
            else
            {
                // Objects that are neither Redirect nor VideoItem are logged at wtf level and
                // dropped.
                Log.wtf(TAG, " Received non-video item from preloading Recents PV card " + ref);
            }

            if (nextUpRefs.size() > 0)
            {
                mServiceController.requestCacheableObjects(nextUpRefs, new NextUpCallback());
            }

            if (redirectRefs.size() > 0)
            {
                mServiceController.requestCacheableObjects(redirectRefs, new MbCallback());
            }
        }
    }

    /**
     * Receives the first-hop results of the batched gti fetch, as a map keyed by the requested
     * gti.
     */
    class GTIMBCallback implements GTIToMBobjectFetchController.MultiRefCallback
    {
        private GTIMBCallback()
        {
        }

        @Override
        public void onFailure(MediaBrowseResultCode resultCode, ReferenceRequestV3 args, String refMarker)
        {
            // A failed batch is only logged, with one warning per requested key; nothing is
            // retried or cached.
            for (ReferenceKey key : args.getReferenceKeys())
            {
                String gti = key.getId();
                Log.w(TAG, "Failed to fetch mb item from GTI for Recents CDA cards " + gti);
            }
        }

        @Override
        public void onSuccess(ReferenceRequestV3 requestArgs, Map<String, CacheableObject> cacheableObjectsFetched,
                              String refMarker)
        {
            final List<String> nextUpRefs = new ArrayList<>();
            List<String> redirectRefs = new ArrayList<>();

            for (final Map.Entry<String, CacheableObject> entry : cacheableObjectsFetched.entrySet())
            {
                final String gti = entry.getKey();
                final CacheableObject cacheableObject = entry.getValue();

                Log.d(TAG, "Received response with request GTI " + gti);
                // put it into GTICache no matter whether it's redirect or not
                mGTICache.put(gti, cacheableObject.getRef());

                // For a Redirect, the entry written just above is overwritten with the redirect
                // target. For example, gti G whose object has ref R1 and redirects to R2 ends up
                // cached as G to R2.
                if (cacheableObject instanceof Redirect)
                {
                    Log.d(TAG, "Fetch redirect item for gti " + gti);
                    String redirect = ((Redirect) cacheableObject).getRedirect();
                    mGTICache.put(gti, redirect);

                    redirectRefs.add(redirect);
                }
                else
                {
                    // Non-redirect objects go straight to getNextUp, which checks the type string
                    // before it reads a next-up ref.
                    String nup = getNextUp(cacheableObject);
                    if (!TextUtils.isEmpty(nup))
                    {
                        nextUpRefs.add(nup);
                    }
                }
            }

            // Next-up refs from the whole batch go out in one request and redirect targets in
            // another, so any batch causes at most two follow-up requests.
            if (nextUpRefs.size() != 0)
            {
                mServiceController.requestCacheableObjects(nextUpRefs, new NextUpCallback());
            }

            if (redirectRefs.size() > 0)
            {
                mServiceController.requestCacheableObjects(redirectRefs, new MbCallback());
            }
        }
    }

    /**
     * Returns a next-up ref only for the three episode, season and series type strings, and only
     * when that ref differs from the object's own ref, so an item that points to itself starts no
     * fetch. Objects with those types are cast to VideoItem. In every other case it returns null,
     * which callers treat as empty through TextUtils.isEmpty.
     */
    private static String getNextUp(CacheableObject cacheableObject)
    {
        String type = cacheableObject.getType();

        boolean isPv = ("com.amazon.mediabrowse.tvepisode@1".equals(type)
                || "com.amazon.mediabrowse.tvseason@1".equals(type)
                || "com.amazon.mediabrowse.tvseries@1".equals(type)
        );

        String nextUpRef = null;

        if (isPv && !cacheableObject.getRef().equals(((VideoItem) cacheableObject).getNURef()))
        {
            Log.d(TAG, "get Nextup " + ((VideoItem) cacheableObject).getNURef());
            nextUpRef = ((VideoItem) cacheableObject).getNURef();
        }

        return nextUpRef;
    }
}
