/*
 * Plays an inline preview video for a ReferenceItem that has an adaptive preview URL, and reports
 * player events to a tracker tagged as an inline ranker ad. loadVideoPreview stores the URL and
 * host, registers a player-state listener and a lifecycle observer, then prepares the player and
 * posts a one-second delayed runnable. Playback starts only once the player is PREPARED, the delay
 * has passed and the scene is resumed; the runnable and the state listener coordinate through
 * mMinDelayPassed. Pausing or losing focus resets or pauses the player, resuming or regaining
 * focus undoes that, and notifyDeselected clears the stored URL and tracker state.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.metrics.ReferenceItemVideoMetricsTracker;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;

import org.apache.commons.lang3.StringUtils;

/**
 * A version of the {@link MiniDetailVideoPlayer} that uses an {@link ReferenceItemVideoMetricsTracker}
 * to track the metrics for the previewed {@link ReferenceItem}.
 */
public class ReferenceItemMiniDetailVideoPlayer extends MiniDetailVideoPlayer {
    /**
     * Consulted on each load; while it reports previews disabled, loadVideoPreview returns early.
     */
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    /**
     * Runs the delayed play runnable; its pending callback is removed on reset and on deselect.
     */
    private final Handler mHandler;
    /**
     * Created in the constructor and owned by this player; its item and types are set on load and
     * cleared on deselect.
     */
    private final ReferenceItemVideoMetricsTracker mReferenceItemVideoMetricsTracker;

    /**
     * Minimum time in milliseconds between a prepare request and playback, passed to
     * Handler.postDelayed.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private final long FADE_IN_DELAY = 1000l;

    /**
     * Non-empty only between a successful load and notifyDeselected; prepareOrResume and
     * notifyDeselected treat an empty value as nothing loaded.
     */
    String mVideoStreamUrl;

