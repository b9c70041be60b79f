/*
 * Comrade for a partner reached through its app store page rather than an app package: playing
 * content opens the store for that partner. It entitles only COMRADE-type options, mapping them to
 * signup, and reports no subscriptions and no autoplay. When content restrictions apply and the
 * chosen item is restricted, a parental-controls permission request comes first, and the store
 * opens only when that request succeeds. State changes are delegated to the event through
 * processEvent, which returns the replacement comrade.
 */
package com.amazon.tv.launcher.content;

import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class ProviderScreenComrade extends BaseThirdPartyComrade {
    private static final String TAG = "ProviderScreenComrade";
    private final Supplier<ParentalControlsManager> mPConSupplier;
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    ProviderScreenComrade(String partnerId, VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        // The default supplier asks the application for its parental-controls manager on each
        // call; the other constructor lets a different supplier be passed in.
        this(partnerId, videoRatingRestrictionHelper, () -> BuellerApplication.getApplication().getParentalControlsMgrInstance());
    }

    ProviderScreenComrade(String partnerId, VideoRatingRestrictionHelper videoRatingRestrictionHelper, Supplier<ParentalControlsManager> pConSupplier) {
        super(partnerId);
        mPConSupplier = pConSupplier;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    @Override
    public String getPackageName() {
        // Always null; playContent only ever opens the app store, never an app package.
        return null;
    }

    public void launchAppstore(final PlaybackContext playbackContext) {
        Util.launchAppStoreToComradeApp(playbackContext.getActivity(), getPartnerId(), playbackContext.getRefMarker(), playbackContext.getChosenOption().getAdditionalAppLaunchData(),
                playbackContext.getChosenOption().getAppIntentExtrasData());
    }

    /**
     * Responsible for launching appstore provider screen when the Playcontent button is clicked
     */
    @Override
    public void playContent(final PlaybackContext playbackContext) {
        final ViewingOption viewingOption = playbackContext.getChosenOption();
        final Item chosenItem = playbackContext.getChosenItem();

        // A chosen option for a different provider is logged and ignored, so only this partner's
        // options open its store page.
        if (!viewingOption.getProvider().equals(getPartnerId())) {
            Logger.e(TAG, () -> String.format("Provider Screen Comrade %s asked to hit Appstore for %s, doing nothing",
                                       Util.redact(getPartnerId()), Util.redact(viewingOption.getProvider())));
        } else if (shouldCheckForContentRestrictions(playbackContext)
                && isContentRestricted(chosenItem, mVideoRatingRestrictionHelper, mPConSupplier)) {
            // Restricted items wait for the parental-controls result, so the store is not opened
            // here.
            restrictAppstoreLaunch(playbackContext);
        } else {
            launchAppstore(playbackContext);
        }
    }

    private void restrictAppstoreLaunch(PlaybackContext playbackContext) {
        AppstoreLaunchPinResultCallback callback = new AppstoreLaunchPinResultCallback(playbackContext);
        PersistableBundle request = getRequestBundle(playbackContext);
        // The callback keeps the playback context, so a successful PIN result opens the same store
        // page that was requested.
        mPConSupplier.get().sendPermissionRequest("pcon_requestId_video_playback", request, callback);
        Logger.i(TAG, "PCON Permission request sent");
    }

    @Override
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        // Only COMRADE options map to SIGNUP; any other type is logged and reported as INVALID.
        if (ViewingOption.OptionType.COMRADE.equals(optionType)) {
            return Entitlement.SIGNUP;
        } else {
            Log.w(TAG, "Don't know how to handled entitlement for option type \"" + optionType + "\" for 3P!");
            return Entitlement.INVALID;
        }
    }

    @Override
    public Set<String> getSubscriptions(ViewingOption.OptionType optionType) {
        return Collections.emptySet();
    }

    @Override
    public boolean isAutoPlayEnabled(String offerId) {
        return false;
    }

    @Override
    BaseThirdPartyComrade processEvent(IComradeStateChangeEvent event) {
        // Double dispatch: the event picks its processTransition overload for
        // ProviderScreenComrade and returns the comrade that should replace this one.
        return event.processTransition(this);
    }

    private class AppstoreLaunchPinResultCallback extends ParentalControlsPinResultCallback {
        private final PlaybackContext mPlaybackContext;

        private AppstoreLaunchPinResultCallback(PlaybackContext playbackContext) {
            mPlaybackContext = playbackContext;
        }

        /**
         * Only onSuccess is overridden here; a successful PIN result opens the app store using the
         * saved playback context.
         */
        @Override
        public void onSuccess() {
            launchAppstore(mPlaybackContext);
        }
    }
}
