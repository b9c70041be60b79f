/*
 * Works out display data for a single movie or episode: a spoken description and whether the user
 * can play it. getEntitlementBadgeText reads the item's viewing-options ref and requests that
 * object from the ServiceController. In the asynchronous callback it asks AutoPlaybackUtils
 * whether any option makes the item playable. The answer goes to the ObjectCallback as ENTITLED or
 * NON_ENTITLED, or as UNDEFINED when the ref is empty or the request fails.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentUtil;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class VideoItemViewDataExtractor extends MbItemViewDataExtractor {

    /**
     * Passed to each isItemPlayable check together with the item and one viewing option.
     */
    private final ComradeManager mComradeManager;
    private static final String TAG = Utils.safeTag(VideoItemViewDataExtractor.class.getSimpleName());

    private final AutoPlaybackUtils mAutoPlaybackUtils;
    private final ServiceController mController;

    @Inject
    public VideoItemViewDataExtractor(AutoPlaybackUtils autoPlaybackUtils, ServiceController serviceController,
            ComradeManager comradeManager) {

        mAutoPlaybackUtils = autoPlaybackUtils;
        mController = serviceController;
        mComradeManager = comradeManager;

    }

    @Override
    public String getContentDescription(Object itemObject, Resources resources) {
        VideoItem videoItem = (VideoItem) itemObject;
        String text = videoItem.getText();
        // Only items that ContentUtil reports as available on Prime get their text wrapped by a
        // string resource, with the original text as the format argument; other items return the
        // text unchanged.
        if (ContentUtil.isAvailableOnAmazonPrime(videoItem)) {
            text = resources.getString(2131821313, text);
        }

        return text;
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object item, ObjectCallback callback) {
        VideoItem videoItem = (VideoItem) item;
        // A null or empty VORef is answered with UNDEFINED at once; no request is sent and no
        // callback object is built.
        if (TextUtils.isEmpty(videoItem.getVORef())) {
            Log.e(TAG, "Empty VORef found while trying to fetch the entitlement text for a movie or episode item");
            callback.onCallback(IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED);
            return;
        }

        // The anonymous callback captures videoItem and callback, so they stay effectively final
        // until the result arrives.
        RedirectAwareCallback entitlementInfoCallback = new RedirectAwareCallback(mController) {

            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject cacheableObject) {
                // Casts to ViewingOptions and routes to the overload below; a different type
                // throws ClassCastException.
                onReceiveSuccessResult(ref, (ViewingOptions) cacheableObject);
            }

            protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Successfully received viewing options while retrieving entitlement info.");
                }

                // Entitled as soon as any viewing option makes the item playable
                boolean entitled = false;
                // An empty option list skips the loop and yields NON_ENTITLED. For options [A, B]
                // where only B is playable, the loop checks A, sets entitled on B and stops.
                for (ViewingOption vo : viewingOptions.getOptions()) {
                    if (mAutoPlaybackUtils.isItemPlayable(videoItem, vo, mComradeManager)) {
                        entitled = true;
                        break;
                    }
                }

                callback.onCallback(entitled ? IEntitlementViewDataExtractor.EntitlementResponse.ENTITLED
                        : IEntitlementViewDataExtractor.EntitlementResponse.NON_ENTITLED);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String message) {
                Log.e(TAG, "Mediabrowse failure while trying to get Viewing Options: " + resultCode.getCodeName());
                // A failed request maps to UNDEFINED rather than NON_ENTITLED, so callers can tell
                // a lookup error apart from a lack of entitlement.
                callback.onCallback(IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED);
            }
        };

        // Sent only after the callback is fully built; the result arrives later through
        // entitlementInfoCallback.
        mController.requestCacheableObject(videoItem.getVORef(), entitlementInfoCallback);
    }
}
