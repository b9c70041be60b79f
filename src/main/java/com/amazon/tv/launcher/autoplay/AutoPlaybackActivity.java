/*
 * Starts playback of a media item described by Intent extras, then closes once the user comes
 * back. On the first resume it checks the item and viewing option, then plays either a trailer or
 * the item through the playback manager, and a successful start sets a flag. The next resume sees
 * the flag, records the usage time and a finish count, and finishes. The flag is kept in the saved
 * instance state, so a recreated activity finishes instead of starting playback again. Both
 * dependencies are injected in onCreate before anything else runs.
 */
package com.amazon.tv.launcher.autoplay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.videoitemexecutor.FireChannelExecutorUtils;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.LoadingActivity;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class AutoPlaybackActivity extends LoadingActivity implements IUserVideoActionHandler {
    private static final String TAG = AutoPlaybackActivity.class.getSimpleName();

    /**
     * This extra should be attached to the Intent used to start {@link AutoPlaybackActivity}.
     */
    public static String VIDEO_ITEM_EXTRA = "ITEM";

    /**
     * This extra should be attached to the Intent used to start {@link AutoPlaybackActivity}.
     */
    public static String PRIMARY_VIEWING_OPTION_EXTRA = "PRIMARY_VIEWING_OPTION";

    private PlaybackManager mPlaybackManager;
    /**
     * Taken just before playback starts and passed as the timer start when the user comes back.
     */
    private long mStartTimeNano = 0;
    /**
     * True once playback has started; it decides whether the next onPostResume plays or finishes.
     */
    private boolean mAlreadyPlayedItem = false;
    private IMetricsReporter mMetricsReporter;

    @Override
    public DialogInterface.OnClickListener getErrorDialogClickListener() {
        return null;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (mAlreadyPlayedItem) {
            // Playback was already started; record metrics and leave.
            mAlreadyPlayedItem = false;
            // The elapsed time is measured from mStartTimeNano, which is set just before the
            // playback call.
            mMetricsReporter.recordTimerMetric(
                    LauncherMetrics.AutoPlayback.TimeUserUsedAutoPlayback, mStartTimeNano);
            mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.AutoPlayback.AutoPlaybackFinishCount);
            finish();
            return;
        }

        boolean success = false;
        try {
            String logTag = TAG + ".onStart";
            // Every exit below, including the early returns after finish(), passes through the
            // finally block that closes this trace section.
            Trace.beginSection(logTag);
            Item videoItem = null;
            ViewingOption viewingOption = null;
            Intent intent = getIntent();

            videoItem = intent.getParcelableExtra(VIDEO_ITEM_EXTRA);
            viewingOption = intent.getParcelableExtra(PRIMARY_VIEWING_OPTION_EXTRA);
            String partnerId = intent.getStringExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID");
            if (partnerId != null) {
                Log.i(TAG, "partnerId included in request: " + partnerId);
            }
            String refMarker = intent.getStringExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER");
            boolean playTrailer = intent.getBooleanExtra("com.amazon.tv.launcher.autoplay.EXTRA_TRAILER", false);
            boolean shouldRestart = intent.getBooleanExtra("com.amazon.tv.launcher.autoplay.SHOULD_RESTART", false);
            String startRentalConfirmation = intent.getStringExtra("com.amazon.tv.launcher.autoplay.EXTRA_START_RENTAL_CONFIRMATION");

            Log.i(TAG, "Received AutoPlayback Intent with play Trailer set to " + playTrailer +
                    ", video restart set to" + shouldRestart + ", and start of rental period " + startRentalConfirmation);

            // An item is always required. A viewing option may be missing only for a trailer
            // request or for a DVR or live item. For example, a VideoItem with no option and
            // playTrailer false finishes here, while a LiveStationItem with no option goes on.
            if (videoItem == null || (viewingOption == null && !playTrailer &&
                    !(videoItem instanceof DVRItem || videoItem instanceof LiveAiringItem
                            || videoItem instanceof LiveStationItem))) {
                finish();
                return;
            }

            // Only these five item types can be played; any other type is logged as an error that
            // should never happen, and the activity closes.
            if (!((videoItem instanceof VideoItem) || (videoItem instanceof MusicVideoItem)
                    || (videoItem instanceof DVRItem) || (videoItem instanceof LiveAiringItem)
                    || (videoItem instanceof LiveStationItem))) {

                Log.wtf(TAG,
                        "AutoPlaybackActivity started with an item which is neither a VideoItem, MusicVideoItem, or any Live item");
                finish();
                return;
            }

            if ((videoItem instanceof VideoItem) && playTrailer) {
                // With no trailer from any provider the activity just closes, without recording a
                // start.
                if (mPlaybackManager.hasTrailerFromAnyProvider((VideoItem) videoItem)) {
                    mStartTimeNano = System.nanoTime();
                    // For this one trailer provider the item is handed to
                    // FireChannelExecutorUtils, and the start counts as successful without a
                    // result being checked. Any other provider goes through the playback manager,
                    // and its return value decides success.
                    if ("lahey".equals(FireChannelExecutorUtils.getTrailerProvider((
                            VideoItem) videoItem))) {
                        FireChannelExecutorUtils.startActivity(this, (VideoItem) videoItem,
                                "AUTO_PLAYBACK");
                        success = true;
                    } else {
                        success = mPlaybackManager.playTrailer((VideoItem) videoItem, refMarker);
                    }
                    Util.logLatency(logTag, "ON_TRAILER_START");
                    mMetricsReporter
                            .recordCounterMetric(LauncherMetrics.AutoPlayback.TrailerStartCount);
                } else {
                    finish();
                    return;
                }
            } else {
                // This is the non-trailer path: playback runs with the item's viewing option,
                // partner id, restart flag and rental flag, recorded under the auto-playback
                // location and the search discovery type.
                PlaybackContext context = new PlaybackContext(this, videoItem, this,
                        LauncherMetrics.MetricLocation.AUTO_PLAYBACK_STARTED,
                        refMarker, null, null, viewingOption, partnerId, shouldRestart,
                        startRentalConfirmation, VideoActionContext.ContentDiscoveryType.SEARCH);
                mStartTimeNano = System.nanoTime();
                success = mPlaybackManager.playItem(context);
                Util.logLatency(logTag, "ON_AUTOPLAYBACK_START");
                mMetricsReporter
                        .recordCounterMetric(LauncherMetrics.AutoPlayback.AutoPlaybackStartCount);
            }

            // If playback did not start, the flag stays false, so the next resume runs this whole
            // path again instead of finishing.
            if (success) {
                mAlreadyPlayedItem = true;
            }
        } finally {
            Trace.endSection();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring the flag means that after recreation the next resume finishes rather than
        // starting playback a second time.
        mAlreadyPlayedItem = savedInstanceState.getBoolean("alreadyPlayedVideo");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("alreadyPlayedVideo", mAlreadyPlayedItem);
    }

    @Override
    public void onUserCancel(VideoItem videoItem) {
        // causes return to previous activity
        finish();
    }

    @Override
    public void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption viewingOption) {
    }

    @Inject
    protected void setPlaybackManager(PlaybackManager manager) {
        mPlaybackManager = manager;
    }

    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so mPlaybackManager and mMetricsReporter are
        // set before any later lifecycle callback, including onPostResume, reads them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onItemPlayed(Item item, ViewingOption viewingOption) {
        // Always returns true without acting on the item.
        return true;
    }
}
