/*
 * Plays a KSO inline ad's video preview in the mini detail area, holds playback back until a
 * per-ad fade-in delay has passed, and reports player states to InlineAdVideoMetricsTracker.
 * loadVideoPreview stores the stream URL, the delay and the host, registers a state listener and a
 * lifecycle observer, and then prepares the player. Playback starts only when the player is
 * PREPARED, the delay is over and the scene is resumed; whichever comes second, the delayed
 * runnable or the PREPARED callback, calls play. Pause or focus loss resets or pauses the player,
 * and resume or focus gain resumes or re-prepares it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.metrics.InlineAdVideoMetricsTracker;
import com.amazon.tv.launcher.ui.video.ExoPlayerPreview;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;

import org.apache.commons.lang3.StringUtils;

/**
 * MiniDetailVideoPlayer for KSO video ads
 * In addition to the basic MiniDetailVideoPlayer behavior, adds telemetry tracking for KSO video ads, and fades video 
 * content into the scene after the delay defined by videoFadeInDelayMilliSecond
 */

public class MiniDetailKSOVideoAdPlayer extends MiniDetailVideoPlayer {

    /**
     * Created with the constructing thread's Looper, so the delayed play runnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    /**
     * Non-empty only between a loadVideoPreview that accepted an ad and the next notifyDeselected;
     * prepareOrResume re-prepares only while this field is set.
     */
    String mVideoStreamUrl;
    private long mFadeInDelay;
    private VideoPreview.Host mHost;
    Runnable mVideoPlayRunnable;
    /**
     * A gate shared by the delayed runnable and the PREPARED callback. When the delay is positive,
     * it is false from prepare until the delay ends.
     */
    boolean mMinDelayPassed;
    private InlineAdVideoMetricsTracker mInlineAdVideoMetricsTracker;
    PlayerState.StateChangeListener mPlayerStateChangeListener;

