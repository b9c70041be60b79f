/*
 * Shared base for comrades whose content plays in a partner's app, keyed by a provider id that
 * getPartnerId also returns. It answers the common IComrade questions with fixed results:
 * entitlement needs an AVAILABLE state and a playable option, purchases are not supported, and
 * caching is off. It also holds the parental-controls logic that subclasses call during playback.
 * getRequestBundle packs a video's content and enforcement ratings into a PersistableBundle.
 * isContentRestricted compares those ratings with the user's restriction level.
 * shouldCheckForContentRestrictions reads an intent extra that decides whether the check runs at
 * all.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public abstract class BaseThirdPartyComrade implements IComrade {

    /**
     * Request id that subclasses can use when they ask for a parental-controls PIN before video
     * playback.
     */
    protected static final String VIDEO_PLAYBACK_PCON_REQUEST_ID = "pcon_requestId_video_playback";

    private static final String TAG = BaseThirdPartyComrade.class.getSimpleName();
    private static final String CONTENT_TYPE_VIDEO = "VIDEO";
    private static final String CONTENT_PLAYBACK = "contentPlayback";

    private static final String EXTRA_CONTENT_TYPE_FOR_RATING_RESTRICTION = "com.amazon.tv.parentalcontrols.extra.CONTENT_TYPE";
    private static final String EXTRA_CONTENT_RATING = "com.amazon.tv.parentalcontrols.extra.CONTENT_RATING";
    private static final String EXTRA_ENFORCEMENT_RATING = "com.amazon.tv.parentalcontrols.extra.ENFORCEMENT_RATING";

    private final String mProvider;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseThirdPartyComrade(final String provider) {
        mProvider = provider;
    }

    @Override
    public boolean isComradeContentEntitled(@NonNull ViewingOption viewingOption) {
        // Both conditions must hold; an option whose entitlement is AVAILABLE but which is not
        // playable still counts as not entitled.
        return Entitlement.AVAILABLE.equals(getEntitled(viewingOption.getOptionType())) && viewingOption.getIsPlayable();
    }

    @Override
    public boolean isThirdParty() {
        return true;
    }

    @CallSuper
    @Override
    public void destroy() {
        // Do nothing by default
    }

    public abstract String getPackageName();

    @Override
    public String getPartnerId() {
        return mProvider;
    }

    @Override
    public PurchaseActivityInfo getPurchaseInformation(final PurchaseContext purchaseContext) {
        // Logs at wtf level and returns null, so any caller that reaches this path must handle a
        // null result.
        Log.wtf(TAG, "Third party comrade with id " + mProvider + "  asked to purchase content, should never happen.");
        return null;
    }

    abstract Set<String> getSubscriptions(final @NonNull ViewingOption.OptionType optionType);

    @Override
    public boolean isCachingEnabled(){
        return false;
    }

    @Override
    public void preloadOffer(@Nullable final ViewingOption chosenOption, Context context) {}

    abstract BaseThirdPartyComrade processEvent(final IComradeStateChangeEvent event);

    protected PersistableBundle getRequestBundle(PlaybackContext playbackContext) {
        // The cast assumes the chosen item is a VideoItem; any other item type throws
        // ClassCastException here.
        VideoItem videoItem = (VideoItem)playbackContext.getChosenItem();
        // A missing content rating becomes null rather than a string, so the bundle can tell "no
        // rating" apart from a rating value.
        String contentRating = Optional.ofNullable(videoItem.getContentRating()).map(Object::toString).orElse(null);
        String enforcementRating = videoItem.getEnforcementRating();
        return getRequestBundle(contentRating, enforcementRating);
    }

    protected PersistableBundle getRequestBundle(String contentRating, String enforcementRating) {
        // All three extras are always written, even when a rating is null, and the content type is
        // always VIDEO.
        PersistableBundle hiddenParameters = new PersistableBundle();
        hiddenParameters.putString(EXTRA_CONTENT_TYPE_FOR_RATING_RESTRICTION, CONTENT_TYPE_VIDEO);
        hiddenParameters.putString(EXTRA_CONTENT_RATING, contentRating);
        hiddenParameters.putString(EXTRA_ENFORCEMENT_RATING, enforcementRating);
        return hiddenParameters;
    }

    /**
     * Subclasses must supply onSuccess; onFailure does nothing unless it is overridden.
     */
    protected abstract class ParentalControlsPinResultCallback implements PCONPermissionsReceiver.PinResultCallback {
        @Override
        public abstract void onSuccess();

        @Override
        public void onFailure() {
        }
    }

    protected boolean isContentRestricted(Item item, VideoRatingRestrictionHelper restrictionHelper,
                                          Supplier<ParentalControlsManager> parentalControlsManagerSupplier) {
        // Only movie and TV items are checked; every other item kind is treated as unrestricted.
        if (Util.isMovieItem(item) || Util.isTvItem(item)) {
            VideoItem videoItem = (VideoItem)item;
            return isContentRestricted(
                    Optional.ofNullable(videoItem.getContentRating()).map(Object::toString).orElse(null),
                    videoItem.getEnforcementRating(),
                    restrictionHelper,
                    parentalControlsManagerSupplier);
        } else {
            return false;
        }
    }

    protected boolean isContentRestricted(String contentRating, String enforcementRating,
                                          VideoRatingRestrictionHelper restrictionHelper,
                                          Supplier<ParentalControlsManager> parentalControlsManagerSupplier) {
        // Without a helper or a manager supplier there is nothing to check against, so the content
        // counts as unrestricted.
        if (restrictionHelper == null || parentalControlsManagerSupplier == null) {
            return false;
        }
        // The supplier is read only after the null checks, so the manager is fetched only when a
        // check can actually take place.
        final ParentalControlsManager parentalControlsManager = parentalControlsManagerSupplier.get();
        int videoRatingRestrictionValue = parentalControlsManager.getVideoRatingRestrictionValue();

        // A video rating restriction value of 0 means no restriction.
        if (videoRatingRestrictionValue == 0) {
            return false;
        }
        // If both the canonical rating and the enforcement rating are null, then it is treated as content with
        // unspecified ratings. Unspecified ratings are always restricted.
        boolean isUnspecifiedRatings = contentRating == null && enforcementRating == null;
        // Example: a restriction level of 3 with both ratings null returns true without asking the
        // helper; with a content rating present, the helper decides using level 3.
        return isUnspecifiedRatings || restrictionHelper.isContentRestrictedByUser(
                contentRating, enforcementRating, videoRatingRestrictionValue);
    }

    protected Boolean shouldCheckForContentRestrictions(PlaybackContext playbackContext) {
        // Optional.of throws if playbackContext is null. A missing chosen option or missing extras
        // gives false, and a missing "contentPlayback" key defaults to "false". Boolean.valueOf
        // ignores case, so "TRUE" yields true, while "yes" yields false.
        return Optional.of(playbackContext).map(PlaybackContext::getChosenOption)
                .map(ViewingOption::getAppIntentExtrasData)
                .map(extras -> extras.getOrDefault(CONTENT_PLAYBACK, "false"))
                .map(Boolean::valueOf).orElse(false);
    }
}
