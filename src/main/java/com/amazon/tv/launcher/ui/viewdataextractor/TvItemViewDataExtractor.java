/*
 * Resolves the entitlement badge for a series-level item by first finding the episode to show.
 * getEntitlementBadgeText hands the item's ref to a TvLoader, with request priorities supplied by
 * an IncrementingPriorityProvider seeded with HIGH. Its TvRequesterCallback receives the series
 * model, requests the episode that the model names, and passes that episode to
 * VideoItemViewDataExtractor's viewing-option check. A loader error or an episode request failure
 * reports EntitlementResponse.UNDEFINED to the caller's callback.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class TvItemViewDataExtractor extends VideoItemViewDataExtractor {

    private static final String TAG = Utils.safeTag(TvItemViewDataExtractor.class.getSimpleName());

    private final ServiceController mController;
    /**
     * Holds the requester from the most recent getEntitlementBadgeText call; each call replaces it
     * with a new one.
     */
    private TvLoader.TvRequester mTvRequester;

    @Inject
    public TvItemViewDataExtractor(AutoPlaybackUtils autoPlaybackUtils, ServiceController serviceController, ComradeManager comradeManager) {
        super(autoPlaybackUtils, serviceController, comradeManager);
        mController = serviceController;
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object item, final ObjectCallback callback) {
        VideoItem videoItem = (VideoItem) item;
        String ref = videoItem.getRef();
        // The requester keeps the context and callback so that the later asynchronous steps can
        // still reach them.
        mTvRequester = new TvRequesterCallback(context, callback);
        // The loader is not stored; results come back only through the requester passed here.
        new TvLoader(mController, ref, new IncrementingPriorityProvider(mController, ServiceRequestPriority.HIGH), mTvRequester, true);
    }

    /**
     * Carries one entitlement request through the series-to-episode lookup; both of its error
     * paths end in UNDEFINED.
     */
    private class TvRequesterCallback extends TvLoader.TvRequester {

        private final Context mContext;
        private final ObjectCallback mCallback;

        public TvRequesterCallback(Context context, ObjectCallback callback) {
            mContext = context;
            mCallback = callback;
        }

        @Override
        public void onFatalError(String error) {
            Log.e(TAG, "Error while trying to retrieve the series model for showing entitlement info: " + error);
            mCallback.onCallback(IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED);
        }

        @Override
        public void onModelReturned(TvLoader.SeriesModel model) {
            // Second step: loads the episode picked by the series model, using the controller
            // shared with this extractor.
            mController.requestCacheableObject(model.getEpisodeRefToShow(), new RedirectAwareCallback(mController) {

                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode code, String throttleTime, String message) {
                    Log.e(TAG, "Mediabrowse failure while trying to load episode to show ref rom series model: " + code.getCodeName());
                    mCallback.onCallback(IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED);
                }

                @Override
                protected void onReceiveSuccessResult(String ref, CacheableObject cacheableObject) {
                    // Casts the result to VideoItem, so a cacheable object of another type throws
                    // ClassCastException.
                    onReceiveSuccessResult(ref, (VideoItem) cacheableObject);
                }

                protected void onReceiveSuccessResult(String ref, VideoItem item) {
                    // Calls the parent implementation directly. The episode's viewing options then
                    // decide ENTITLED or NON_ENTITLED, and the call does not re-enter this class's
                    // override, which would start another series lookup.
                    TvItemViewDataExtractor.super.getEntitlementBadgeText(mContext, item, mCallback);
                }
            });
        }
    }
}