    /**
     * When the delay ends, plays at once if the player is already PREPARED and the scene is
     * resumed, and always sets mMinDelayPassed so that a later PREPARED event can start playback
     * instead. Example: with a prepare at 0 ms and PREPARED at 400 ms, the listener skips playing
     * and this runnable plays at 1000 ms; if PREPARED arrives at 1500 ms, this only sets the flag
     * and the listener plays.
     */
    final Runnable mVideoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoPreview.getPlayerState() == PlayerState.State.PREPARED
                    && mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                mVideoPreview.play();
            }
            mMinDelayPassed = true;

        }
    };
    /**
     * Errors are reported through their own tracker call and reset the player. COMPLETED also
     * resets, so a later resume or focus gain prepares again from RESET while a URL is still
     * stored.
     */
    final PlayerState.StateChangeListener mPlayerStateChangeListener = new PlayerState.StateChangeListener() {
        @Override
        public void onStateChange(
                final PlayerState.State state, final MediaPlayerMetadata metadata, final MediaPlayerError error) {
            if (state == PlayerState.State.ERROR) {
                mReferenceItemVideoMetricsTracker.reportOnPlayerError(error);
                mVideoPreview.reset();
            } else {
                mReferenceItemVideoMetricsTracker.reportOnPlayerStateChanged(state, metadata, null);
                switch (state) {
                    case COMPLETED:
                        mVideoPreview.reset();
                    break;
                    case PREPARED:
                        if (mMinDelayPassed && mLifecycleObservable.getCurrentState()
                                == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                            mVideoPreview.play();
                        }
                    break;
                    default:
                }
            }
        }
    };
    /**
     * Host from the last load, reused when a RESET player is prepared again on resume.
     */
    private VideoPreview.Host mHost;
    /**
     * False from each prepare request until the delayed runnable runs.
     */
    boolean mMinDelayPassed;


    ReferenceItemMiniDetailVideoPlayer(
            final SceneNodeLifecycleObservable lifecycleObservable,
            final TrackAds trackAds,
            final AdsTrackerEventFactory adsTrackerEventFactory,
            final RemoteSettings remoteSettings,
            final VideoPreview videoPreview,
            final Handler handler,
            final VideoPreviewEnabledObserver videoPreviewEnabledObserver,
            final DirectiveNotificationManager directiveNotificationManager) {

        super(lifecycleObservable, videoPreview, directiveNotificationManager);
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        mHandler = handler;
        mReferenceItemVideoMetricsTracker = new ReferenceItemVideoMetricsTracker(
                trackAds,
                adsTrackerEventFactory,
                remoteSettings);
    }

    /**
     * PAUSED resumes in place. RESET prepares again with a fresh one-second delay, but only while
     * a URL is stored, so nothing restarts after notifyDeselected. Other states, such as PLAYING
     * or PREPARING, are left alone.
     */
    private void prepareOrResume() {
        switch (mVideoPreview.getPlayerState()) {
            case PAUSED:
                mVideoPreview.resume();
            break;
            case RESET:
                if (StringUtils.isNotEmpty(mVideoStreamUrl)) {
                    prepareWithFadeInDelay(mHost, mVideoStreamUrl, FADE_IN_DELAY);
                }
            break;
            default:
        }
    }

    private void prepareWithFadeInDelay(final VideoPreview.Host host, final String url, final long milliSecond) {
        mVideoPreview.prepare(host, url, true);
        // Reset on every prepare, so the new delay must elapse before the state listener may start
        // playback.
        mMinDelayPassed = false;
        // Playback starts no earlier than the given delay
        mHandler.postDelayed(mVideoPlayRunnable, milliSecond);
    }

    /**
     * Before playback has started, the pending play runnable is cancelled and the player reset, so
     * a later resume prepares from scratch. A playing video is only paused, so it can continue
     * where it stopped.
     */
    private void resetOrPause() {
        switch (mVideoPreview.getPlayerState()) {
            case PREPARED:
            case PREPARING: {
                mHandler.removeCallbacks(mVideoPlayRunnable);
                mVideoPreview.reset();
            }
            break;
            case PLAYING:
                 mVideoPreview.pause();
            break;
            default:
        }
    }

    /**
     * Does nothing, and leaves any earlier preview as it was, when the item has no preview URL or
     * previews are disabled. Otherwise the tracker is configured before the state listener is
     * registered, so the first reported state already carries this item.
     */
    public void loadVideoPreview(final VideoPreview.Host videoPreviewHost, ReferenceItem referenceItem) {
        if (referenceItem.getAdaptivePreviewVideoUrl() == null
                || StringUtils.isEmpty(referenceItem.getAdaptivePreviewVideoUrl())
                || !mVideoPreviewEnabledObserver.getVideoPreviewEnabled()) {
            return;
        }

        super.loadVideoPreview(videoPreviewHost, referenceItem);
        mReferenceItemVideoMetricsTracker.setItem(referenceItem);
        mReferenceItemVideoMetricsTracker.setPhysicalItemType(ItemType.INLINE_AD);
        mReferenceItemVideoMetricsTracker.setKsoItemType(KsoItemType.RANKER_AD);
        mVideoStreamUrl = referenceItem.getAdaptivePreviewVideoUrl();
        mHost = videoPreviewHost;

        registerStateChangeObserver(mPlayerStateChangeListener);
        // A new lifecycle observer is registered on each successful load; on destroy it runs the
        // same cleanup as deselection.
        registerLifeCycleObserver(new SceneNodeLifecycleObserver() {

            @Override
            public void onPause() {
                resetOrPause();
            }

            @Override
            public void onResume() {
                prepareOrResume();
            }

            @Override
            public void onDestroy() {
                notifyDeselected();
            }
        });
        prepareWithFadeInDelay(mHost, mVideoStreamUrl, FADE_IN_DELAY);
    }

    /**
     * Casts unconditionally, so an item that is not a ReferenceItem throws ClassCastException.
     */
    @Override
    public void loadVideoPreview(final VideoPreview.Host videoPreviewHost, Object item) {
        loadVideoPreview(videoPreviewHost, (ReferenceItem) item);
    }

    /**
     * The base deselect always runs; the rest runs only if a URL was stored. It cancels the
     * pending play, clears the URL so resume or focus gain cannot prepare again, unregisters the
     * state listener and resets the tracker to unknown types.
     */
    @Override
    public void notifyDeselected() {
        super.notifyDeselected();

        if (StringUtils.isEmpty(mVideoStreamUrl)) {
            return;
        }

        mHandler.removeCallbacks(mVideoPlayRunnable);
        mVideoStreamUrl = null;

        unregisterStateChangeObserver(mPlayerStateChangeListener);
        mReferenceItemVideoMetricsTracker.setItem(null);
        mReferenceItemVideoMetricsTracker.setKsoItemType(KsoItemType.UNKNOWN);
        mReferenceItemVideoMetricsTracker.setPhysicalItemType(ItemType.UNKNOWN);
    }

    /**
     * Gaining or losing window focus is handled exactly like a scene resume or pause.
     */
    @Override
    protected void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            prepareOrResume();
        } else {
            resetOrPause();
        }
    }
}
