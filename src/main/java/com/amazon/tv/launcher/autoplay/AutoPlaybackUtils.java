package com.amazon.tv.launcher.autoplay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import javax.inject.Inject;

/**
 * Builds the Intents that start AutoPlaybackActivity and decides whether a video item may
 * auto-play.
 */
public class AutoPlaybackUtils {
    private static final String TAG = Util.safeTag(AutoPlaybackUtils.class.getSimpleName());

    @Inject
    public AutoPlaybackUtils() {
    }

    /**
     * Get an Intent to be sent to {@link AutoPlaybackActivity} to initiate playback.
     *
     * @param context        - App Context
     * @param item           - the music video item to play
     * @param viewingOption  - the ViewingOption of the given item that would be used to launch the player.
     * @param referenceMarker - the referencemarker to identify using avod card click
     * @param playTrailer    - a boolean to declare whether it's playing trailer
     * @param shouldRestart  - Shows if the video must be restarted
     */
    public Intent getPlaybackIntent(final Context context,
                                    final MusicVideoItem item,
                                    final ViewingOption viewingOption,
                                    final String referenceMarker,
                                    final boolean playTrailer,
                                    final boolean shouldRestart) {
        // Music videos carry no partner ID or rental confirmation and always pass a loading text
        // delay of 2000.
        return getPlaybackIntentInternal(context,
                                         item, viewingOption, null, referenceMarker, playTrailer, shouldRestart, null, 2000L);
    }

    /**
     * Get an Intent to be sent to {@link AutoPlaybackActivity} to initiate playback.
     *
     * @param context        - App Context
     * @param item           - the video item to play
     * @param viewingOption  - the ViewingOption of the given item that would be used to launch the player.
     * @param partnerId      - The partnerId associated to the Metric
     * @param referenceMarker - the referencemarker to identify using avod card click
     * @param playTrailer    - a boolean to declare whether it's playing trailer
     * @param shouldRestart  - Shows if the video must be restarted
     * @param startRentalConfirmation - Shows if the user rental period is not started yet
     * @param loadingTextDelay - delay passed along as the loading text delay extra
     */
    public Intent getPlaybackIntent(final Context context,
            final VideoItem item,
            final ViewingOption viewingOption,
            final String partnerId,
            final String referenceMarker,
            final boolean playTrailer,
            final boolean shouldRestart,
            final String startRentalConfirmation,
            final long loadingTextDelay) {
        return getPlaybackIntentInternal(context,
                item, viewingOption, partnerId, referenceMarker, playTrailer, shouldRestart, startRentalConfirmation, loadingTextDelay);
    }

    private Intent getPlaybackIntentInternal(final Context context,
                                             final Item item,
                                             final ViewingOption viewingOption,
                                             final String partnerId,
                                             final String referenceMarker,
                                             final boolean playTrailer,
                                             final boolean shouldRestart,
                                             final String startRentalConfirmation,
                                             final long loadingTextDelay) {
        // The extra keys must match the ones AutoPlaybackActivity reads. Null arguments are stored
        // as null extras and read back as null.
        return new Intent(context, AutoPlaybackActivity.class)
                .putExtra(AutoPlaybackActivity.VIDEO_ITEM_EXTRA, item)
                .putExtra(AutoPlaybackActivity.PRIMARY_VIEWING_OPTION_EXTRA, viewingOption)
                .putExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID", partnerId)
                .putExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER", referenceMarker)
                .putExtra("com.amazon.tv.launcher.autoplay.EXTRA_TRAILER", playTrailer)
                .putExtra("com.amazon.tv.launcher.autoplay.SHOULD_RESTART", shouldRestart)
                .putExtra("com.amazon.tv.launcher.autoplay.EXTRA_START_RENTAL_CONFIRMATION", startRentalConfirmation)
                .putExtra("com.amazon.tv.launcher.autoplay.EXTRA_LOADING_TEXT_DELAY", loadingTextDelay);
    }

    /**
     * Returns false on any null argument, non-playable content, missing comrade, or an item type
     * other than movie or TV episode; otherwise the comrade decides for that type.
     */
    public boolean isItemPlayable(final VideoItem videoItem, final ViewingOption viewingOption, final ComradeManager comradeManager) {
        if (videoItem == null) {
            Log.wtf(TAG, "Cannot determine playability without a valid video item.");
            return false;
        }

        // A missing viewing option is an expected case, so unlike the other nulls it is not
        // logged.
        if (viewingOption == null){
            return false;
        }

        if (comradeManager == null) {
            Log.wtf(TAG, "Cannot determine playability without a valid comrade manager.");
            return false;
        }

        if (ViewingOptionUtils.isContentPlayable(viewingOption, comradeManager)) {
            // isContentPlayable passing does not ensure a comrade exists, so that is checked
            // separately.
            final IComrade comrade = comradeManager.getComrade(viewingOption);
            if (comrade == null) {
                Log.e(TAG, "Valid comrade not found while trying to find playability of this video item.");
                return false;
            }

            final String itemType = videoItem.getType();

            // If the type is anything other than movie or tvepisode, declare unsupported.
            if (!itemType.equals("com.amazon.mediabrowse.movie@1") && !itemType.equals("com.amazon.mediabrowse.tvepisode@1")) {
                Log.w(TAG, "Attempting to play unsupported type: " + itemType);
                return false;
            } else {
                return comrade.isAutoPlayEnabled(itemType);
            }
        }
        return false;
    }
}
