/*
 * Reports mini-detail ad events to the ad manager tracker for InlineAd data. The predicate accepts
 * only InlineAd instances; rendered and shown send isRendered true, hidden and unrendered send
 * false, and all four build the same event from the ad's fields.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.MiniDetailAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.leanback.metadata.ItemType;
import com.google.common.base.Function;

import java.util.Objects;

import javax.inject.Inject;

public class InlineAdBackgroundImageRenderListener extends BackgroundImageRenderListener {
    private final static String TAG = Util.safeTag(InlineAdBackgroundImageRenderListener.class.getSimpleName());
    private final AdsTrackerEventFactory mEventFactory;
    private final RemoteSettings mRemoteSettings;
    private final TrackAds mAdManagerAdTracker;

    private void reportMiniDetailEvent(
            final InlineAd inlineAd,
            final boolean isRendered) {
        // The props carry the ad's click tracking URL as the reporting URL and mark the item as
        // BLACKBIRD_AD; a null URL becomes an empty string.
        final EventProps ksoProps = mEventFactory.createEventPropsWithAdManager();

        ksoProps.put("reportingURL", Objects.toString(inlineAd.getClickTrackingUrl(), ""));
        ksoProps.put("itemType", KsoItemType.BLACKBIRD_AD.toString());

        // Each nullable ad field becomes an empty string, so an ad with no creative id still
        // reports, with an empty creativeId.
        final MiniDetailAdEvent miniDetailEvent = mEventFactory.createMiniDetailAdEventWithAdManager(
                ItemType.INLINE_AD,
                Objects.toString(inlineAd.getPlacementName(),""),
                Objects.toString(inlineAd.getAdId(),""),
                Objects.toString(inlineAd.getCreativeId(),""),
                Objects.toString(inlineAd.getAdditionalAviaryMetadataJsonString(),""),
                isRendered);

        Log.i(TAG, "Reporting MiniDetailAdEvent to AdManager");
        mAdManagerAdTracker.trackMiniDetailAdEvent(miniDetailEvent, ksoProps);
    }

    protected Function mPredicate = new Function() {
        @Override
        public Object apply(Object data) {
            // Returns a Boolean, as isListenerInterestedInData requires; null data is not an
            // InlineAd and yields false.
            return data instanceof InlineAd;
        }
    };

    @Override
    protected Function getPredicate() {
        return mPredicate;
    }

    @Override
    protected void reportImageHidden(Object data) {
        // The cast relies on the tracker calling this only for data the predicate accepted.
        reportMiniDetailEvent((InlineAd) data, false);
    }

    @Override
    protected void reportImageRendered(Object data) {
        reportMiniDetailEvent((InlineAd) data, true);
    }

    @Override
    protected void reportImageShown(Object data) {
        reportMiniDetailEvent((InlineAd) data, true);
    }

    @Override
    protected void reportImageUnrendered(Object data) {
        reportMiniDetailEvent((InlineAd) data, false);
    }

    /**
     * Dagger builds instances with the ad tracker and event factory used for every report.
     */
    @Inject
    public InlineAdBackgroundImageRenderListener(
            TrackAds adManagerAdTracker,
            AdsTrackerEventFactory eventFactory,
            RemoteSettings remoteSettings
    ) {
        mAdManagerAdTracker = adManagerAdTracker;
        mEventFactory = eventFactory;
        mRemoteSettings = remoteSettings;
    }
}
