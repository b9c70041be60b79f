/*
 * Plays a preview video in a video item's mini-detail view. loadVideoPreview records the item for
 * metrics and registers the state and lifecycle observers. It then requests preview videos by the
 * item's GTI. When the response is not ignored and belongs to the newest request, a URL is chosen
 * on the executor and handed back through the handler. The handler prepares the player and lets
 * playback start no sooner than one second after the request began. The state listener plays once
 * the player is prepared, the delay has passed and the scene is resumed, then fades the volume in
 * and resets on completion or error. Lifecycle changes, window focus and sticky app-transition
 * events pause or reset the player and later resume or re-prepare it, and notifyDeselected stops
 * accepting responses and tears down the registrations.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.eventbus.AppTransitionEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.VideoItemMiniDetailVideoMetricsTracker;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.PreviewVideosCallback;
import com.amazon.tv.mediabrowse.http.PreviewVideosRequest;
import com.amazon.tv.mediabrowse.model.PreviewVideos;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoItemMiniDetailVideoPlayer extends MiniDetailVideoPlayer {
    private static final String TAG = Utils.safeTag(VideoItemMiniDetailVideoPlayer.class.getSimpleName());

    private String mAssetId;
    private final RemoteSettings mRemoteSettings;
    String mVideoStreamUrl;
    
    /**
     * Shared by every instance: incremented just before each fetchRef call and decremented in
     * whichever callback answers it, so it counts fetches still in flight across all players.
     */
    private static int sActivePreviewVideosRequests = 0;
    private VideoPreview.Host mHost;
    private MiniDetailVideoPlayer.VolumeFader mVolumeFader;
    private Handler mHandler;
    private final MiniDetailsSoundLevelReduceFeature 
            mMiniDetailsSoundLevelReduceFeature;
    /**
     * Set by mVideoPlayRunnable when the delay ends, or directly when no delay is used. The
     * PREPARED branch plays only once this is true, so playback waits for whichever comes last:
     * preparation or the delay.
     */
    boolean mMinDelayPassed;
    /**
     * True after the scene stops or the content is deselected. It is checked when a fetch responds
     * and again before the delayed play is scheduled.
     */
    private boolean mIgnoringPreviewVideoRequests;
    /**
     * Incremented on each load. Each callback captures its own value, so only the newest request's
     * response is used.
     */
    private int mPreviewVideosRequestId;
    /**
     * Created in the constructor and posted with a delay by prepareWithFadeInDelay. resetOrPause
     * and notifyDeselected remove it so it cannot fire on a reset or deselected player.
     */
    Runnable mVideoPlayRunnable;
    private VideoItemMiniDetailVideoMetricsTracker mMetricsTracker;
    private IMetricsReporter mMetricsReporter;

    private UserAccountManager mUserAccountManager;
    public MiniDetailVideoSelectionHelper mVideoSelectionHelper;
    private PreviewVideosFetchController mPreviewVideosFetchController;

    private VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    private long mPreviewVideoLoadTimestampNS;
    private ExecutorService mExecutorService;
    private EventBus mEventBus;

    /**
     * Length of the volume fade-in started when the player reaches PLAYING.
     */
    private int audioFadeInDurationMs = 4000;

    PlayerState.StateChangeListener mPlayerStateChangeListener =
            new PlayerState.StateChangeListener() {
                // Holds the nanoTime at which PREPARING began, and zero when no load-time
                // measurement is pending. It is cleared after one metric, so a later PREPARED
                // without a new PREPARING records nothing.
                private long mUrlReceivedTime = 0;

                @Override
                public void onStateChange(PlayerState.State newState,
                                          MediaPlayerMetadata metadata,
                                          MediaPlayerError error) {
                    // An error is logged and reported only when error details are given, but the
                    // player is reset either way. The return also skips the general state-change
                    // metric.
                    if (newState == PlayerState.State.ERROR) {
                        if (error != null) {
                            Log.e(TAG, "reportOnPlayerError: " + error.getType().toString());
                            mMetricsTracker.reportOnPlayerError(error);
                        }
                        mVideoPreview.reset();
                        return;
                    }

                    mMetricsTracker.reportOnPlayerStateChanged(newState, metadata, mAssetId);
                    Log.i(TAG, "onStateChange: " + newState.name());
                    switch (newState) {
                        case PREPARING:
                            mUrlReceivedTime = System.nanoTime();
                            break;
                        case PREPARED:
                            // If the delay has not passed or the scene is not resumed, nothing
                            // plays here. mVideoPlayRunnable starts playback later if the player
                            // is still PREPARED at that point.
                            if (mMinDelayPassed && mLifecycleObservable.getCurrentState() ==
                                    SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                                if (mUrlReceivedTime != 0) {
                                    long delta = System.nanoTime() - mUrlReceivedTime;
                                    mMetricsReporter.recordDurationMetric(
                                            LauncherMetricsGroup2.MiniDetails.PreviewVideoLoadTime, delta);
                                    mUrlReceivedTime = 0;
                                }
                                mVideoPreview.play();

                            }
                            break;
                        case PLAYING:
                            // Fades up to the device preview volume, scaled by the remote factor
                            // when that feature is on.
                            mVolumeFader.fadeIn(mVideoPreview, audioFadeInDurationMs,
                                    getAdjustedAudioVolume());
                            break;
                        case COMPLETED:
                            mVideoPreview.reset();
                            break;
                        case STOPPING:
                            // Cancelling here stops the fader from continuing to change the volume
                            // of a player that is shutting down.
                            mVolumeFader.cancel();
                            break;
                    }
                }
            };

    public VideoItemMiniDetailVideoPlayer(SceneNodeLifecycleObservable lifecycleObservable, VideoItemMiniDetailVideoMetricsTracker metricsTracker,
                                          VideoPreview videoPreview, Handler handler,
                                          DirectiveNotificationManager directiveNotificationManager, VideoPreviewEnabledObserver videoPreviewEnabledObserver, MiniDetailVideoPlayer.VolumeFader volumeFader, MiniDetailVideoSelectionHelper videoSelectionHelper,
                                          PreviewVideosFetchController previewVideosFetchController, UserAccountManager userAccountManager, IMetricsReporter metricsReporter, ExecutorService executor, EventBus eventBus, MiniDetailsSoundLevelReduceFeature miniDetailsSoundLevelReduceFeature, RemoteSettings remoteSettings) {
        super(lifecycleObservable, videoPreview, directiveNotificationManager);
        mHandler = handler;
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        mVolumeFader = volumeFader;
        mMetricsReporter = metricsReporter;
        mExecutorService = executor;
        mEventBus = eventBus;
        mMiniDetailsSoundLevelReduceFeature = miniDetailsSoundLevelReduceFeature;
        mRemoteSettings = remoteSettings;

        // Plays at once only if preparation already finished while the scene is resumed. Setting
        // the flag in every case lets a PREPARED state that arrives later start playback directly.
        mVideoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                if (mVideoPreview.getPlayerState() == PlayerState.State.PREPARED
                        && mLifecycleObservable.getCurrentState()
                                == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                    mVideoPreview.play();
                }

                mMinDelayPassed = true;
            }
        };

        mMetricsTracker = metricsTracker;
        mPreviewVideosFetchController = previewVideosFetchController;
        mUserAccountManager = userAccountManager;
        mVideoSelectionHelper = videoSelectionHelper;
    }
    

    /**
     * Clamps the remote factor to the range 0 to 1 before scaling. For example, a volume of 0.8
     * with a factor of 0.5 gives 0.4, a factor of 1.7 is clamped to 1 and gives 0.8, and a factor
     * of -0.2 is clamped to 0 and gives 0.
     */
    private float getAdjustedAudioVolume() {
        float maxPreviewVolume = mVideoPreviewEnabledObserver.getVideoPreviewAudioVolume();

        if (mMiniDetailsSoundLevelReduceFeature.isEnabled()) {
            float preferredSoundLevelFactor = 
                    (float) mRemoteSettings.getMINI_DP_PREVIEW_SOUND_LEVEL_FACTOR().getValue();
            preferredSoundLevelFactor = Math.max(preferredSoundLevelFactor, 0);
            preferredSoundLevelFactor = Math.min(preferredSoundLevelFactor, 1f);

            maxPreviewVolume *= preferredSoundLevelFactor;
            Log.i(TAG, "Preview video sound level is reduced to "
                    + preferredSoundLevelFactor + " times its original value");
        }

        return maxPreviewVolume;
    }

    /**
     * URL selection runs on the executor, and a null URL ends the load silently. The delay is 1000
     * ms minus the time elapsed since the request started, never below zero: 350 ms elapsed gives
     * 650 ms, and 1200 ms elapsed gives 0. Field updates and player calls are posted to the
     * handler's thread.
     */
    private void loadVideoPreviewAsync(PreviewVideos previewVideos, long requestStartNanoTime) {
        CompletableFuture.supplyAsync(() -> mVideoSelectionHelper.getBestFitPreviewVideoUrl(previewVideos), mExecutorService)
                .thenAccept(url -> {
                    if (url == null) {
                        return;
                    }
                    Log.i(TAG, "Non-Null Preview Video url was provided");
                    long responseSetupMinimumDelay = 1000;
                    mMetricsTracker.setTrackingEvents(previewVideos.getTrackingEvents());
                    long responseSetupTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNanoTime);
                    long delayToUse = responseSetupMinimumDelay - responseSetupTime;

                    if (delayToUse < 0) {
                        delayToUse = 0;
                    }

                    long finalDelayToUse = delayToUse;
                    mHandler.post(() -> {
                        mAssetId = previewVideos.getAssetId();
                        mVideoStreamUrl = url;
                        prepareWithFadeInDelay(mHost, url, finalDelayToUse);
                    });
                });
    }

    /**
     * A paused player resumes where it left off. A reset player is prepared again from the last
     * URL with the full 1000 ms delay, but only while a URL is held; notifyDeselected clears it.
     * Other states are left as they are.
     */
    private void prepareOrResume() {
        switch (mVideoPreview.getPlayerState()) {
            case PAUSED:
                mVideoPreview.resume();
                break;
            case RESET:
                if (StringUtils.isNotEmpty(mVideoStreamUrl)) {
                    prepareWithFadeInDelay(mHost, mVideoStreamUrl, 1000);
                }
                break;
        }
    }

    /**
     * Does nothing when previews are disabled. With a positive delay, the play runnable is
     * scheduled unless requests are being ignored, and that early return also skips the event-bus
     * subscription. A zero delay marks the delay as passed, so PREPARED plays straight away.
     */
    private void prepareWithFadeInDelay(VideoPreview.Host previewHost, String url, long delay) {
        if (mVideoPreviewEnabledObserver.getVideoPreviewEnabled()) {
            mVideoPreview.prepare(previewHost, url, true);

            if (delay > 0) {
                mMinDelayPassed = false;
                if (mIgnoringPreviewVideoRequests){
                    Log.i(TAG, "Preview Video was not started. Currently ignoring Preview Video requests");
                    return;
                }else{
                    Log.i(TAG, "Preview Video is starting");
                    mHandler.postDelayed(mVideoPlayRunnable, delay);
                }
            } else {
                mMinDelayPassed = true;
            }

            subscribeToEventBus();
        }
    }

    /**
     * A playing video is paused so prepareOrResume can resume it. A preparing or prepared player
     * has its pending play runnable removed before the reset, so the runnable cannot start it.
     * Other states are left unchanged.
     */
    private void resetOrPause() {
        switch (mVideoPreview.getPlayerState()) {
            case STOPPING:
                mVideoPreview.reset();
                break;
            case PLAYING:
                mVideoPreview.pause();
                break;
            case PREPARED:
            case PREPARING:
                mHandler.removeCallbacks(mVideoPlayRunnable);
                mVideoPreview.reset();
                break;
        }
    }

    /**
     * The guard keeps repeated prepares from registering this object on the bus more than once.
     */
    private void subscribeToEventBus() {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    /**
     * Because the subscription is sticky, registering delivers the most recent AppTransitionEvent
     * already posted. A transition that is already under way therefore pauses or resets the player
     * too.
     */
    @Subscribe(sticky = true)
    public void handleTransitionEvent(final AppTransitionEvent event) {
        if (event.isTransitioning()) {
            resetOrPause();
        }
    }

    @Override
    public void loadVideoPreview(VideoPreview.Host previewHost, Object model) {
        // The model must be an ItemAnalyticElementWrapper, or this cast throws ClassCastException.
        ItemAnalyticElementWrapper wrapper = (ItemAnalyticElementWrapper) model;
        loadVideoPreview(previewHost, wrapper);
    }

    /**
     * Items that are not VideoItems only update the timestamp and clear pending metrics; nothing
     * else happens.
     */
    public void loadVideoPreview(VideoPreview.Host previewHost, ItemAnalyticElementWrapper wrapper) {
        mPreviewVideoLoadTimestampNS = System.nanoTime();
        mMetricsTracker.clearPendingMetricsRequests();
        if (wrapper.getItem() instanceof VideoItem) {
            VideoItem video = (VideoItem) wrapper.getItem();
            super.loadVideoPreview(previewHost, wrapper);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_load_called);
            mMetricsTracker.setVideoItem(video);
            mMetricsTracker.setParentAnalyticElement(wrapper.getAnalyticElement());
            registerStateChangeObserver(mPlayerStateChangeListener);
            mHost = previewHost;

            // Start and stop switch the ignore flag. Resume and pause reuse the same helpers as
            // window focus, and destroy runs the full deselection teardown.
            registerLifeCycleObserver(new SceneNodeLifecycleObserver() {
                @Override
                public void onStart() {
                    mIgnoringPreviewVideoRequests = false;
                    Log.d(TAG, "No longer ignoring Preview Video Requests");
                }

                @Override
                public void onResume() {
                    prepareOrResume();
                }

                @Override
                public void onPause() {
                    resetOrPause();
                }

                @Override
                public void onStop() {
                    mIgnoringPreviewVideoRequests = true;
                    Log.d(TAG, "Player stopping. Now ignoring Preview Video requests");
                }

                @Override
                public void onDestroy() {
                    notifyDeselected();
                }
            });

            // Cleared here so a fresh selection accepts responses even after an earlier stop or
            // deselection set the flag.
            mIgnoringPreviewVideoRequests = false;
            Log.d(TAG, "No longer ignoring Preview Video Requests");

            Log.i(TAG, "loadVideoPreview (v2): Starting request for Preview Video URL...");
            String hashedKey = video.getAivGti();
            boolean showTrailerAds = mUserAccountManager.hasPrimeAccount();
            long startPreviewVideosRequestNS = System.nanoTime();
            final int previewVideosRequestId = ++mPreviewVideosRequestId;
            // Without a GTI, no request is made; the case is only logged and counted.
            if(hashedKey != null) {
            sActivePreviewVideosRequests++;
            mPreviewVideosFetchController.fetchRef(
                    new PreviewVideosRequest(hashedKey, showTrailerAds),
                    new PreviewVideosCallback() {

                        @Override
                        public void onFailure(PreviewVideosRequest params,
                                              MediaBrowseResultCode resultCode) {
                            sActivePreviewVideosRequests--;
                            Log.e(TAG, "Failure response from Preview Videos request service: " +
                                    resultCode);
                        }

                        @Override
                        public void onSuccess(PreviewVideosRequest params,
                                              PreviewVideos previewVideos) {
                            Log.i(TAG, "Preview Videos (v2) URL - Response Received");
                            long responseReceivedTime = System.nanoTime();
                            sActivePreviewVideosRequests--;
                            // The flag and request id are checked when the response arrives, so a
                            // request that was in flight across a deselection, stop or newer
                            // selection is dropped.
                            if (!mIgnoringPreviewVideoRequests
                                    && previewVideosRequestId == mPreviewVideosRequestId) {
                                loadVideoPreviewAsync(previewVideos, startPreviewVideosRequestNS);
                                } else {
                                Log.i(TAG, "Preview Video was not started. Currently ignoring Preview Video requests");
                                }
                        }
                    });
            } else {
                Log.e (TAG, "GTI is null");
                mMetricsReporter.recordCounterMetric(LauncherMetrics.MB.Null_gti);
            }
        }
    }

    @Override
    public void notifyDeselected() {
        super.notifyDeselected();
        mIgnoringPreviewVideoRequests = true;
        Log.d(TAG, "Content is no longer selected. Now ignoring Preview Video requests" +
                " for this content");

        // The teardown below runs only when a successful load has set a stream URL.
        if (StringUtils.isEmpty(mVideoStreamUrl)) {
            return;
        }

        // Removing the runnable first keeps a scheduled play from firing after deselection.
        mHandler.removeCallbacks(mVideoPlayRunnable);
        mVideoStreamUrl = null;
        unregisterStateChangeObserver(mPlayerStateChangeListener);
        mMetricsTracker.setVideoItem(null);
        mMetricsTracker.setParentAnalyticElement(null);
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    @Override
    protected void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus resumes or re-prepares the player, and losing focus pauses or resets it,
        // the same way as scene resume and pause.
        if (hasFocus) {
            prepareOrResume();
        } else {
            resetOrPause();
        }
    }
}