    public MiniDetailKSOVideoAdPlayer(SceneNodeLifecycleObservable lifecycleObservable,
                                      TrackAds trackAds,
                                      AdsTrackerEventFactory adsTrackerEventFactory,
                                      RemoteSettings remoteSettings,
                                      VideoPreviewEnabledObserver videoPreviewEnabledObserver,
                                      DirectiveNotificationManager directiveNotificationManager) {
        super(lifecycleObservable, new ExoPlayerPreview(), directiveNotificationManager);
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;

        mVideoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                // Plays only if preparation has already finished and the scene is resumed.
                // Otherwise, a later PREPARED callback can start playback because it sees the flag
                // set below.
                if(mVideoPreview.getPlayerState() == PlayerState.State.PREPARED &&
                        mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                    mVideoPreview.play();
                }
                mMinDelayPassed = true;
            }
        };

        mInlineAdVideoMetricsTracker = new InlineAdVideoMetricsTracker(trackAds, adsTrackerEventFactory, remoteSettings);

        mPlayerStateChangeListener = new PlayerState.StateChangeListener() {
            @Override
            public void onStateChange(PlayerState.State newState, MediaPlayerMetadata mediaPlayerMetadata, MediaPlayerError error) {
                // Errors go to the error report, and every other state goes to the state-change
                // report with no error.
                if (newState == PlayerState.State.ERROR) {
                    mInlineAdVideoMetricsTracker.reportOnPlayerError(error);
                } else {
                    mInlineAdVideoMetricsTracker.reportOnPlayerStateChanged(newState, mediaPlayerMetadata, null);
                }

                switch(newState) {
                    case PREPARED:
                        // With a delay of 0, the flag is already true at prepare time, so playback
                        // begins as soon as preparation finishes.
                        if (mMinDelayPassed
                                && mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                            mVideoPreview.play();
                        }
                        break;
                    case COMPLETED:
                    case ERROR:
                        // Returning the player to RESET lets a later resume or focus gain prepare
                        // the same stream again through prepareOrResume.
                        mVideoPreview.reset();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void prepareOrResume() {
        switch(mVideoPreview.getPlayerState()){
            case PAUSED:
                mVideoPreview.resume();
                break;
            case RESET:
                if(StringUtils.isNotEmpty(mVideoStreamUrl)) {
                    prepareWithFadeInDelay(mHost, mVideoStreamUrl, mFadeInDelay);
                }
                break;
        }
    }

    private void prepareWithFadeInDelay(VideoPreview.Host host, String videoStreamUrl, long fadeInDelay) {
        mVideoPreview.prepare(host, videoStreamUrl, true);
        // For example, a delay of 2000 ms posts the runnable 2 s later, while a zero or negative
        // delay lets the PREPARED callback play at once.
        if (fadeInDelay > 0) {
            // postpone mVideoPreview.play() until the fade in delay has passed
            mMinDelayPassed = false;
            mHandler.postDelayed(mVideoPlayRunnable, fadeInDelay);
        } else {
            mMinDelayPassed = true;
        }
    }

    private void resetOrPause() {
        // PREPARING and PREPARED are reset rather than paused, so a later resume prepares from
        // scratch and applies the fade-in delay anew; any other state is left as it is.
        switch(mVideoPreview.getPlayerState()){
            case PREPARED:
                // drop the pending delayed play so it doesn't start after the player was reset
            case PREPARING:
                mHandler.removeCallbacks(mVideoPlayRunnable);
                mVideoPreview.reset();
                break;
            case PLAYING:
                mVideoPreview.pause();
                break;
        }
    }

    public void loadVideoPreview(VideoPreview.Host host, InlineAd inlineAd) {
        // Ads without mini details or a stream URL are ignored entirely, and so are ads loaded
        // while video previews are off; in those cases the superclass is not called.
        if(inlineAd.getMiniDetails() != null && !StringUtils.isEmpty(inlineAd.getMiniDetails().getVideoStreamUrl()) &&
                mVideoPreviewEnabledObserver.getVideoPreviewEnabled()) {
            super.loadVideoPreview(host, inlineAd);

            // Points the tracker at this ad with index 0; notifyDeselected later sets it back to
            // null with -1.
            mInlineAdVideoMetricsTracker.setItem(inlineAd, 0);
            mInlineAdVideoMetricsTracker.setPlacementName(inlineAd.getPlacementName());
            mInlineAdVideoMetricsTracker.setPhysicalItemType(ItemType.INLINE_AD);
            mInlineAdVideoMetricsTracker.setKsoItemType(KsoItemType.BLACKBIRD_AD);

            mVideoStreamUrl = inlineAd.getMiniDetails().getVideoStreamUrl();
            mFadeInDelay = inlineAd.getMiniDetails().getVideoFadeInDelayMilliSecond();
            mHost = host;

            registerStateChangeObserver(mPlayerStateChangeListener);

            // Scene pause and resume drive the same reset-or-pause and resume-or-prepare paths as
            // window focus, and destroying the scene deselects the ad.
            registerLifeCycleObserver(new SceneNodeLifecycleObserver() {
                @Override
                public void onResume() {
                    prepareOrResume();
                }

                @Override
                public void onPause() {
                    resetOrPause();
                }

                @Override
                public void onDestroy() {
                    notifyDeselected();
                }
            });
            prepareWithFadeInDelay(host, mVideoStreamUrl, mFadeInDelay);
        }
    }

    @Override
    public void loadVideoPreview(VideoPreview.Host host, Object item){
        loadVideoPreview(host, (InlineAd) item);
    }

    @Override
    public void notifyDeselected() {
        super.notifyDeselected();

        // When no ad was loaded, or the ad was already deselected, only the superclass work runs.
        if(StringUtils.isEmpty(mVideoStreamUrl)){
            return;
        }

        // Removing the pending runnable first stops a delayed play from firing after deselection.
        mHandler.removeCallbacks(mVideoPlayRunnable);
        mVideoStreamUrl = null;
        unregisterStateChangeObserver(mPlayerStateChangeListener);
        mInlineAdVideoMetricsTracker.setItem(null, -1);
    }

    @Override
    protected void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            prepareOrResume();
        } else {
            resetOrPause();
        }
    }
}
